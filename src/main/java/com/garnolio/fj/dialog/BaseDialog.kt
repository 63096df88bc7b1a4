/*
 * Configures each subclass dialog at construction: a transparent ColorDrawable background, a
 * full-width window sized to its content height, and cancellation by Back or an outside tap.
 */
package com.garnolio.fj.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

open class BaseDialog(context: Context) : AlertDialog(context) {

    init {
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}
