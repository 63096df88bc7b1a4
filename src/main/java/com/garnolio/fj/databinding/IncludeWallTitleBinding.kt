package com.garnolio.fj.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Hand-written stand-in for the ViewBinding class of res/layout/include_wall_title.xml, an included title
 * bar: its root is the title itself (the include's id replaces the root's own).
 */
class IncludeWallTitleBinding private constructor(val tvTitle: TextView) : ViewBinding {

    override fun getRoot(): TextView = tvTitle

    companion object {
        @JvmStatic
        fun bind(root: View): IncludeWallTitleBinding = IncludeWallTitleBinding(root as TextView)
    }
}
