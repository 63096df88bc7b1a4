package com.garnolio.fj.common.utils

import android.os.Handler
import android.os.Looper

/** One handler on the main looper for posting UI work from anywhere. */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
