/* A loading overlay over a list: shown while loading, gone otherwise. */
package com.garnolio.fj.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun setLoading(loading: Boolean) {
        visibility = if (loading) VISIBLE else GONE
    }
}
