/*
 * Loads the native library "millpa" and links Kotlin with it. loadLibrary tries the system loader
 * first and then NativeLoader, and returns whether either one succeeded. load passes its arguments
 * to the native millpaToLoad with a fixed flags value of 1. callbackCheck is the static entry that
 * native code calls back into, and it only hands its arguments to LibraryLoader.handleCallback.
 * The library has to be loaded before load runs, or the external call fails to link.
 */
package com.telmetia.jni

import android.content.Context

import androidx.annotation.Keep

import com.torlarex.wpty.WastorApplication

import miller.MillerParty

import unnamed.LibraryLoader
import unnamed.NativeLoader

object MillpaSo {
    fun load(obj: Context, content: String, tag: String, data: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        millpaToLoad(obj, content, tag, data, 1)
    }

    @Keep
    @JvmStatic
    fun callbackCheck(jsonStr: String, flags: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        LibraryLoader.handleCallback(jsonStr, flags)
    }

    fun loadLibrary(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            System.loadLibrary("millpa")
            true
        } catch (e: Throwable) {
            // Fall back to the app's own loader when the system one fails
            try {
                NativeLoader.load(WastorApplication.Companion.appContext(), "millpa")
                true
            } catch (e1: Throwable) {
                // Returning false here means both loaders threw; the error is not passed on to the
                // caller.
                false
            }
        }
    }

    private external fun millpaToLoad(context: Context, caller: String, callbackName: String, data: Int, flags: Int): Int
}
