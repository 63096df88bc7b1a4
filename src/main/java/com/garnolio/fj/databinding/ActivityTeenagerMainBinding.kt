/*
 * Inflates activity_teenager_main and keeps its title text, exit text and RecyclerView under a
 * LinearLayout root. The constructor is private, so inflate and bind in the companion are the only
 * ways to build one.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written view binding of res/layout/activity_teenager_main.xml. */
class ActivityTeenagerMainBinding private constructor(
    private val rootView: LinearLayout,
    val tvTitle: TextView,
    val tvExit: TextView,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityTeenagerMainBinding {
            // The root is inflated against the parent but never attached by the inflater. The add
            // below is therefore the only one, and no view is added twice.
            val root = inflater.inflate(R.layout.activity_teenager_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ActivityTeenagerMainBinding(
            root as LinearLayout,
            root.findViewById(R.id.tv_title),
            root.findViewById(R.id.tv_exit),
            root.findViewById(R.id.recycler_view),
        )
    }
}
