package com.garnolio.fj.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** An overlay over a screen's content (e.g. while it loads): shown or hidden with [setShow]. */
class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun setShow(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
    }
}
