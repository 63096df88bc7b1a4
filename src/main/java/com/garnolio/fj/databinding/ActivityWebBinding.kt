/*
 * Inflates activity_web and keeps a nested title bar binding and a WebView, both found by id under
 * a LinearLayout root.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_web.xml. */
class ActivityWebBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: LayoutTitleBarBinding,
    val webView: WebView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWebBinding = inflate(inflater, null, false)

        /**
         * The parent is used only for layout params at inflate time. The view joins it only
         * through addView, and only when attachToParent is true and the parent is not null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWebBinding {
            val root = inflater.inflate(R.layout.activity_web, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The WebView is built during inflation, so every inflate of this layout creates a new
         * WebView instance.
         */
        @JvmStatic
        fun bind(root: View): ActivityWebBinding = ActivityWebBinding(
            root as LinearLayout,
            LayoutTitleBarBinding.bind(root.findViewById(R.id.title_bar)),
            root.findViewById<WebView>(R.id.web_view),
        )
    }
}
