/*
 * Gives typed access to the fragment_comic layout: a FrameLayout root holding a pager, a tab
 * strip, a search text and a top bar background view. inflate creates the root, bind casts it, and
 * the constructor then resolves the four fields from it.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.R
import com.google.android.material.tabs.TabLayout

/** Hand-written stand-in for the ViewBinding class of res/layout/fragment_comic.xml. */
class FragmentComicBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    /**
     * These initializers run once, in order, inside the constructor, so each field keeps the view
     * found at bind time.
     */
    val viewPager: ViewPager2 = rootView.findViewById(R.id.viewPager)
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)
    val searchButton: TextView = rootView.findViewById(R.id.searchButton)
    val topBarBg: View = rootView.findViewById(R.id.topBarBg)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflation never attaches here. The also block adds the root to parent only when
         * attachToParent is true and parent is non-null, and it does so before bind runs.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentComicBinding =
            bind(inflater.inflate(R.layout.fragment_comic, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(root: View): FragmentComicBinding = FragmentComicBinding(root as FrameLayout)
    }
}
