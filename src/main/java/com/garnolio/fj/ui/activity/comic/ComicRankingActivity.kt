/*
 * Shows a two-tab comic ranking screen: a ViewPager2 pages between two ComicRankingFragment
 * instances, and three buttons pick the sort key. getComicMangaRanking records the type and asks
 * the view model to load with the current sort. initObserver passes each result to the fragment of
 * its type. Page changes and sort clicks both make the current fragment call refreshRanking, so
 * curPage or sort is always updated before that call. Selecting a page may also show an
 * interstitial ad, and a bottom banner ad is set up once in initData.
 */
package com.garnolio.fj.ui.activity.comic

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.databinding.ActivityComicRankingBinding
import com.garnolio.fj.ui.adapter.comic.ComicRankingPagerAdapter
import com.garnolio.fj.ui.fragment.comic.ComicRankingFragment
import com.garnolio.fj.ui.fragment.comic.ComicRankingType
import com.garnolio.fj.viewmodel.comic.ComicRankingViewModel
import appconfig.ConfigManager

class ComicRankingActivity : BaseActivity<ActivityComicRankingBinding, ComicRankingViewModel>() {
    private val TAG = "ComicRankingActivity"

    private val adsViewModel by lazy { App.getAdsViewModel() }

    override fun getViewBinding(): ActivityComicRankingBinding {
        return ActivityComicRankingBinding.inflate(layoutInflater)
    }

    private val tabs = listOf("耽美排行榜", "韩漫排行榜")
    /**
     * Sort key sent with every load request; it starts as "zong", the same value the tvTotal click
     * handler sets.
     */
    private var sort = "zong"
    private var type = "danman"
    private val fragments = ArrayList<ComicRankingFragment>()
    private lateinit var rankingPagerAdapter: ComicRankingPagerAdapter

    /**
     * The load reads the sort field at call time, so a fetch started by a sort click already uses
     * the new key.
     */
    fun getComicMangaRanking(page: Int, pageSize: Int, type: String) {
        this.type = type
        viewModel.loadComicRanking(page, pageSize, type, sort)
    }

    public override fun getViewModelClass(): Class<ComicRankingViewModel> {
        return ComicRankingViewModel::class.java
    }

    /**
     * Clears all three buttons to the unselected color and hides their indicators; each click
     * handler calls this first and then highlights only its own button.
     */
    private fun setButton() {
        binding.tvDay.setTextColor(resources.getColor(R.color.rank_sort_normal))
        binding.dayIndicator.visibility = View.INVISIBLE
        binding.tvTotal.setTextColor(resources.getColor(R.color.rank_sort_normal))
        binding.totalIndicator.visibility = View.INVISIBLE
        binding.tvMonth.setTextColor(resources.getColor(R.color.rank_sort_normal))
        binding.monthIndicator.visibility = View.INVISIBLE
    }

    override fun initClick() {
        super.initClick()
        // sort is assigned before refreshRanking so the refetch of the visible fragment, chosen by
        // curPage, uses the new key.
        binding.tvDay.setOnClickListener {
            sort = "ri"
            setButton()
            binding.tvDay.setTextColor(resources.getColor(R.color.rank_sort_selected))
            binding.dayIndicator.visibility = View.VISIBLE
            rankingPagerAdapter.getFragment(curPage).refreshRanking()
        }

        binding.tvMonth.setOnClickListener {
            sort = "yue"
            setButton()
            binding.tvMonth.setTextColor(resources.getColor(R.color.rank_sort_selected))
            binding.monthIndicator.visibility = View.VISIBLE
            rankingPagerAdapter.getFragment(curPage).refreshRanking()
        }

        binding.tvTotal.setOnClickListener {
            sort = "zong"
            setButton()
            binding.tvTotal.setTextColor(resources.getColor(R.color.rank_sort_selected))
            binding.totalIndicator.visibility = View.VISIBLE
            rankingPagerAdapter.getFragment(curPage).refreshRanking()
        }
    }

    /**
     * Index of the selected page, written only in onPageSelected; it routes fetch requests, and
     * stays 0 until a page is selected.
     */
    private var curPage = 0
    override fun initData() {
        super.initData()
        setupWindowInsetsForTopBar()

        // Insertion order fixes the page index, ZM at 0 and HM at 1, which must line up with the
        // tabs list used for tab labels.
        fragments.add(ComicRankingFragment.newInstance(ComicRankingType.ZM))
        fragments.add(ComicRankingFragment.newInstance(ComicRankingType.HM))
        // ViewPager适配器
        rankingPagerAdapter = ComicRankingPagerAdapter(supportFragmentManager, lifecycle, fragments)
        binding.viewPager.setAdapter(rankingPagerAdapter)

        // TabLayout与ViewPager联动及页面切换监听
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int -> tab.text = tabs[position] }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                curPage = position

                // 插屏广告
                val adTrigger = AdTrigger.CLICK_RANK.value
                // The interstitial is shown only when ConfigManager allows the CLICK_RANK trigger;
                // the delegate reports the ad through adsViewModel.
                if (ConfigManager.shouldShowAd(adTrigger, App.isComicActive())) {
                    AdShowManager.showIntersAd(
                        this@ComicRankingActivity,
                        object : IntersAdStateDelegate(adsViewModel, adTrigger) {},
                        App.isComicActive()
                    )
                }
                // This refetch runs whether or not an ad was shown.
                rankingPagerAdapter.getFragment(curPage).refreshRanking()
            }
        })

        // 底部横幅广告
        AdShowManager.showBannerAd(
            this,
            binding.bannerAdView,
            BannerAdStateDelegate(adsViewModel, AdTrigger.COMIC_RANK_BOTTOM.value),
            App.isComicActive()
        )
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.comicMangaRankingResult().observe(this) {
            LogUtil.d(TAG, "comicMangaRankingResult: $it")
            // The result goes to the fragment of the type it was asked for, even when another
            // page was selected meanwhile. The !! assumes the LiveData never emits null.
            fragments.single { f -> f.type == viewModel.rankingType }.getRanking(it!!, sort, binding.imgBg)
        }
    }
}
