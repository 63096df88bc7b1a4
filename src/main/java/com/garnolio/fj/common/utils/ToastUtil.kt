package com.garnolio.fj.common.utils

import android.widget.Toast
import com.garnolio.fj.App

/** Short toasts on the main thread; null or empty text shows nothing. */
object ToastUtil {
    fun showMessage(message: String?) {
        if (message.isNullOrEmpty()) return
        mainHandler.post { Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show() }
    }
}
