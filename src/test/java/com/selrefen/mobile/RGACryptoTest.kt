/*
 * Checks the crypto module's random hex output and its verifier challenge through the codes and
 * values its promises settle with.
 */
package com.selrefen.mobile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RGACryptoTest {
  private val crypto = module<RGACrypto>("RGACrypto")

  @Test
  fun randomHexGives64LowercaseHexForSize32Only() {
    // Read without await, so randomHex must settle before it returns. A size of 32 yields 64
    // lowercase hex characters.
    val first = Result().also { crypto.randomHex(32, it) }.value as String
    val second = Result().also { crypto.randomHex(32, it) }.value as String
    assertTrue(first.matches(Regex("[0-9a-f]{64}")))
    assertNotEquals(first, second)
    assertEquals("SIZE", Result().also { crypto.randomHex(16, it) }.code)
  }

  @Test
  fun challengeHashesValidVerifiersOnly() {
    val verifier = "dBjftJeZ4CVP-mB92K27uhbUJU1p1r_wW1gFWFOEjXk"
    assertEquals("E9Melhoa2OwvFrEMTJguCHaoeK1t8URWbuGJSstw-cM", Result().also { crypto.challenge(verifier, it) }.value)
    // A verifier one character short, or one with a '+' in place of '-', must reject with INPUT
    // instead of resolving.
    assertEquals("INPUT", Result().also { crypto.challenge(verifier.drop(1), it) }.code)
    assertEquals("INPUT", Result().also { crypto.challenge(verifier.replace('-', '+'), it) }.code)
  }
}
