/*
 * Stand-in for React Native's bridge types. Promises are settled by whoever calls a module, and
 * a WritableMap is a plain map that the caller reads.
 */
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String)
}

class WritableMap : HashMap<String, Any?>() {
  fun putInt(key: String, value: Int) {
    put(key, value)
  }

  fun putString(key: String, value: String?) {
    put(key, value)
  }
}

object Arguments {
  fun createMap() = WritableMap()
}

class ReactApplicationContext(context: Context) : ContextWrapper(context) {
  internal val modules = HashMap<String, NativeModule>()

  fun getNativeModule(name: String) = modules[name]
}

interface NativeModule {
  fun getName(): String
}

abstract class ReactContextBaseJavaModule(context: ReactApplicationContext) : NativeModule

annotation class ReactMethod
