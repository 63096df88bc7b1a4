/*
 * Inflates activity_video_list, whose root is a SmartRefreshLayout holding a RecyclerView, and
 * keeps references to both.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The list of all videos (res/layout/activity_video_list.xml), written by hand as the view-binding generator would. */
class ActivityVideoListBinding private constructor(
    private val rootView: SmartRefreshLayout,
    val refreshLayout: SmartRefreshLayout,
    val rvVideoList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): SmartRefreshLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityVideoListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityVideoListBinding {
            // Inflated detached, so whether the view joins the parent depends only on
            // attachToParent.
            val root = inflater.inflate(R.layout.activity_video_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is passed twice, so rootView and refreshLayout are one object. getRoot() and
         * refreshLayout return the same view, and changes through either show in both.
         */
        @JvmStatic
        fun bind(root: View): ActivityVideoListBinding = ActivityVideoListBinding(
            root as SmartRefreshLayout,
            root,
            root.findViewById<RecyclerView>(R.id.rv_video_list),
        )
    }
}
