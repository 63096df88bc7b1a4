/*
 * Inflates activity_teenager and keeps its state text and switch button under a LinearLayout root.
 * The title bar is held as a nested LayoutTitleBarBinding, built from the view with id title_bar.
 * Callers reach the title bar's parts through that object, not through this one.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_teenager.xml. */
class ActivityTeenagerBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: LayoutTitleBarBinding,
    val stateText: TextView,
    val switchButton: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTeenagerBinding = inflate(inflater, null, false)

        /**
         * The parent gives the root its layout params during inflation; adding to it happens only
         * through the explicit addView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTeenagerBinding {
            val root = inflater.inflate(R.layout.activity_teenager, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The nested binding is built while the arguments are evaluated, before this object
         * exists, so any failure in it aborts the whole bind.
         */
        @JvmStatic
        fun bind(root: View): ActivityTeenagerBinding = ActivityTeenagerBinding(
            root as LinearLayout,
            LayoutTitleBarBinding.bind(root.findViewById(R.id.title_bar)),
            root.findViewById<TextView>(R.id.state_text),
            root.findViewById<TextView>(R.id.switch_button),
        )
    }
}
