/*
 * Drives the secure network module against a local HTTPS mock server that holds a certificate for
 * the portal's host name. Each test enqueues replies and calls the module through a Result that it
 * awaits. It then checks both the settled value or code and what the server actually received.
 * Requests that break the module's rules must reject before the server sees anything.
 */
package com.selrefen.mobile

import java.io.File
import java.security.KeyStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RGASecureNetworkTest {
  private val token = "Bearer 42." + "a".repeat(64)
  private val server = MockWebServer()
  private val network: RGASecureNetwork

  init {
    // The portal's certificate is trusted before the app builds its client.
    val certificate = HeldCertificate.Builder().addSubjectAlternativeName("school-portal.example").build()
    val trustStore = File.createTempFile("portal", ".jks").apply { deleteOnExit() }
    KeyStore.getInstance("JKS").apply {
      load(null, null)
      setCertificateEntry("portal", certificate.certificate)
      trustStore.outputStream().use { store(it, "portal".toCharArray()) }
    }
    System.setProperty("javax.net.ssl.trustStore", trustStore.path)
    server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
    server.start(443)
    network = module("RGASecureNetwork")
  }

  @After
  fun shutdown() = server.shutdown()

  /**
   * The defaults describe a plain authorized GET, and await blocks for up to 20 seconds while the
   * call settles.
   */
  private fun request(route: String, method: String = "GET", authorization: String = token, body: String = "") =
    Result().also {
      network.request("https://school-portal.example/wp-json/rga/v1/$route", method, authorization, body, it)
    }.await()

  @Test
  fun requestsReachThePortalAsSent() {
    server.enqueue(MockResponse().setBody("[1]"))
    assertEquals(mapOf("status" to 200, "content" to "[1]"), request("exams?page=2").value)
    server.takeRequest().run {
      assertEquals("/wp-json/rga/v1/exams?page=2", path)
      assertEquals("application/json no-store $token", "${headers["Accept"]} ${headers["Cache-Control"]} ${headers["Authorization"]}")
    }
    server.enqueue(MockResponse().setResponseCode(401))
    // A 401 still resolves with its status and empty content, so callers get HTTP errors as values
    // rather than as rejections.
    assertEquals(mapOf("status" to 401, "content" to ""), request("token", "DELETE").value)
    server.takeRequest().run { assertEquals("DELETE $token", "$method ${headers["Authorization"]}") }
    server.enqueue(MockResponse())
    request("exchange-code", "POST", "", "{\"code\":1}")
    // An empty authorization sends no Authorization header at all, and the body goes out
    // unchanged.
    server.takeRequest().run { assertEquals("{\"code\":1} null", "${body.readUtf8()} ${headers["Authorization"]}") }
  }

  @Test
  fun requestsOutsideTheRulesRejectBeforeAnyNetworkAccess() {
    // Each call differs from an accepted one in a single respect: an unknown route, the wrong
    // method, a malformed token, a token on exchange-code, a query on me, a page above 100000, a
    // GET with a body, or a body of 602 characters that is 1202 bytes in UTF-8.
    listOf(
      request("users"),
      request("exams", "POST"),
      request("exams", authorization = "Bearer 42.abc"),
      request("exchange-code", "POST", token, "{}"),
      request("me?page=2"),
      request("exams?page=100001"),
      request("exams", body = "{}"),
      request("exchange-code", "POST", "", "\"" + "é".repeat(600) + "\"")
    ).forEach { assertEquals("RGA_REQUEST", it.code) }
    assertEquals(0, server.requestCount)
  }

  @Test
  fun redirectsAndOversizedRepliesRejectAndNoPortalFailsTheNetwork() {
    server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "/"))
    assertEquals("RGA_RESPONSE", request("me").code)
    // Exactly 0x40000 bytes (262144) is accepted and one byte more rejects, so the size limit is
    // inclusive.
    server.enqueue(MockResponse().setBody("a".repeat(0x40000)))
    assertEquals(200, (request("me").value as Map<*, *>)["status"])
    server.enqueue(MockResponse().setBody("a".repeat(0x40001)))
    assertEquals("RGA_RESPONSE", request("me").code)
    server.shutdown()
    assertEquals("RGA_NETWORK", request("me").code)
  }
}
