/*
 * Gives JavaScript two promise-based methods: randomHex draws 32 secure random bytes as 64 hex
 * characters, within the 43–128 range that challenge accepts, and challenge hashes such a
 * verifier.
 */
package com.selrefen.mobile

import android.util.Base64
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.security.MessageDigest
import java.security.SecureRandom

class RGACrypto(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  private val random = SecureRandom()
  private val verifier = Regex("[A-Za-z0-9._~-]{43,128}")

  override fun getName(): String = "RGACrypto"

  @ReactMethod
  fun randomHex(size: Int, promise: Promise) {
    // Only 32-byte values are accepted.
    if (size != 32) {
      promise.reject("SIZE", "Invalid size")
      return
    }
    val bytes = ByteArray(size)
    random.nextBytes(bytes)
    // Masking with 0xff keeps negative bytes two digits wide, so byte -1 formats as ff rather than
    // ffffffff.
    promise.resolve(bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) })
  }

  @ReactMethod
  fun challenge(value: String, promise: Promise) {
    if (!verifier.matches(value)) {
      promise.reject("INPUT", "Invalid verifier")
      return
    }
    val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.US_ASCII))
    // A 32-byte SHA-256 digest in unpadded URL-safe Base64 is always 43 characters.
    promise.resolve(Base64.encodeToString(digest, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING))
  }
}
