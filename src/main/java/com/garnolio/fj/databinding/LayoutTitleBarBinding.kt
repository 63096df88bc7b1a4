/*
 * Binds the shared title bar, a FrameLayout with a title text and a back text. Screens that
 * include it reach these views as titleBar.titleText and titleBar.backButton. Both inflate
 * variants end in bind.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/layout_title_bar.xml. */
class LayoutTitleBarBinding private constructor(
    private val rootView: FrameLayout,
    val titleText: TextView,
    val backButton: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutTitleBarBinding = inflate(inflater, null, false)

        /**
         * Inflates detached, and adds to parent only on request when parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutTitleBarBinding {
            val root = inflater.inflate(R.layout.layout_title_bar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The back button is a TextView here, not an image. The root must be a FrameLayout.
         */
        @JvmStatic
        fun bind(root: View): LayoutTitleBarBinding = LayoutTitleBarBinding(
            root as FrameLayout,
            root.findViewById<TextView>(R.id.title_text),
            root.findViewById<TextView>(R.id.back_button),
        )
    }
}
