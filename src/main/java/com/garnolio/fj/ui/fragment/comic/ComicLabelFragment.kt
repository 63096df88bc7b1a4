/*
 * Shows a comic home page for one label type: a looping banner pager, three ranking chart pages
 * under tabs, two six-slot module grids, and a paged two-column list with native ads. The label
 * type comes from the fragment arguments and decides the type code sent to the view model and
 * which ad triggers are used. initData builds the adapters and calls loadData, and the view
 * model's four LiveData streams are routed to handlers in initObserver that fill the views. The
 * page counter is shared between refresh, load-more and onTotalListChanged, which reads it to
 * choose between replacing and appending. comicLabelAdapter is assigned in initData, so initData
 * must run before initClick or the lateinit read throws.
 */
package com.garnolio.fj.ui.fragment.comic

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.data.model.remote.ComicChartListData
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.data.model.remote.ComicModuleListData
import com.garnolio.fj.data.model.remote.ComicTotalListData
import com.garnolio.fj.databinding.FragmentComicLabelBinding
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.comic.ComicClassActivity
import com.garnolio.fj.ui.activity.comic.ComicCollectActivity
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.activity.comic.ComicRankingActivity
import com.garnolio.fj.ui.adapter.comic.ComicLabelAdapter
import com.garnolio.fj.ui.adapter.comic.ComicLabelViewPagerAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.comic.ComicLabelViewModel
import listener.ScrollListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

@Suppress("unused")
class ComicLabelFragment : BaseFragment<FragmentComicLabelBinding, ComicLabelViewModel>() {

    /**
     * Lazy, so the arguments bundle is read on first access rather than at construction, when the
     * arguments may not be set yet.
     */
    val labelType: ComicLabelType by lazy { createLabelType() }

    private val TAG = "ComicLabelFragment"
    private val girlTypeCode = "danman"
    private val boyTypeCode = "hanman"
    /**
     * Starts as the girl code and is overwritten in initData from labelType, before loadData sends
     * it to the view model.
     */
    private var currentTypeCode = girlTypeCode
    /**
     * Indexed by ranking pager position, so it needs one entry for each of the three chart
     * fragments added in initData.
     */
    private val tabTitles = listOf("总榜", "月榜", "日榜")

    /**
     * Index of the selected banner page, counting the padding pages, so with three real banners it
     * ranges over 0..4.
     */
    private var currentPosition = 0
    /**
     * 1-based list page. Refresh and back-to-top reset it to 1, load-more increments it before
     * requesting, and onTotalListChanged reads it to decide whether to replace or append.
     */
    private var page = 1
    /**
     * A response with exactly this many items counts as a full page, and a shorter one means no
     * more data.
     */
    private var pageSize = 6

    private lateinit var comicLabelAdapter: ComicLabelAdapter
    private val chartFragments = mutableListOf<ComicChartFragment>()

    /**
     * Rebuilt on every banner delivery and handed by reference to bannerViewPagerAdapter, so the
     * adapter sees the same list.
     */
    private val bannerFragments: ArrayList<Fragment> = ArrayList()
    private lateinit var bannerViewPagerAdapter: ComicLabelViewPagerAdapter
    /**
     * A single instance, so mainHandler.removeCallbacks in onPageSelected can cancel the pending
     * advance before posting a new one.
     */
    private var autoScrollRunnable = Runnable { scrollToNextBanner() }

    /**
     * Last vertical offset of scrollView, updated in onScrollChanged and exposed through
     * getScrollY.
     */
    private var scrollY = 0

    /**
     * Receives every vertical scroll offset of scrollView when set; null means nobody is notified.
     */
    var scrollListener: ScrollListener? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentComicLabelBinding {
        return FragmentComicLabelBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ComicLabelViewModel> {
        return ComicLabelViewModel::class.java
    }

    override fun initClick() {
        super.initClick()
        binding.backToTop.setOnClickListener { this.onRefreshClick(it) }
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            this.onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY)
        })
        binding.refreshLayout.setOnRefreshListener { this.onRefreshed(it) }
        binding.refreshLayout.setOnLoadMoreListener { this.onLoadMore(it) }
        binding.rankingTab.setOnClickListener { this.onRankingTabClick(it) }
        binding.rankingEntry.setOnClickListener { this.onRankingClick(it) }
        binding.vipEntry.setOnClickListener { this.onVipClick(it) }
        binding.collectEntry.setOnClickListener { this.onCollectClick(it) }
        binding.classTypeTab.setOnClickListener { this.onClassTypeClick(it) }
        binding.classEntry.setOnClickListener { this.onClassClick(it) }
        binding.classListEntry.setOnClickListener { this.onClassListClick(it) }
        // The adapter calls addAdsView for each ad slot view it shows and onItemClick for taps on
        // list items.
        comicLabelAdapter.setOnItemClickListener(object : ComicLabelAdapter.AdsItemClickListener {
            override fun addAdsView(adsView: ViewGroup) {
                // The label type picks the list ad trigger. A label type that is neither GIRL nor
                // BOY leaves the slot without an ad.
                if (labelType == ComicLabelType.GIRL) {
                    AdShowManager.showNativeAd(
                        requireActivity(),
                        adsView,
                        object : NativeAdStateDelegate(adsViewModel, AdTrigger.DAN_HOME_LIST_NATIVE.value) {},
                        App.isComicActive()
                    )
                } else if (labelType == ComicLabelType.BOY) {
                    AdShowManager.showNativeAd(
                        requireActivity(),
                        adsView,
                        object : NativeAdStateDelegate(adsViewModel, AdTrigger.HAN_HOME_LIST_NATIVE.value) {},
                        App.isComicActive()
                    )
                }
            }

            override fun onItemClick(view: View, position: Int) {
                LogUtil.d(TAG, "onItemClick: $position")
                // Entries can be null, because onTotalListChanged appends null after each full
                // page. In that case no id extra is added, but the details screen is still
                // started.
                val data = comicLabelAdapter.items[position]
                val intent = Intent(mContext, ComicDetailsActivity::class.java)
                data?.id?.let { intent.putExtra("id", it) }
                intent.putExtra("clickSource", "瀑布")
                mContext.startActivity(intent)
            }
        })
    }

    override fun initData() {
        super.initData()
        // Any label type other than GIRL uses the boy type code.
        currentTypeCode = if (labelType == ComicLabelType.GIRL) {
            girlTypeCode
        } else {
            boyTypeCode
        }
        // Banner pages are children of this fragment, so they live and die with it.
        bannerViewPagerAdapter = ComicLabelViewPagerAdapter(
            childFragmentManager,
            lifecycle,
            bannerFragments
        )
        binding.bannerViewPager.adapter = bannerViewPagerAdapter
        // With saving off, the pager does not restore its old pages. The page list is always
        // rebuilt from fresh banner data.
        binding.bannerViewPager.isSaveEnabled = false
        binding.bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Jump from the padded ends back to the real pages so the banner loops
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // With three real banners the list is [C,A,B,C,A]. Going idle on 0 jumps to 3
                    // (the real C), and going idle on 4 jumps to 1 (the real A). Passing false
                    // skips the animation, so the jump is not seen.
                    if (currentPosition == 0 && bannerFragments.size > 2) {
                        binding.bannerViewPager.setCurrentItem(bannerFragments.size - 2, false)
                    }
                    if (currentPosition == bannerFragments.size - 1) {
                        binding.bannerViewPager.setCurrentItem(1, false)
                    }
                }
            }

            // Every selection, manual or automatic, restarts the 5-second timer, so the
            // auto-advance fires five seconds after the last page change.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                mainHandler.removeCallbacks(autoScrollRunnable)
                mainHandler.postDelayed(autoScrollRunnable, 5000)
            }
        })
        chartFragments.add(ComicChartFragment.newInstance(0))
        chartFragments.add(ComicChartFragment.newInstance(1))
        chartFragments.add(ComicChartFragment.newInstance(2))
        // Chart pages are children of this fragment too, so they live and die with it.
        binding.rankingViewPager.adapter = ComicLabelViewPagerAdapter(
            childFragmentManager,
            lifecycle,
            chartFragments
        )
        binding.rankingViewPager.isSaveEnabled = false

        binding.comicRecycler.layoutManager = GridLayoutManager(activity, 2).apply {
            // Every seventh item spans the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions 6, 13, 20 and so on take both columns. While every page is full,
                    // the null entry appended after each six items falls exactly on these indices
                    // (page one fills 0..5 plus null at 6, page two fills 7..12 plus null at 13).
                    return if ((position + 1) % 7 == 0) 2 else 1
                }
            }
        }
        // Must be created before initClick registers its listener on it.
        comicLabelAdapter = ComicLabelAdapter(mContext)
        binding.comicRecycler.adapter = comicLabelAdapter
        binding.loadingView.setLoading(false)
        // The mediator links the tabs to rankingViewPager and asks configureTab for each tab's
        // title.
        TabLayoutMediator(
            binding.tabLayout,
            binding.rankingViewPager
        ) { tab, position -> this.configureTab(tab, position) }
            .attach()
        // Issues the first round of all four requests. Their results arrive through the observers
        // set up in initObserver.
        loadData()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        // Each stream goes to its own handler, bound to the view lifecycle so updates stop when
        // the view is destroyed.
        viewModel.bannerLiveData.observe(viewLifecycleOwner) {
            this.onRotatingDataChanged(it)
        }
        viewModel.chartLiveData.observe(viewLifecycleOwner) {
            this.onChartListChanged(it)
        }
        viewModel.moduleLiveData.observe(viewLifecycleOwner) {
            onModuleListChanged(it)
        }
        viewModel.totalLiveData.observe(viewLifecycleOwner) {
            this.onTotalListChanged(it)
        }
        // The two fixed ad slots above and below the content get triggers chosen by label type, in
        // the same way as the list ads.
        if (labelType == ComicLabelType.GIRL) {
            AdShowManager.showNativeAd(
                requireActivity(),
                binding.nativeAdView1,
                object : NativeAdStateDelegate(adsViewModel, AdTrigger.DAN_HOME_UP_NATIVE.value) {},
                App.isComicActive()
            )
            AdShowManager.showNativeAd(
                requireActivity(),
                binding.nativeAdView2,
                object : NativeAdStateDelegate(adsViewModel, AdTrigger.DAN_HOME_DOWN_NATIVE.value) {},
                App.isComicActive()
            )
        } else if (labelType == ComicLabelType.BOY) {
            AdShowManager.showNativeAd(
                requireActivity(),
                binding.nativeAdView1,
                object : NativeAdStateDelegate(adsViewModel, AdTrigger.HAN_HOME_UP_NATIVE.value) {},
                App.isComicActive()
            )
            AdShowManager.showNativeAd(
                requireActivity(),
                binding.nativeAdView2,
                object : NativeAdStateDelegate(adsViewModel, AdTrigger.HAN_HOME_DOWN_NATIVE.value) {},
                App.isComicActive()
            )
        }
    }

    /**
     * Four independent requests for the current type code. Only the list request carries the page
     * and page size, sent as strings.
     */
    private fun loadData() {
        viewModel.loadBanner(currentTypeCode)
        viewModel.loadModule(currentTypeCode)
        viewModel.loadRanking(currentTypeCode)
        viewModel.loadComicTotalList(currentTypeCode, page.toString(), pageSize.toString())
    }

    /**
     * Scrolls to the top and reloads only the first list page. Banner, modules and rankings are
     * left as they are.
     */
    private fun onRefreshClick(view: View) {
        binding.scrollView.smoothScrollTo(0, 0)
        page = 1
        viewModel.loadComicTotalList(currentTypeCode, page.toString(), pageSize.toString())
    }

    /**
     * Resets to page 1 and reloads everything. The refresh indicator is closed right after the
     * requests are issued, not when results arrive.
     */
    private fun onRefreshed(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
        refreshLayout.finishRefresh()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request, so onTotalListChanged sees page > 1 and appends.
        page++
        viewModel.loadComicTotalList(currentTypeCode, page.toString(), pageSize.toString())
        refreshLayout.finishLoadMore()
    }

    private fun onRankingTabClick(view: View) {
        mContext.startActivity(Intent(mContext, ComicRankingActivity::class.java))
    }

    /**
     * Only this entry passes the current type code. classEntry and classListEntry open the same
     * screen without it.
     */
    private fun onClassTypeClick(view: View) {
        val intent = Intent(mContext, ComicClassActivity::class.java)
        intent.putExtra("type", currentTypeCode)
        mContext.startActivity(intent)
    }

    private fun onVipClick(view: View) {
        // Sets the flag on MainActivity before starting it.
        MainActivity.isGoVip = true
        mContext.startActivity(Intent(mContext, MainActivity::class.java))
    }

    private fun onCollectClick(view: View) {
        mContext.startActivity(Intent(mContext, ComicCollectActivity::class.java))
    }

    private fun onRankingClick(view: View) {
        mContext.startActivity(Intent(mContext, ComicRankingActivity::class.java))
    }

    private fun onClassClick(view: View) {
        mContext.startActivity(Intent(mContext, ComicClassActivity::class.java))
    }

    private fun onClassListClick(view: View) {
        mContext.startActivity(Intent(mContext, ComicClassActivity::class.java))
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The position comes from the mediator and ranges from 0 to 2, matching the three titles.
        tab.text = tabTitles[position]
    }

    private fun createLabelType(): ComicLabelType {
        // A missing argument falls back to GIRL. A stored name that is not an enum constant makes
        // valueOf throw IllegalArgumentException.
        val typeName = arguments?.getString(ARG_TYPE) ?: ComicLabelType.GIRL.name
        return ComicLabelType.valueOf(typeName)
    }

    private fun onTotalListChanged(comicTotalList: ComicTotalListData) {
        LogUtil.d(TAG, "homeWaterfallFlow: $comicTotalList")
        // For example, four items with a page size of six mark the footer as having no more data.
        // An empty list does the same; a full page, as after a refresh, takes the mark back.
        binding.loadMoreFooter.setNoMoreData(comicTotalList.list.size < pageSize)
        val oldSize = comicLabelAdapter.itemCount
        // On page 1 the list replaces everything. A full page gets a trailing null entry, which
        // lands on a full-width grid position.
        if (page == 1) {
            comicLabelAdapter.replaceItems(comicTotalList.list)
            if (comicTotalList.list.size == pageSize) {
                comicLabelAdapter.items.add(null)
            }
            comicLabelAdapter.notifyDataSetChanged()
        } else {
            // The new items go after the previous page's trailing null, so one null stays between
            // each full page: items 0..5, null 6, items 7..12, null 13.
            comicLabelAdapter.addItems(comicTotalList.list)
            if (comicTotalList.list.size == pageSize) {
                comicLabelAdapter.items.add(null)
            }
            comicLabelAdapter.notifyItemRangeInserted(oldSize, comicLabelAdapter.itemCount - oldSize)
        }
    }

    private fun onChartListChanged(chartList: ComicChartListData) {
        LogUtil.d(TAG, "===== mangaRankingList callback triggered =====")
        LogUtil.d(TAG, "mangaRankingList: $chartList")
        LogUtil.d(TAG, "mangaRankingList comicZong size: ${chartList.comicZong.size}, comicYue size: ${chartList.comicYue.size}, comicRi size: ${chartList.comicRi.size}")
        LogUtil.d(TAG, "fragmentList size: ${chartFragments.size}")

        // Every chart fragment receives the whole chart data, with all three lists.
        chartFragments.forEachIndexed { index, fragment ->
            LogUtil.d(TAG, "Calling setData for fragment at index $index")
            fragment.setChartData(chartList)
        }
        LogUtil.d(TAG, "===== mangaRankingList callback finished =====")
    }

    private fun onModuleListChanged(comicModuleList: ComicModuleListData) {
        LogUtil.d(TAG, "moduleData: $comicModuleList")
        val jingping = comicModuleList.jingping
        // The six slots read indices 0..5 directly, so fewer than six entries skips the module
        // entirely and its slots keep their layout state.
        if (jingping.size > 5) {
            // Both modules reuse the same child ids, so the lookups are scoped to each module
            // container to reach the right slot.
            val view = binding.root.findViewById<LinearLayout>(R.id.jingpingModule)
            bindComicItem(
                jingping,
                view.findViewById(R.id.comicItem5),
                view.findViewById(R.id.comicCover5),
                view.findViewById(R.id.comicName5),
                view.findViewById(R.id.comicSerialize5),
                5
            )
            bindComicItem(
                jingping,
                view.findViewById(R.id.comicItem4),
                view.findViewById(R.id.comicCover4),
                view.findViewById(R.id.comicName4),
                view.findViewById(R.id.comicSerialize4),
                4
            )
            bindComicItem(
                jingping,
                view.findViewById(R.id.comicItem3),
                view.findViewById(R.id.comicCover3),
                view.findViewById(R.id.comicName3),
                view.findViewById(R.id.comicSerialize3),
                3
            )
            bindComicItem(
                jingping,
                view.findViewById(R.id.comicItem2),
                view.findViewById(R.id.comicCover2),
                view.findViewById(R.id.comicName2),
                view.findViewById(R.id.comicSerialize2),
                2
            )
            bindComicItem(
                jingping,
                view.findViewById(R.id.comicItem1),
                view.findViewById(R.id.comicCover1),
                view.findViewById(R.id.comicName1),
                view.findViewById(R.id.comicSerialize1),
                1
            )
            bindComicItem(
                jingping,
                view.findViewById(R.id.comicItem0),
                view.findViewById(R.id.comicCover0),
                view.findViewById(R.id.comicName0),
                view.findViewById(R.id.comicSerialize0),
                0
            )
        }

        // Same rule as for jingping: at least six entries are needed, or the module is left
        // untouched.
        if (comicModuleList.xinzuo.size > 5) {
            val xinzuo = comicModuleList.xinzuo
            val view = binding.root.findViewById<LinearLayout>(R.id.xinzuoModule)
            bindComicItem(
                xinzuo,
                view.findViewById(R.id.comicItem5),
                view.findViewById(R.id.comicCover5),
                view.findViewById(R.id.comicName5),
                view.findViewById(R.id.comicSerialize5),
                5
            )
            bindComicItem(
                xinzuo,
                view.findViewById(R.id.comicItem4),
                view.findViewById(R.id.comicCover4),
                view.findViewById(R.id.comicName4),
                view.findViewById(R.id.comicSerialize4),
                4
            )
            bindComicItem(
                xinzuo,
                view.findViewById(R.id.comicItem3),
                view.findViewById(R.id.comicCover3),
                view.findViewById(R.id.comicName3),
                view.findViewById(R.id.comicSerialize3),
                3
            )
            bindComicItem(
                xinzuo,
                view.findViewById(R.id.comicItem2),
                view.findViewById(R.id.comicCover2),
                view.findViewById(R.id.comicName2),
                view.findViewById(R.id.comicSerialize2),
                2
            )
            bindComicItem(
                xinzuo,
                view.findViewById(R.id.comicItem1),
                view.findViewById(R.id.comicCover1),
                view.findViewById(R.id.comicName1),
                view.findViewById(R.id.comicSerialize1),
                1
            )
            bindComicItem(
                xinzuo,
                view.findViewById(R.id.comicItem0),
                view.findViewById(R.id.comicCover0),
                view.findViewById(R.id.comicName0),
                view.findViewById(R.id.comicSerialize0),
                0
            )
        }
    }

    private fun onRotatingDataChanged(banner: List<ComicData>) {
        LogUtil.d(TAG, "homeRotatingData: $banner")
        // Cleared and refilled in place, because the banner adapter holds this same list instance.
        bannerFragments.clear()
        for (rotatingData in banner) {
            val fragment = BannerFragment()
            fragment.bindComicData(rotatingData)
            bannerFragments.add(fragment)
        }
        // Pad with a copy of the first page at the end and of the last page at the start for looping
        if (bannerFragments.size > 1) {
            val firstFragment = BannerFragment()
            firstFragment.bindComicData(banner[0])
            bannerFragments.add(bannerFragments.size, firstFragment)
            val lastFragment = BannerFragment()
            lastFragment.bindComicData(banner[banner.size - 1])
            bannerFragments.add(0, lastFragment)
        }
        bannerViewPagerAdapter.notifyDataSetChanged()
        // Starts on index 1, the first real page. An offscreen limit equal to the page count keeps
        // every page alive, so the loop jumps do not rebuild fragments.
        if (bannerFragments.size > 1) {
            binding.bannerViewPager.setCurrentItem(1, false)
            binding.bannerViewPager.offscreenPageLimit = bannerFragments.size
        }
        // Starts the auto-advance. After that, onPageSelected re-arms it on every page change.
        mainHandler.postDelayed(autoScrollRunnable, 5000)
    }

    private fun scrollToNextBanner() {
        // Smooth-scrolls one page forward. Reaching the padded last page triggers the idle jump
        // back to index 1.
        binding.bannerViewPager.setCurrentItem(currentPosition + 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The auto-advance would otherwise go on turning the banner of the destroyed view.
        mainHandler.removeCallbacks(autoScrollRunnable)
    }

    fun getScrollY(): Int {
        // Returns the offset recorded by onScrollChanged, which is 0 until the first scroll event.
        return scrollY
    }

    private fun onScrollChanged(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Stored before notifying, so a listener that calls getScrollY sees the new value.
        this.scrollY = scrollY
        scrollListener?.onScroll(scrollY)
        // The back-to-top button only appears after scrolling more than 1000 pixels down.
        if (scrollY > 1000) {
            binding.backToTop.visibility = View.VISIBLE
        } else {
            binding.backToTop.visibility = View.GONE
        }
    }

    /**
     * Fills one module slot from modules[index] and makes it open the details screen. The caller
     * must make sure index is within the list. Null views are skipped one by one, so a slot
     * missing from the layout does not stop the others.
     */
    fun bindComicItem(
        modules: List<ComicData>,
        item: LinearLayout?,
        cover: ImageView?,
        title: TextView?,
        status: TextView?,
        index: Int
    ) {
        item?.visibility = View.VISIBLE
        if (cover != null) {
            GlideUtil.loadImage(
                mContext,
                modules[index].imgH,
                cover
            )
        }
        title?.text = modules[index].name
        status?.text = modules[index].serialize
        item?.setOnClickListener {
            val intent = Intent(mContext, ComicDetailsActivity::class.java)
            // The id extra is added only when the item has one. Otherwise the details screen
            // starts without it.
            modules[index].id?.let { id -> intent.putExtra("id", id) }
            intent.putExtra("clickSource", "瀑布")
            mContext.startActivity(intent)
        }
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the enum name that createLabelType reads back.
         */
        const val ARG_TYPE = "arg_type"

        /**
         * Stores the enum constant's name, so createLabelType can rebuild it with valueOf.
         */
        fun newInstance(type: ComicLabelType): ComicLabelFragment {
            return ComicLabelFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type.name)
                }
            }
        }
    }

    /**
     * Resolved from App on first use, which is the first ad delegate built in initObserver or
     * addAdsView.
     */
    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }

}
