package com.garnolio.fj.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard and reports when it opens or closes. */
class KeyboardUtil(private val activity: Activity) {

    interface OnKeyboardVisibilityListener {
        fun onKeyboardShow(keyboardHeight: Int)
        fun onKeyboardHide()
    }

    private var shown = false
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private val inputManager: InputMethodManager
        get() = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun isKeyboardShown(): Boolean = shown

    fun showKeyboard(view: View) {
        view.requestFocus()
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /** A keyboard counts as shown when it covers more than a sixth of the window. */
    fun setOnKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener) {
        val root = activity.window.decorView
        layoutListener?.let { root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            val keyboardHeight = root.height - visible.bottom
            val nowShown = keyboardHeight > root.height / 6
            if (nowShown != shown) {
                shown = nowShown
                if (nowShown) listener.onKeyboardShow(keyboardHeight) else listener.onKeyboardHide()
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }
}
