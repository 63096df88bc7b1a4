package com.garnolio.fj.common.utils

import android.util.Log

/** Logcat output under one default tag, or a tag the caller gives. */
object LogUtil {
    private const val TAG = "fj"

    fun d(msg: String) = d(TAG, msg)

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(msg: String) = e(TAG, msg)

    fun e(tag: String, msg: String, tr: Throwable? = null) {
        Log.e(tag, msg, tr)
    }
}
