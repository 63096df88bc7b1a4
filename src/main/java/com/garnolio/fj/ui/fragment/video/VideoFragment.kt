/*
 * Shows a vertically swiped pager of video player pages built from the results of VideoViewModel.
 * initData requests data with isRefreshing set, and initObserver turns each result into
 * VideoPlayFragment pages. Depending on that flag, the pages either replace or are appended to the
 * shared fragments list. A page-change callback resumes the selected page, pauses its neighbours,
 * and requests more data at the last page with the flag cleared, so new items are appended. A
 * finished video advances to the next page, and hiding this fragment pauses the current one.
 */
package com.garnolio.fj.ui.fragment.video

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.databinding.FragmentVideoBinding
import com.garnolio.fj.ui.adapter.comic.ComicLabelViewPagerAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.video.VideoViewModel

/**
 * 视频播放Fragment（垂直滑动切换）
 */
class VideoFragment : BaseFragment<FragmentVideoBinding, VideoViewModel>(),
    View.OnClickListener {


    private val TAG = "VideoFragment"


    /**
     * The pager adapter uses this list, and the page callbacks index it directly, so each list
     * position matches its pager position.
     */
    private val fragments: MutableList<VideoPlayFragment> = mutableListOf()
    private var adapter: ComicLabelViewPagerAdapter? = null

    /**
     * True makes the next result replace all pages. False appends the result instead, as when more
     * data is loaded from the last page.
     */
    private var isRefreshing = false

    /**
     * 当前页面
     */
    private var currentPage = 0

    var selectedIndex = 0
    val pageLimit: Int = 5

    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }

    override fun initData() {
        super.initData()

        binding.viewPager.apply {
            // Pages are swiped up and down rather than sideways.
            orientation = ViewPager2.ORIENTATION_VERTICAL
        }
        binding.refreshLayout.setOnRefreshListener {
            // The flag is set before fetching so that the result from this callback replaces the
            // existing pages instead of adding to them.
            isRefreshing = true
            viewModel.fetchData()
            it.finishRefresh()
        }
        // The first load counts as a refresh, so the first result fills an empty list.
        isRefreshing = true
        viewModel.fetchData()
    }

    override fun getViewModelClass() = VideoViewModel::class.java

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = FragmentVideoBinding.inflate(inflater, container, false)

    override fun onClick(v: View?) {
    }

    override fun initObserver() {
        viewModel.feedResult().observe(this@VideoFragment) { result ->
            LogUtil.d(TAG, "feedResult: $result")
            // Without a refresh, new pages go after the existing ones. The index passed to
            // newInstance restarts at 0 for each batch because it comes from the current result
            // only.
            if (isRefreshing) {
                fragments.clear()
            }
            for ((index, videoData) in result.withIndex()) {
                fragments.add(
                    VideoPlayFragment.newInstance(index, videoData).apply {
                        listener = object : VideoPlayFragment.OnPlayerEventListener {
                            override fun onPlayError(fragment: VideoPlayFragment?, position: Int) {
                                // The ids come from the fragment's videoData and become empty
                                // strings when the fragment or its data is null.
                                this@VideoFragment.viewModel.reportPlayError(
                                    fragment?.videoData?.videoId.orEmpty(),
                                    fragment?.videoData?.chapterId.orEmpty(),
                                    "视频"
                                )
                            }

                            override fun onPlaybackEnded(fragment: VideoPlayFragment?) {
                                // Advances only below the last page. With 5 pages, it moves from
                                // item 3 to 4 without animation, but never past item 4.
                                if (this@VideoFragment.binding.viewPager.currentItem < fragments.size - 1) {
                                    this@VideoFragment.binding.viewPager.setCurrentItem(this@VideoFragment.binding.viewPager.currentItem + 1, false)
                                }
                            }
                        }
                    }
                )
            }
            // A new adapter is built over the whole list for every result. When there is no
            // activity, the pager gets no adapter.
            binding.viewPager.adapter = activity?.let {
                ComicLabelViewPagerAdapter(
                    it.supportFragmentManager, it.lifecycle, fragments
                )
            }

            // Restores the page the user was on, so loading more at the end keeps them in place
            // instead of jumping back to page 0.
            binding.viewPager.setCurrentItem(currentPage, false)
            // The page callback is registered with the first result only; one per result would
            // load (and append) one more batch per callback at the last page.
            if (adapter != null) return@observe
            adapter = binding.viewPager.adapter as ComicLabelViewPagerAdapter?
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Once scrolling settles, both neighbours of currentPage are paused. The
                    // bounds checks give page 0 and the last page only one neighbour.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        //滚动到另一个的底部 || 另一个滚动到当前fragment的顶部 此时另一个fragment暂停
                        if (currentPage > 0) {
                            fragments[currentPage - 1].pausePlayback()
                        }
                        if (currentPage < fragments.size - 1) {
                            fragments[currentPage + 1].pausePlayback()
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                    fragments[position].resumePlayback()
                    //上滑到达新的fragment的底部，外部fragment暂停
                    if (position > 0) {
                        fragments[position - 1].pausePlayback()
                    }
                    //下滑到达本fragment的顶部，外部fragment暂停
                    if (position < fragments.size - 1) {
                        fragments[position + 1].pausePlayback()
                    }
                    //加载更多
                    if (position == fragments.size - 1) {
                        isRefreshing = false
                        viewModel.fetchData()
                    }
                }
            })
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("隐藏显示", "$hidden")
        // The size check avoids indexing before the first result arrives. Showing the fragment
        // again does not resume playback here.
        if (hidden && fragments.size > 0) {
            fragments[binding.viewPager.currentItem].pausePlayback()
        }
    }
}
