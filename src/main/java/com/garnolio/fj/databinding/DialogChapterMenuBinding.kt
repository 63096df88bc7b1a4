/*
 * Inflates dialog_chapter_menu and keeps three LinearLayout option rows, a SeekBar and a close
 * control. No inflate overload takes a parent.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/dialog_chapter_menu.xml. */
class DialogChapterMenuBinding private constructor(
    private val rootView: LinearLayout,
    val lineOptions: LinearLayout,
    val speedOptions: LinearLayout,
    val textSizeOptions: LinearLayout,
    val alphaSeek: SeekBar,
    val closeButton: View,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflating with a null parent drops the root's layout_ attributes, so whoever adds the
         * root must give it layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogChapterMenuBinding =
            bind(inflater.inflate(R.layout.dialog_chapter_menu, null, false))

        /**
         * These ids are camelCase, unlike the snake_case ids used by the other bindings, and must
         * match the layout exactly.
         */
        @JvmStatic
        fun bind(root: View): DialogChapterMenuBinding = DialogChapterMenuBinding(
            root as LinearLayout,
            root.findViewById(R.id.lineOptions),
            root.findViewById(R.id.speedOptions),
            root.findViewById(R.id.textSizeOptions),
            root.findViewById(R.id.alphaSeek),
            root.findViewById(R.id.closeButton),
        )
    }
}
