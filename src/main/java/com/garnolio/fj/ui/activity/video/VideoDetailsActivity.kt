/*
 * Shows one video's chapters as a vertically swiped player, with a catalogue grid that splits
 * chapters into groups of 30, intro and episode panels, a favorite toggle, a VIP pay dialog and
 * ads. initData wires the listeners and requests the video details. The details observer builds
 * one play fragment per chapter and the pager. Each page change or catalogue tap requests that
 * chapter's stream, and the chapter-list observer either jumps the pager or starts playback and
 * rebuilds the group tabs. API errors 510 and 520 open the pay dialog, and a verified reward ad or
 * a finished payment unlocks or reloads the chapter.
 */
package com.garnolio.fj.ui.activity.video

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.quatetia.adadapter.model.AdEcpmInfo
import com.google.android.material.tabs.TabLayout
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.VideoDetailsData
import com.garnolio.fj.data.model.remote.VideoPlayData
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.databinding.ActivityVideoDetailsBinding
import com.garnolio.fj.ui.adapter.video.VideoCatalogueAdapter
import com.garnolio.fj.ui.adapter.video.VideoViewPagerAdapter
import com.garnolio.fj.ui.fragment.video.VideoDetailsPlayFragment
import com.garnolio.fj.viewmodel.video.VideoDetailsViewModel
import app.pay.vip.PayVipDialog
import kotlin.math.ceil

class VideoDetailsActivity : BaseActivity<ActivityVideoDetailsBinding, VideoDetailsViewModel>() {

    /**
     * Obtained from the module gate on first use and shared by every ad delegate in this screen.
     */
    private val adsViewModel by lazy {
        App.getAdsViewModel()
    }

    val TAG = "VideoDetailsActivity"

    /**
     * Read from the intent; an empty string is sent to the view model when the extra is missing.
     */
    private var videoId: String? = null
    /**
     * Index of the current pager page, which is also the index into fragments and into
     * detailsBean.videoChapter.
     */
    private var page: Int = 0
    /**
     * Zero-based catalogue group index; group g holds chapters g*30 up to g*30+29.
     */
    var tabPage: Int = 0
    /**
     * Id of the chapter on the current page; payment success, login, reading records and the
     * reward unlock flow all request or report this chapter.
     */
    private var chapterId: String? = null

    /**
     * Reused list backing the catalogue grid; setAdapter clears and refills it for one group.
     */
    var selectionList: MutableList<VideoPlayData> = mutableListOf()
    /**
     * Stays null until the details result arrives, so the favorite button ignores taps before
     * then.
     */
    var detailsBean: VideoDetailsData? = null
    var videoCatalogueAdapter: VideoCatalogueAdapter? = null

    /**
     * Reading-record id returned when a record starts, sent back in onStop to end it.
     */
    private var recordsId: String? = null
    /**
     * One fragment per chapter, in chapter order, handed to the pager adapter.
     */
    val fragments = mutableListOf<VideoDetailsPlayFragment>()
    var payDialog: PayVipDialog? = null


    override fun getViewBinding(): ActivityVideoDetailsBinding {
        return ActivityVideoDetailsBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<VideoDetailsViewModel> {
        return VideoDetailsViewModel::class.java
    }

    fun isStatusBarLightMode(): Boolean = false

    override fun initData() {
        setupWindowInsetsForTopBar()
        // Keeps the display awake while videos play on this screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //获取传递的参数
        videoId = intent.getStringExtra("videoId")
        LogUtil.d(TAG, "videoId: $videoId")

        //设置目录布局
        videoCatalogueAdapter = VideoCatalogueAdapter(this)
        // Six columns, so a full group of 30 chapters fills five rows.
        val layoutManager = GridLayoutManager(this, 6, LinearLayoutManager.VERTICAL, false)

        binding.catalogueRecyclerView.layoutManager = layoutManager
        binding.catalogueRecyclerView.adapter = videoCatalogueAdapter

        binding.selectionTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        // Vertical paging gives one chapter per full-screen page.
        binding.videoViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL

        //目录点击收起
        binding.catalogueCloseButton.setOnClickListener {
            // Closing the catalogue gives swipe control back to the pager.
            binding.catalogueLayout.visibility = View.GONE
            binding.videoViewPager.isUserInputEnabled = true
        }

        //点击目录打开
        binding.catalogueOpenButton.setOnClickListener {
            // A banner is requested each time the catalogue opens, at the catalogue-bottom
            // trigger.
            AdShowManager.showBannerAd(
                this,
                binding.bannerAdView,
                object : BannerAdStateDelegate(adsViewModel, AdTrigger.VIDEO_DETAILS_CHAPTER_BOTTOM.value) {},
                App.isDramaActive()
            )

            binding.catalogueLayout.visibility = View.VISIBLE
            // Swiping is turned off while the catalogue covers the pager, so gestures reach the
            // grid instead of changing chapter.
            binding.videoViewPager.isUserInputEnabled = false
        }


        //选集和简介
        binding.introTab.setOnClickListener {
            // The intro and episode tabs mirror each other: each highlights itself, dims the
            // other, and shows only its own panel.
            binding.introTab.setTextColor(
                resources.getColor(R.color.tab_text_selected)
            )
            binding.selectionTab.setTextColor(
                resources.getColor(R.color.tab_text_normal)
            )
            binding.descText.visibility = View.VISIBLE
            binding.selectionLayout.visibility = View.GONE
        }
        binding.selectionTab.setOnClickListener {
            binding.introTab.setTextColor(
                resources.getColor(R.color.tab_text_normal)
            )
            binding.selectionTab.setTextColor(
                resources.getColor(R.color.tab_text_selected)
            )
            binding.descText.visibility = View.GONE
            binding.selectionLayout.visibility = View.VISIBLE
        }

        //收藏
        binding.favoriteButton.setOnClickListener {
            if (detailsBean == null) return@setOnClickListener
            // The current favorite flag decides whether to remove or add; the button and flag only
            // change later, in the matching result observer.
            if (detailsBean?.favorites?.toString() == "1" || detailsBean?.favorites == true) {
                viewModel.deleteFavorites(videoId ?: "")
            } else {
                viewModel.addFavorites(videoId ?: "")
            }
        }


        //选集点击
        videoCatalogueAdapter!!.setOnItemClickListener(object : VideoCatalogueAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                Log.e("影视目录页码", "" + tabPage)
                Log.e("影视目录页码2", "" + position)
                // Turns the in-group position into an absolute chapter index, e.g. tabPage 1 and
                // position 4 give 34.
                pickedChapterIndex = tabPage * 30 + position
                val id = detailsBean?.videoChapter?.get(pickedChapterIndex)?.id ?: ""
                Log.e("请求成功", id)
                // The result reaches the chapter-list observer, which sees pickedChapterIndex set and moves
                // the pager to that chapter.
                viewModel.getVideoChapterList(
                    videoId ?: "", detailsBean?.videoChapter?.get(pickedChapterIndex)?.id ?: ""
                )
            }
        })


        //支付弹窗
        payDialog = PayVipDialog(this, this.videoId ?: "", 4, false, this, "1")
        // The dialog is created once and reused; every step of the purchase is forwarded to the
        // view model, and the replies come back through the payment observers in initObserver.
        payDialog!!.callback = object : PayVipDialog.PayCallback {
            override fun getMemberPriceList() {
                viewModel.getMemberPriceList()
            }

            override fun getPaymentMethod(version: String) {
                viewModel.getPaymentMethod(version)
            }

            override fun initiationOfPayment(
                methodId: String,
                priceId: String,
                purchaseSource: String,
                sourceId: String,
                versionCode: String,
            ) {
                viewModel.initiationOfPayment(methodId, priceId, purchaseSource, sourceId, versionCode)
            }

            override fun queryPaymentResult(orderId: String) {
                viewModel.queryPaymentResult(orderId)
            }

            // After payment the current chapter is requested again so its now-unlocked stream can
            // load.
            override fun paySuccess() {
                viewModel.getVideoChapterList(
                    videoId ?: "", chapterId ?: ""
                )
            }

            override fun startPaymentFailed(orderId: String, status: String) {
                viewModel.startPaymentFailed(orderId, status)
            }

            override fun lookAds(source: String) {
                AdShowManager.showRewardAd(
                    this@VideoDetailsActivity,
                    object : RewardAdStateDelegate(
                        adsViewModel,
                        AdTrigger.VIDEO_DETAILS_UNLOCK.value,
                        isPreload = false,
                        retryCount = -1,
                        dialog = loadingDialog
                    ) {
                        // Remembers a verified reward between onReward and onAdClose, so unlocking
                        // happens only when a verified reward was earned and the ad has closed.
                        var isComplete: Boolean = false

                        override fun onAdClose(adEcpmInfo: AdEcpmInfo?, message: String?) {
                            super.onAdClose(adEcpmInfo, message)
                            if (isComplete) {
                                // Reports the unlock with the ad's ecpm and the dialog's source,
                                // then closes the pay dialog if it is open.
                                this@VideoDetailsActivity.viewModel.rewardAdUnlock(adEcpmInfo?.ecpm.toString(), source)
                                payDialog?.let {
                                    if (it.isShowing) it.dismiss()
                                }
                            }
                        }

                        override fun onReward(
                            adEcpmInfo: AdEcpmInfo?,
                            message: String?,
                            isVerify: Boolean,
                            rewardAmount: Int,
                            rewardName: Bundle?
                        ) {
                            super.onReward(
                                adEcpmInfo,
                                message,
                                isVerify,
                                rewardAmount,
                                rewardName
                            )
                            if (isVerify) {
                                isComplete = true
                            }
                        }

                    },
                    App.isDramaActive()
                )
            }
        }
        // Starting request; everything else on screen is built from its result.
        viewModel.getVideoDetails(
            videoId = videoId ?: "",
        )
    }

    /**
     * Absolute chapter index picked in the catalogue, or -1 when the current request came from
     * paging; the chapter-list observer branches on it.
     */
    var pickedChapterIndex = -1


    /**
     * Returns the index of the first chapter whose id equals videoId, or 0 when none match or the
     * list is empty; e.g. ids [a, b, c] with videoId b gives 1.
     */
    private fun getVideoShelf(detailsBean: VideoDetailsData, videoId: String): Int {
        var selectedTabPosition = 0
        for (i in 0 until detailsBean.videoChapter.size) {
            if (videoId == detailsBean.videoChapter[i].id) {
                selectedTabPosition = i
                break
            }
        }
        return selectedTabPosition
    }


    override fun initObserver() {
        viewModel.videoChapterListResult().observe(this) { videoChapterListData ->
            LogUtil.d(TAG, "videoPictureListResult: $videoChapterListData")
            // A catalogue pick is waiting: close the catalogue, move to the chosen page and
            // highlight it.
            if (pickedChapterIndex != -1) {
                binding.catalogueLayout.visibility = View.GONE
                binding.videoViewPager.isUserInputEnabled = true
                // Jumping without animation; when the position changes, onPageSelected runs,
                // resets pickedChapterIndex to -1 and requests the chapter again, and that second result takes
                // the playback branch.
                binding.videoViewPager.setCurrentItem(pickedChapterIndex, false)

                videoCatalogueAdapter?.selectedPosition = binding.videoViewPager.currentItem % 30
                videoCatalogueAdapter?.selectedGroup = tabPage
                videoCatalogueAdapter?.notifyDataSetChanged()
            } else {
                // Paging case: the current fragment gets the chapter info and starts playing, then
                // the group tabs are rebuilt.
                val fm = fragments.get(page)
                fm.setChapterInfo(videoChapterListData.myInfo)
                fm.initPlayback()
                fm.startPlayback()

                //总数
                val total = detailsBean?.videoChapter?.size ?: 0
                // Group count rounds up, e.g. 65 chapters give 2.17, so three tabs: 1-30, 31-60
                // and 61-65.
                val groupCount = total / 30f
                binding.selectionTabLayout.removeAllTabs()
                for (i in 0 until ceil(groupCount).toInt()) {
                    binding.selectionTabLayout.addTab(
                        binding.selectionTabLayout.newTab().setText(getSelections(i, total))
                    )
                }
                // After rebuilding, the grid always shows the first group, parsed from the first
                // tab's label.
                setAdapter(
                    binding.selectionTabLayout.getTabAt(0)?.text.toString(),
                    0
                )

                //选集切换
                // The tabs are rebuilt for every result: the listener added for the previous one
                // goes first, so each tab selection rebuilds the grid once.
                binding.selectionTabLayout.clearOnTabSelectedListeners()
                binding.selectionTabLayout.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        Log.e(TAG, "onTabSelected")
                        // tabPage must be set before setAdapter, since the click listener it
                        // installs reads tabPage to build the absolute index.
                        tabPage = tab.position
                        setAdapter(tab.text.toString(), tabPage)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                })
            }
        }
        viewModel.videoDetailsResult().observe(this) { videoDetailsData ->
            LogUtil.d(TAG, "videoDetailsResult: $videoDetailsData")
            detailsBean = videoDetailsData
            val total = videoDetailsData.videoChapter.size
            // With no chapters only the title and poster are shown, a toast is raised, and no
            // fragments or pager are created.
            if (total == 0) {
                binding.videoTitleText.text = detailsBean?.videoInfo?.title
                //电影海报
                GlideUtil.loadImage(this, detailsBean?.videoInfo?.image, binding.catalogueImg)

                ToastUtil.showMessage("暂无内容")
                return@observe
            }

            // Title reads as video title, chapter title and total count, e.g. "Name·Ep 1·共65集".
            binding.videoTitleText.text =
                detailsBean?.videoInfo?.title + "·" + videoDetailsData.videoChapter[page].title + "·共${detailsBean?.videoChapter?.size}集"

            binding.catalogueTitle.text = detailsBean?.videoInfo?.title

            binding.episodeCountText.text = "共${detailsBean?.videoChapter?.size}集"

            binding.descText.text = detailsBean?.videoInfo?.desc
            //电影海报
            GlideUtil.loadImage(this, detailsBean?.videoInfo?.image, binding.catalogueImg)

            // Initial chapter id, taken from the starting page, for payment and reading-record
            // calls.
            chapterId = videoDetailsData.videoChapter[page].id
            // A later delivery (after a login the details are asked for again) keeps the pages
            // and the page callback built from the first one.
            if (fragments.isNotEmpty()) return@observe

            //初始化视频播放列表
            for (i in 0 until total) {
                // Every fragment receives the page value and the full details data.
                val fragment = VideoDetailsPlayFragment.newInstance(page, videoDetailsData)
                // Each play event from a fragment counts toward the interstitial shown by
                // showAdsInsert.
                fragment.setPlayListener(object : VideoDetailsPlayFragment.PlayListener {
                    override fun playError() {}

                    override fun playComplete(fragment: VideoDetailsPlayFragment?) {
                        showAdsInsert()
                    }
                })
                fragments.add(fragment)
            }

            binding.videoViewPager.adapter =
                VideoViewPagerAdapter(
                    supportFragmentManager,
                    lifecycle,
                    fragments
                )

            binding.videoViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                //切换视频
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Order matters: the old fragment is paused while page still points at it, and
                    // only then is page moved to the new position.
                    showAdsInsert()
                    fragments[page].pausePlayback()
                    page = position
                    binding.videoTitleText.text =
                        detailsBean?.videoInfo?.title + "·" + videoDetailsData.videoChapter[page].title + "·共${detailsBean?.videoChapter?.size}集"
                    chapterId = detailsBean?.videoChapter?.get(page)?.id
                    LogUtil.d(TAG, "chapterId: $chapterId")
                    // Clearing pickedChapterIndex makes the next chapter-list result start playback instead of
                    // jumping the pager.
                    pickedChapterIndex = -1
                    Log.e("影视目录页码3", "" + page)
                    viewModel.getVideoChapterList(
                        videoId ?: "", chapterId ?: ""
                    )
                    // Keeps the catalogue highlight in step, e.g. position 34 selects index 4 in
                    // group 1.
                    videoCatalogueAdapter?.selectedPosition = position % 30
                    videoCatalogueAdapter?.selectedGroup = position / 30
                }
            })


            if (videoDetailsData.videoShelf == null) {
            }
        }

        //取消收藏
        viewModel.videoDeleteFavoritesResult()
            .observe(this) { videoDeleteFavoritesBoolean ->
                LogUtil.d(TAG, "videoDeleteFavoritesResult: $videoDeleteFavoritesBoolean")
                // Removal succeeded: the button returns to its normal look and the local flag
                // becomes false.
                binding.favoriteButton.text = "追剧"
                binding.favoriteButton.setTextColor(
                    resources.getColor(R.color.favorite_text_normal)
                )
                binding.favoriteButton.setBackgroundResource(R.drawable.bg_favorite_normal)

                detailsBean?.favorites = false
            }
        //收藏
        viewModel.clickVideoCollectResult()
            .observe(this) { clickVideoCollectBoolean ->
                LogUtil.d(TAG, "clickVideoCollectResult: $clickVideoCollectBoolean")
                // Adding succeeded: the button shows the selected look and the local flag becomes
                // true.
                binding.favoriteButton.text = "取消"
                binding.favoriteButton.setTextColor(
                    resources.getColor(R.color.favorite_text_selected)
                )
                binding.favoriteButton.setBackgroundResource(R.drawable.bg_favorite_selected)
                detailsBean?.favorites = true
            }

        //用户影视阅读记录开始
        viewModel.userVideoReadingRecordStartResult()
            .observe(this) { videoReadingRecord ->
                LogUtil.d(TAG, "userVideoReadingRecordStartResult: $videoReadingRecord")
                // Saved so onStop can end this same reading record.
                recordsId = videoReadingRecord
            }

        //会员弹窗
        viewModel.memberPriceListResult().observe(this) { vipProductList ->
            payDialog?.updateVipList(vipProductList)
        }
        // The payment observers pass each reply back to the open dialog: the price list, the
        // payment methods, the started payment and its final status.
        viewModel.paymentMethodResult().observe(this) { payShop ->
            payDialog?.setPaymentMethods(payShop)
        }
        viewModel.paymentResult().observe(this) { paymentResponse ->
            payDialog?.startPayment(paymentResponse)
        }

        viewModel.paymentStatusResult().observe(this) { startPayment ->
            payDialog?.onPayResult(startPayment)
        }
        // After the click report from onStart, a reading record starts only when a chapter id is
        // known.
        viewModel.videoClickResult().observe(this) { isClickVideo ->
            if (!chapterId.isNullOrEmpty()) {
                //用户阅读记录开始
                viewModel.userVideoReadingRecordStart(
                    chapterId ?: ""
                )
            }
        }
        // When this result arrives, the current chapter's stream is requested again.
        viewModel.userByVideoChapterResult().observe(this) { mLoginSuccess ->
            LogUtil.d(TAG, "userByVideoChapterResult: $mLoginSuccess")
            //请求视频流
            viewModel.getVideoChapterList(
                videoId ?: "", chapterId ?: ""
            )
        }
        viewModel.errorState.observe(this) { error ->
            LogUtil.d(TAG, "errorState: $error")
        }

        viewModel.apiException.observe(this) { exception ->
            LogUtil.d(TAG, "apiException: ${exception.code}, ${exception.msg}")
            // 510 opens the pay dialog directly; 520 shows the server message first; any other
            // code is only logged.
            when (exception.code) {
                510 -> {
                    showPayVIP()
                }
                520 -> {
                    ToastUtil.showMessage(exception.message)
                    showPayVIP()
                }
            }
        }

        //登陆监听
        App.getLoginViewModel()
            .loginResult
            .observe(this) { loginData: LoginData ->
                LogUtil.d(TAG, "loginResult: $loginData")
                // After a login the details are requested again, so they reflect the new user.
                viewModel.getVideoDetails(videoId ?: "")
            }
    }

    /**
     * Expects fragments to hold the current page, because the cover image is loaded on that
     * fragment before the dialog is shown.
     */
    private fun showPayVIP() {
        //加载封面
        val fm = fragments.get(page)
        fm.loadCoverImage()

        payDialog?.let {
            // Shown only when not already visible, since several errors or events can ask for it.
            if (it.isShowing.not()) it.show()
        }
    }

    var intersAdCallCount = 0
    fun showAdsInsert() {
        // Counts page changes and play events together; every fifth call shows an interstitial and
        // resets the count, e.g. calls 1-4 do nothing and call 5 shows the ad.
        intersAdCallCount += 1
        if (intersAdCallCount == 5) {
            intersAdCallCount = 0
            AdShowManager.showIntersAd(
                this,
                object : IntersAdStateDelegate(
                    adsViewModel,
                    AdTrigger.VIDEO_DETAILS_CHAPTER.value
                ) {},
                App.isDramaActive()
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Guarded because before the details arrive the list can be shorter than page.
        if (fragments.size > page) fragments.get(page).pausePlayback()
        // Ends the reading record with the saved id, or an empty string if none was started.
        viewModel.userVideoReadingRecordEnd(recordsId ?: "")
    }

    fun setAdapter(selection: String, groupIndex: Int) {
        //截取字符串成选集数组
        val selections: Array<String> = selection.split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()
        //转换成数字
        val start = selections[0].toInt()
        val end = selections[1].toInt()

        selectionList.clear()
        // Builds end-start+1 cells, e.g. "61-65" gives five cells named 61 to 65, with vip taken
        // from chapters groupIndex*30+index, here 60 to 64.
        for (index in 0 until end - start + 1) {
            val playData = VideoPlayData()
            playData.name = "${start + index}"

            playData.vip = detailsBean?.videoChapter?.get(groupIndex * 30 + index)?.vip

            selectionList.add(playData)
        }
        videoCatalogueAdapter?.replaceItems(selectionList)
        videoCatalogueAdapter?.notifyDataSetChanged()

        // The group index is passed as the adapter's shown group after the items are replaced.
        videoCatalogueAdapter?.shownGroup = tabPage


        //点击选集
        videoCatalogueAdapter?.setOnItemClickListener(object : VideoCatalogueAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                Log.e("影视目录页码", "" + tabPage)
                Log.e("影视目录页码2", "" + position)
                pickedChapterIndex = tabPage * 30 + position
                val id = detailsBean?.videoChapter?.get(pickedChapterIndex)?.id ?: ""
                Log.e("请求成功", id)
                viewModel.getVideoChapterList(
                    videoId ?: "", detailsBean?.videoChapter?.get(pickedChapterIndex)?.id ?: ""
                )
            }
        })


    }

    fun getSelections(tabPosition: Int, total: Int): String {
        // Builds a one-based label for a group, capped at total, e.g. tabPosition 2 with total 65
        // gives start 60 and end 90, so "61-65".
        val startIndex = tabPosition * 30
        val endIndex = startIndex + 30
        return "${startIndex + 1}-${if (endIndex <= total) endIndex else total}"
    }

    override fun onStart() {
        super.onStart()
        // Reports the view on every start; its result triggers the reading-record start in
        // initObserver.
        viewModel.reportVideoClick(videoId ?: "")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
