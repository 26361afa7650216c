/*
 * Loads the native library when the companion initialises; lazyInstance creates a single Holder on
 * first access.
 */
package com.ayoubfletcher.protector

import android.content.Context

class Holder {
  external fun init(context: Context)

  companion object {
    init {
      System.loadLibrary("library")
    }

    @JvmField
    val lazyInstance = lazy {
      Holder()
    }
  }
}
