/*
 * Launches the activity under Robolectric and checks what the app wires up: the theme, an Expo
 * wrapper around the default delegate for the "main" component, both native modules registered by
 * name, and how a back press behaves on either side of API 31.
 */
package com.selrefen.mobile

import android.os.Build
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun launchLoadsMainWithBothModules() {
    val activity = launch()
    assertEquals(R.style.AppTheme, activity.themeResId)
    val wrapper = activity.reactActivityDelegate as ReactActivityDelegateWrapper
    assertTrue(wrapper.delegate is DefaultReactActivityDelegate)
    assertEquals("main", wrapper.delegate.mainComponentName)
    val context = wrapper.currentReactContext!!
    assertTrue(context.getNativeModule("RGASecureNetwork") is RGASecureNetwork)
    assertTrue(context.getNativeModule("RGACrypto") is RGACrypto)
  }

  @Test
  fun backPressFinishesFromApi31AndMovesTaskToBackBefore() {
    val current = launch()
    current.onBackPressed()
    assertTrue(current.isFinishing)
    assertFalse(shadowOf(current).isTaskMovedToBack)

    val sdk = Build.VERSION.SDK_INT
    // SDK_INT is forced to 30 to take the pre-31 path. The saved value is put back in finally so
    // that later tests in the same run see the real level.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    try {
      val old = launch()
      old.onBackPressed()
      assertTrue(shadowOf(old).isTaskMovedToBack)
      assertFalse(old.isFinishing)
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }
  }
}
