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
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.FragmentComicBinding
import com.garnolio.fj.ui.activity.comic.ComicSearchActivity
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
        binding.viewPager.adapter = pages
        // The pages are these fixed instances, whose fields (a home page's chart pages, list page)
        // outlive their views: a page the pager dropped would come back with them and break, so
        // every page is kept, as the home page keeps its banner pages.
        binding.viewPager.offscreenPageLimit = fragments.size
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = titles[position] }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // each page keeps its own offset, so the bar takes the shown page's
                fadeTopBar((fragments[position] as? ComicLabelFragment)?.getScrollY() ?: 0)
                if (pages.shown.add(position)) pages.notifyItemChanged(position)
                showFeedOnlyOn(position)
            }
        })
    }

    /**
     * Serves [fragments], but a page other than the comic pages is built only once it is first
     * shown (a blank page stands in, under another item id): the video feed starts playing as
     * soon as it is built.
     */
    private val pages by lazy {
        object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            val shown = mutableSetOf<Int>()
            private fun built(position: Int) = fragments[position] is ComicLabelFragment || position in shown
            override fun getItemCount() = fragments.size
            override fun getItemId(position: Int) = position + if (built(position)) 0L else fragments.size.toLong()
            override fun containsItem(itemId: Long) = itemId in 0 until 2L * fragments.size
            override fun createFragment(position: Int) = if (built(position)) fragments[position] else Fragment()
        }
    }

    /** The video feed pauses when it is hidden, so it is shown only while its page and this tab are. */
    private fun showFeedOnlyOn(position: Int?) {
        val transaction = childFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, page ->
            if (page is VideoFragment && page.isAdded) if (index == position) transaction.show(page) else transaction.hide(page)
        }
        transaction.commit()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        showFeedOnlyOn(if (hidden) null else binding.viewPager.currentItem)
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
