/*
 * Binds activity_exclusive_wall, a LinearLayout holding a RecyclerView and an included top bar.
 * Both references are resolved when the constructor runs.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for the ViewBinding class of res/layout/activity_exclusive_wall.xml. */
class ActivityExclusiveWallBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    /**
     * The included bar's root, found under R.id.topBar, is handed to IncludeWallTitleBinding.bind,
     * so its inner views are reached through topBar.
     */
    val topBar: IncludeWallTitleBinding = IncludeWallTitleBinding.bind(rootView.findViewById(R.id.topBar))

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * A given parent only shapes layout params; the child is attached by hand, and only if
         * attachToParent is true and parent is not null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityExclusiveWallBinding =
            bind(inflater.inflate(R.layout.activity_exclusive_wall, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(root: View): ActivityExclusiveWallBinding = ActivityExclusiveWallBinding(root as LinearLayout)
    }
}
