/*
 * Pages a fixed list of ranking fragments in a ViewPager2, one page per entry. createFragment and
 * getFragment hand back the same already-built instance for a given index.
 */
package com.garnolio.fj.ui.adapter.comic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garnolio.fj.ui.fragment.comic.ComicRankingFragment

class ComicRankingPagerAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle, private val fragments: List<ComicRankingFragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun getFragment(position: Int): ComicRankingFragment {
        return fragments[position]
    }
}
