/*
 * Inflates dialog_change_info and keeps a close control, two name texts and a cancel text. Both
 * inflate overloads end in bind, which resolves each id once below the LinearLayout root.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/dialog_change_info.xml. */
class DialogChangeInfoBinding private constructor(
    private val rootView: LinearLayout,
    val btnClose: View,
    val tvName1: TextView,
    val tvName2: TextView,
    val tvCancel: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The short form is declared explicitly rather than through default arguments, so Java
         * callers see both overloads.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogChangeInfoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogChangeInfoBinding {
            val root = inflater.inflate(R.layout.dialog_change_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * btnClose is typed View, so a view of any class under btn_close binds. The three texts
         * must be TextViews.
         */
        @JvmStatic
        fun bind(root: View): DialogChangeInfoBinding = DialogChangeInfoBinding(
            root as LinearLayout,
            root.findViewById<View>(R.id.btn_close),
            root.findViewById<TextView>(R.id.tv_name1),
            root.findViewById<TextView>(R.id.tv_name2),
            root.findViewById<TextView>(R.id.tv_cancel),
        )
    }
}
