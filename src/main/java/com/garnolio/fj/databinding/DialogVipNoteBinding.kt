/*
 * Inflates dialog_vip_note and keeps a content text and a close control under a LinearLayout root.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/dialog_vip_note.xml. */
class DialogVipNoteBinding private constructor(
    private val rootView: LinearLayout,
    val tvContent: TextView,
    val tvClose: View,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogVipNoteBinding = inflate(inflater, null, false)

        /**
         * The parent supplies layout params during inflation. The view is added to it only when
         * attachToParent is true, and not at all when parent is null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogVipNoteBinding {
            val root = inflater.inflate(R.layout.dialog_vip_note, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * tvClose is typed View, not TextView, so a caller needs a cast to use TextView methods on
         * it.
         */
        @JvmStatic
        fun bind(root: View): DialogVipNoteBinding = DialogVipNoteBinding(
            root as LinearLayout,
            root.findViewById<TextView>(R.id.tv_content),
            root.findViewById<View>(R.id.tv_close),
        )
    }
}
