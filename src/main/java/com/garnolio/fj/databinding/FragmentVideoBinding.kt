/*
 * Wraps the fragment_video layout: a SmartRefreshLayout root that doubles as refreshLayout, and
 * the view_pager ViewPager2 looked up under it.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The video feed (res/layout/fragment_video.xml), written by hand as the view-binding generator would. */
class FragmentVideoBinding private constructor(
    private val rootView: SmartRefreshLayout,
    val refreshLayout: SmartRefreshLayout,
    val viewPager: ViewPager2,
) : ViewBinding {

    override fun getRoot(): SmartRefreshLayout = rootView

    companion object {
        /**
         * Same as inflate(inflater, null, false).
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVideoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoBinding {
            // With attachToRoot false the SmartRefreshLayout itself is returned, which the cast in
            // bind requires.
            val root = inflater.inflate(R.layout.fragment_video, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * refreshLayout receives the root itself, so it and getRoot() are the same object; only
         * viewPager is found by id.
         */
        @JvmStatic
        fun bind(root: View): FragmentVideoBinding = FragmentVideoBinding(
            root as SmartRefreshLayout,
            root,
            root.findViewById<ViewPager2>(R.id.view_pager),
        )
    }
}
