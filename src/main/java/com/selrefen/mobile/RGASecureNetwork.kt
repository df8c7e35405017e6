/*
 * Lets JavaScript reach a fixed set of API routes through one OkHttp client. request checks the
 * URL against an allowlist pattern, and the method, Authorization value and body against per-route
 * rules, and rejects anything else before any network access. Accepted calls run asynchronously,
 * and the callback settles the promise with a status-and-content map or a generic error code.
 */
package com.selrefen.mobile

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class RGASecureNetwork(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  // No redirects and no retries; every call times out after 12 seconds.
  private val client = OkHttpClient.Builder()
    .followRedirects(false)
    .followSslRedirects(false)
    .retryOnConnectionFailure(false)
    .callTimeout(12, TimeUnit.SECONDS)
    .build()
  // Exact route, optional list page only — no arbitrary paths.
  private val endpoint = Regex("https://school-portal[.]example/wp-json/rga/v1/(me|attendance|credits|exams|teacher|teacher-profile|inbox|support-tickets|token|exchange-code)(?:[?]page=([1-9][0-9]{0,5}))?")
  // Accept only a well-formed session token.
  private val bearer = Regex("Bearer [1-9][0-9]{0,17}[.][a-f0-9]{64}")

  override fun getName(): String = "RGASecureNetwork"

  @ReactMethod
  fun request(
    url: String,
    method: String,
    authorization: String,
    body: String,
    promise: Promise
  ) {
    val match = endpoint.matchEntire(url)
    // Group 1 is the route name and group 2 the optional page digits. With no match both are null,
    // and the six-digit cap keeps toIntOrNull from overflowing.
    val path = match?.groupValues?.get(1)
    val page = match?.groups?.get(2)?.value?.toIntOrNull()
    // Each method accepts only its contractual path and body. Only the code
    // exchange goes without a Bearer token; every other route requires one.
    val valid = when (path) {
      // Pages apply only to list routes: me and teacher-profile take none, and page=100001 is
      // refused even though the pattern admits up to 999999.
      null -> false
      "exchange-code" -> method == "POST" && authorization.isEmpty() &&
        body.isNotEmpty() && body.toByteArray(Charsets.UTF_8).size <= 1024 && page == null
      "token" -> method == "DELETE" && bearer.matches(authorization) && body.isEmpty() && page == null
      else -> method == "GET" && bearer.matches(authorization) && body.isEmpty() &&
        (page == null || (path != "me" && path != "teacher-profile") && page <= 100_000)
    }
    if (!valid) {
      promise.reject("RGA_REQUEST", "Invalid API request")
      return
    }
    val builder = Request.Builder()
      .url(url)
      .header("Accept", "application/json")
      .header("Cache-Control", "no-store")
    // After validation this header is sent on every route except exchange-code.
    if (authorization.isNotEmpty()) builder.header("Authorization", authorization)
    // Only POST carries a JSON body. GET and DELETE pass null, which OkHttp requires for GET.
    val request = builder
      .method(method, if (method == "POST") body.toRequestBody("application/json".toMediaType()) else null)
      .build()
    client.newCall(request).enqueue(object : Callback {
      override fun onFailure(call: Call, error: IOException) {
        // Do not expose network error details.
        promise.reject("RGA_NETWORK", "Secure request failed")
      }

      override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path, including the early return and caught exceptions.
        response.use {
          try {
            val source = response.body?.source()
            // Refuse redirects and any response larger than 256 KiB plus one probe byte before JS parsing.
            if (response.code in 300..399 || source == null || source.request(0x40001)) {
              promise.reject("RGA_RESPONSE", "Invalid API response")
              return
            }
            promise.resolve(Arguments.createMap().apply {
              putInt("status", response.code)
              putString("content", source.readUtf8())
            })
          } catch (_: IOException) {
            promise.reject("RGA_NETWORK", "Secure request failed")
          }
        }
      }
    })
  }
}
