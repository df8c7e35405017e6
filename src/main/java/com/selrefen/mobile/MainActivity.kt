/*
 * Hosts the React Native app as an Android activity: it applies the app theme, names the
 * JavaScript root component, supplies the rendering delegate and changes back-press handling on
 * older Android releases.
 */
package com.selrefen.mobile

import android.os.Build
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    setTheme(R.style.AppTheme)
    // Passing null instead of savedInstanceState means the superclass restores no earlier instance
    // state when the activity is recreated.
    super.onCreate(null)
  }

  override fun getMainComponentName(): String = "main"

  override fun createReactActivityDelegate(): ReactActivityDelegate {
    // The default delegate, with Fabric following the new-architecture flag, is wrapped by the
    // Expo delegate wrapper.
    return ReactActivityDelegateWrapper(
      this,
      true,
      object : DefaultReactActivityDelegate(
        this,
        mainComponentName,
        DefaultNewArchitectureEntryPoint.fabricEnabled
      ){})
  }

  // On API 30 and below, a back press on the root screen moves the task to the
  // background instead of finishing the activity; the default handling is used
  // only when that fails. From API 31 the default handling is used directly.
  override fun invokeDefaultOnBackPressed() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
      }
      return
    }
    super.invokeDefaultOnBackPressed()
  }
}
