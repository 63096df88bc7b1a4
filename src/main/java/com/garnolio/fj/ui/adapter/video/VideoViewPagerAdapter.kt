/*
 * Supplies a ViewPager2 with a fixed list of fragments, one page per entry in list order.
 */
package com.garnolio.fj.ui.adapter.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class VideoViewPagerAdapter(fragmentmanager: FragmentManager, lifecycle: Lifecycle, private val fragments : List<Fragment>) :
    FragmentStateAdapter(fragmentmanager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        // Returns the instance passed in at construction rather than building a new fragment.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
