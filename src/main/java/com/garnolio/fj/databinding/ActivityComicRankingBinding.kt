/*
 * Binds activity_comic_ranking under a FrameLayout root. It holds three period labels, each paired
 * with an indicator view, a ViewPager2 with a TabLayout, a background image and a banner
 * container. Properties are resolved from the root in declaration order during construction, and
 * inflate simply builds the tree before delegating to bind.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.R
import com.google.android.material.tabs.TabLayout

/** Hand-written stand-in for the ViewBinding class of res/layout/activity_comic_ranking.xml. */
class ActivityComicRankingBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    /**
     * Each lookup happens once, and later code reads the stored reference. A view replaced in the
     * tree at runtime would therefore not be reflected here.
     */
    val tvDay: TextView = rootView.findViewById(R.id.tvDay)
    val tvMonth: TextView = rootView.findViewById(R.id.tvMonth)
    val tvTotal: TextView = rootView.findViewById(R.id.tvTotal)
    val dayIndicator: View = rootView.findViewById(R.id.dayIndicator)
    val monthIndicator: View = rootView.findViewById(R.id.monthIndicator)
    val totalIndicator: View = rootView.findViewById(R.id.totalIndicator)
    val viewPager: ViewPager2 = rootView.findViewById(R.id.viewPager)
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)
    val imgBg: ImageView = rootView.findViewById(R.id.imgBg)
    val bannerAdView: FrameLayout = rootView.findViewById(R.id.bannerAdView)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Defaults give Kotlin callers a one-argument form, while Java callers must pass parent
         * and attachToParent explicitly.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityComicRankingBinding =
            bind(inflater.inflate(R.layout.activity_comic_ranking, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Any root other than a FrameLayout makes the cast throw.
         */
        @JvmStatic
        fun bind(root: View): ActivityComicRankingBinding = ActivityComicRankingBinding(root as FrameLayout)
    }
}
