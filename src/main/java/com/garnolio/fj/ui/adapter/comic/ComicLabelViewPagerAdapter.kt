/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager2, one page per entry; page i is
 * always the fragment instance at index i, and the page count is the list size.
 */
package com.garnolio.fj.ui.adapter.comic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ComicLabelViewPagerAdapter(fragmentManager:FragmentManager,lifecycle: Lifecycle,private val fragments:List<Fragment>) : FragmentStateAdapter(fragmentManager,lifecycle) {
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
