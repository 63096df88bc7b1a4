/*
 * The comic tab of the main screen: a pager of content pages under tabs, with the search entry in a
 * top bar whose background fades in as the shown home page scrolls down. The pages are a plain
 * list with their titles; other content areas add theirs to both lists.
 */
package com.garnolio.fj.ui.fragment.comic

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.FragmentComicBinding
import com.garnolio.fj.ui.activity.comic.ComicSearchActivity
import com.garnolio.fj.ui.adapter.comic.ComicLabelViewPagerAdapter
import com.garnolio.fj.ui.fragment.novel.NovelFragment
import com.garnolio.fj.ui.fragment.picture.GameFragment
import com.garnolio.fj.ui.fragment.video.VideoFragment
import com.google.android.material.tabs.TabLayoutMediator
import listener.ScrollListener

class ComicFragment : BaseFragment<FragmentComicBinding, BaseViewModel>() {

    /** The tab's pages, in tab order, and their titles (same order). */
    val fragments: MutableList<Fragment> = mutableListOf(
        ComicLabelFragment.newInstance(ComicLabelType.GIRL),
        ComicLabelFragment.newInstance(ComicLabelType.BOY),
        NovelFragment(), VideoFragment(), GameFragment(),
    )
    val titles: MutableList<String> = mutableListOf("耽美", "韩漫", "小说", "短剧", "图片")

    /** Scrolling this far down makes the top bar fully opaque. */
    private val fadeDistance = 400

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentComicBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initData() {
        val fadeListener = ScrollListener { fadeTopBar(it) }
        fragments.filterIsInstance<ComicLabelFragment>().forEach { it.scrollListener = fadeListener }
        binding.viewPager.adapter = ComicLabelViewPagerAdapter(childFragmentManager, lifecycle, fragments)
        // The pages are these fixed instances, whose fields (a home page's chart pages, list page)
        // outlive their views: a page the pager dropped would come back with them and break, so
        // every page is kept, as the home page keeps its banner pages.
        binding.viewPager.offscreenPageLimit = fragments.size
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = titles[position] }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // each page keeps its own offset, so the bar takes the shown page's
                fadeTopBar((fragments[position] as? ComicLabelFragment)?.getScrollY() ?: 0)
            }
        })
    }

    override fun initClick() {
        binding.searchButton.setOnClickListener {
            startActivity(Intent(mContext, ComicSearchActivity::class.java))
        }
    }

    private fun fadeTopBar(scrollY: Int) {
        binding.topBarBg.alpha = (scrollY.toFloat() / fadeDistance).coerceIn(0f, 1f)
    }
}
