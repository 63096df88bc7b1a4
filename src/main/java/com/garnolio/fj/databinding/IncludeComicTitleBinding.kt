package com.garnolio.fj.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Hand-written stand-in for the ViewBinding class of res/layout/include_comic_title.xml, an included title
 * bar: its root is the title itself (the include's id replaces the root's own).
 */
class IncludeComicTitleBinding private constructor(val titleText: TextView) : ViewBinding {

    override fun getRoot(): TextView = titleText

    companion object {
        @JvmStatic
        fun bind(root: View): IncludeComicTitleBinding = IncludeComicTitleBinding(root as TextView)
    }
}
