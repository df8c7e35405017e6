/*
 * Shared helpers: launch builds and fully sets up a MainActivity, module pulls a named native
 * module from its context, and Result records how a promise settles.
 */
package com.selrefen.mobile

import com.facebook.react.bridge.Promise
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric

fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun <T> module(name: String): T {
  @Suppress("UNCHECKED_CAST")
  return launch().reactActivityDelegate.currentReactContext!!.getNativeModule(name) as T
}

/** Settles as JavaScript's side of a promise would, and waits for calls that settle later. */
class Result : Promise {
  private val settled = CountDownLatch(1)
  var value: Any? = null
  var code: String? = null

  override fun resolve(value: Any?) {
    this.value = value
    settled.countDown()
  }

  override fun reject(code: String, message: String) {
    this.code = code
    settled.countDown()
  }

  /**
   * Returns after 20 seconds even if the promise is unsettled, leaving value and code null. The
   * latch also makes values set on another thread visible here.
   */
  fun await() = apply { settled.await(20, TimeUnit.SECONDS) }
}
