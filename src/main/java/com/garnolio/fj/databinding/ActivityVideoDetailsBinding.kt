/*
 * Inflates activity_video_details and keeps sixteen child views under a FrameLayout root. They
 * include a ViewPager2, a catalogue panel with its image, texts and tab controls, a TabLayout with
 * a RecyclerView, and a banner ad container. Both inflate overloads end in bind, which resolves
 * every id once. The fields stay valid as long as that view tree is kept. Lookups search the whole
 * tree under the root, not just catalogueLayout or selectionLayout, so the views need not sit
 * inside those containers.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.R
import com.google.android.material.tabs.TabLayout

/** A video's episodes (res/layout/activity_video_details.xml), written by hand as the view-binding generator would. */
class ActivityVideoDetailsBinding private constructor(
    private val rootView: FrameLayout,
    val videoViewPager: ViewPager2,
    val videoTitleText: TextView,
    val catalogueOpenButton: TextView,
    val favoriteButton: TextView,
    val catalogueLayout: LinearLayout,
    val catalogueImg: ImageView,
    val catalogueTitle: TextView,
    val episodeCountText: TextView,
    val catalogueCloseButton: TextView,
    val introTab: TextView,
    val selectionTab: TextView,
    val descText: TextView,
    val selectionLayout: LinearLayout,
    val selectionTabLayout: TabLayout,
    val catalogueRecyclerView: RecyclerView,
    val bannerAdView: FrameLayout,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Delegates with a null parent and false. With no parent, the root's layout_ attributes
         * produce no layout params, and the view is not attached anywhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityVideoDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityVideoDetailsBinding {
            // With attachToParent true and a parent present, the root is appended as the parent's
            // last child.
            val root = inflater.inflate(R.layout.activity_video_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each id is searched depth-first below the root. If the same id appears twice in the
         * tree, the first match in that search is bound.
         */
        @JvmStatic
        fun bind(root: View): ActivityVideoDetailsBinding = ActivityVideoDetailsBinding(
            root as FrameLayout,
            root.findViewById<ViewPager2>(R.id.video_view_pager),
            root.findViewById<TextView>(R.id.video_title_text),
            root.findViewById<TextView>(R.id.catalogue_open_button),
            root.findViewById<TextView>(R.id.favorite_button),
            root.findViewById<LinearLayout>(R.id.catalogue_layout),
            root.findViewById<ImageView>(R.id.catalogue_img),
            root.findViewById<TextView>(R.id.catalogue_title),
            root.findViewById<TextView>(R.id.episode_count_text),
            root.findViewById<TextView>(R.id.catalogue_close_button),
            root.findViewById<TextView>(R.id.intro_tab),
            root.findViewById<TextView>(R.id.selection_tab),
            root.findViewById<TextView>(R.id.desc_text),
            root.findViewById<LinearLayout>(R.id.selection_layout),
            root.findViewById<TabLayout>(R.id.selection_tab_layout),
            root.findViewById<RecyclerView>(R.id.catalogue_recycler_view),
            root.findViewById<FrameLayout>(R.id.banner_ad_view),
        )
    }
}
