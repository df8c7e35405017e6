/*
 * Stand-in for React Native's activity delegate and application host. It runs no JavaScript:
 * loading the app makes the native modules of the application's packages and keeps them by name
 * on the context, in place of the bridge.
 */
package com.facebook.react

import android.os.Bundle
import android.widget.FrameLayout
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

open class ReactActivityDelegate(private val activity: ReactActivity, val mainComponentName: String?) {
  private var context: ReactApplicationContext? = null

  open val currentReactContext: ReactApplicationContext?
    get() = context

  open fun onCreate(savedInstanceState: Bundle?) {
    val context = ReactApplicationContext(activity)
    for (reactPackage in (activity.application as ReactApplication).reactNativeHost.getPackages()) {
      for (module in reactPackage.createNativeModules(context)) context.modules[module.getName()] = module
    }
    this.context = context
    activity.setContentView(FrameLayout(activity))
  }
}

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
}

abstract class ReactNativeHost {
  abstract fun getPackages(): List<ReactPackage>
}

interface ReactPackage {
  fun createNativeModules(context: ReactApplicationContext): List<NativeModule>
}
