package com.garnolio.fj.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    /** Copies [text] to the clipboard under [label] and says so. */
    fun clip(context: Context, text: String?, label: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        manager.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
        ToastUtil.showMessage("已复制$label")
    }
}
