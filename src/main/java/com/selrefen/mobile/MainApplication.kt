/*
 * The application: its React Native host hands the app one package, which makes the native
 * modules that JavaScript calls.
 */
package com.selrefen.mobile

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class MainApplication : Application(), ReactApplication {
  override val reactNativeHost = object : ReactNativeHost() {
    override fun getPackages() = listOf(object : ReactPackage {
      override fun createNativeModules(context: ReactApplicationContext) =
        listOf(RGASecureNetwork(context), RGACrypto(context))
    })
  }
}
