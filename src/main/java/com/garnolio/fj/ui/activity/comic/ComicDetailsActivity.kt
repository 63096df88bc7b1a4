/*
 * Runs the comic reading screen. It loads a comic's details, picks the chapter to show, fetches
 * that chapter's pages, and plays and sends bullet comments over them. It also handles favorites,
 * a draggable VIP ball, a timed coupon, banner, interstitial and reward ads, and the pay dialog.
 * Every chapter change goes through handleUserClickOnChapter, which stores the request source in
 * from and isShowInsert and calls one of three view-model requests. The matching LiveData observer
 * then reads from to move sort and curChapterId and to replace or append the adapter's pages.
 * sort, curChapterId and futureChapterId are shared by click handlers, observers and unlock or
 * payment callbacks, so each reply is read with the from of the latest request. initData must run
 * before initClick, because initClick uses adapters and views that initData assigns to lateinit
 * fields.
 */
package com.garnolio.fj.ui.activity.comic

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.os.HandlerCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.KeyboardUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.TimeUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.data.model.remote.BarrageListData
import com.garnolio.fj.data.model.remote.ComicDetailsData
import com.garnolio.fj.data.model.remote.MemberComicListData
import com.garnolio.fj.data.model.remote.UnlockModuleItem
import com.garnolio.fj.databinding.ActivityComicDetailsBinding
import com.garnolio.fj.dialog.VipUnlockDialog
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.adapter.comic.ComicDetailsAdapter
import com.garnolio.fj.ui.adapter.comic.ComicDetailsMenuAdapter
import com.garnolio.fj.ui.adapter.comic.ComicLabelViewPagerAdapter
import com.garnolio.fj.ui.fragment.comic.BulletColorFragment
import com.garnolio.fj.ui.fragment.comic.BulletStyleFragment
import com.garnolio.fj.ui.view.BarrageView
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.comic.ComicDetailsViewModel
import chaptermenu.ChapterMenuDialog
import app.pay.vip.PayVipDialog
import java.util.ArrayList
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * The activity's binding and view model come from BaseActivity through getViewBinding and
 * getViewModelClass. All UI work here happens on the main thread through listeners and LiveData
 * observers.
 */
class ComicDetailsActivity :
    BaseActivity<ActivityComicDetailsBinding, ComicDetailsViewModel>() {

    /**
     * Lazily fetched from App on first use. It is passed into every ad callback so ad events go to
     * the same instance; the ad delegates of this screen read it too.
     */
    val adsViewModel: AdsViewModel by lazy {
        App.getAdsViewModel()
    }

    private val TAG = "ComicDetailsActivity"

    /**
     * Pages of the current chapter (or chapters, after load-more appends). Assigned in initData
     * and used by initClick and by the chapter result observers.
     */
    private lateinit var comicDetailsAdapter: ComicDetailsAdapter
    /**
     * Chapter menu list; it receives the chapter list after it has been sorted by sort, so a click
     * position indexes that sorted order.
     */
    private lateinit var comicDetailsMenuAdapter: ComicDetailsMenuAdapter
    /**
     * Last comic details received. It stays null until the first details reply arrives, so every
     * lookup by sort or chapter id returns its fallback until then.
     */
    private var comicDetailsData: ComicDetailsData? = null
    /**
     * Holds the running coupon countdown started by startCouponTimer.
     */
    var countDownTimer: CountDownTimer? = null
    private lateinit var openVipRl: RelativeLayout
    private lateinit var vipClose: ImageView
    /**
     * Reports keyboard show and hide events. These drive onKeyboardShown and onKeyboardHidden and
     * decide what a tap on the mask layer does.
     */
    private var keyboardUtil: KeyboardUtil? = null
    /**
     * Created in initClick. The payment observers and showPayVIP reach it with null checks, so a
     * reply that arrives before initClick is ignored.
     */
    var payDialog: PayVipDialog? = null
    /**
     * Holds the color and style fragments in ViewPager2 order: index 0 is color and index 1 is
     * style. bulletColorTab and bulletStyleTab switch to these indices.
     */
    private val fragmentList: MutableList<Fragment> = ArrayList()
    /**
     * Set by BulletColorFragment. Sent with each bullet and used for the locally inserted copy of
     * the user's own bullet.
     */
    private var selectedBulletColorIndex = 0
    private var selectedBulletStyleIndex = 0
    /**
     * Comic id from the launching intent. It is empty when the extra is missing.
     */
    private var comicId = ""
    private var clickSource = ""
    /**
     * Set after a successful send. The next barrage list reply then inserts the user's own text at
     * the front and clears this flag.
     */
    private var isSend = false
    /**
     * When non-null, chapter loading goes through the member endpoints instead of
     * comicUserClicksOnComic.
     */
    var memberBean: MemberComicListData? = null
    /**
     * Chapter whose bullets are fetched and sent. It is updated in the result observers only after
     * a chapter reply arrives.
     */
    private var curChapterId = ""
    /**
     * Id returned when a reading record starts. onStop passes it back to end the record, and it is
     * still empty if no start reply has come yet.
     */
    private var recordsId = ""
    /**
     * Target chapter of the request in flight. Ad-unlock, pay-success and member unlock paths
     * reload or unlock this id rather than curChapterId.
     */
    var futureChapterId = ""
    var unlockModuleItem = UnlockModuleItem()
    /**
     * Copied from the last handleUserClickOnChapter call. The result observers read it to decide
     * whether to show an interstitial. Pay and unlock retries set it to false.
     */
    private var isShowInsert = false
    /**
     * Request source read by the result observers: -1 previous, 0 first load, 1 load-more append,
     * 2 next chapter, 3 menu pick.
     */
    private var from = 0

    /**
     * Touch start position inside the coupon view (x, y) and the view's own position at that
     * moment (x1, y1). They are used only by the coupon drag listener.
     */
    var x = 0f
    var y = 0f
    var x1 = 0f
    var y1 = 0f

    /**
     * Sort value of the chapter on screen, matching ComicChapter.sort. It is 0 until details load.
     * Titles use index sort - 1, which assumes sort values run 1..n over the sorted list.
     * selectSort below holds the sort picked from the menu until its reply arrives.
     */
    private var sort = 0

    //选择章节
    private var selectSort = 0
    override fun getViewBinding(): ActivityComicDetailsBinding {
        return ActivityComicDetailsBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ComicDetailsViewModel> {
        return ComicDetailsViewModel::class.java
    }

    /**
     * 调整 ViewPager2 的高度，使其与当前页面的内容高度匹配
     */
    private fun adjustViewPagerHeight(position: Int) {
        // The position must index fragmentList. A fragment whose view has not been created yet is
        // skipped silently, so the pager keeps its current height.
        if (position < 0 || position >= fragmentList.size) return
        val fragment = fragmentList[position]
        val fragmentView = fragment.view ?: return

        // 在下一个主线程周期获取测量后的高度
        fragmentView.post {
            // The view is measured at exactly the pager's width with an unspecified height, which
            // gives the height its content needs at that width.
            fragmentView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    binding.viewPager.width,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Adds 20 px to the measured height. For a content height of 300 px the pager becomes
            // 320 px. The positive check keeps a zero-height measure from having any effect.
            val height = fragmentView.measuredHeight+ 20
            if (height > 0) {
                // Reassigning layoutParams, rather than only mutating them, triggers a new layout
                // pass with the new height.
                binding.viewPager.layoutParams = binding.viewPager.layoutParams.apply {
                    this.height = height
                }
            }
        }
    }

    //根据排序值获取章节的id
    private fun getChapterId(sort: Int):String{
         // A linear scan over comicChapter. It returns the first chapter whose sort matches. It
         // returns "" when nothing matches or details are not loaded, and "" is then passed on as
         // the chapter id.
         comicDetailsData?.let {
            for (element in it.comicChapter){
                if(sort==element.sort)return element.chapterId?:""
            }
         }
        return ""
    }

    //根据章节的id获取排序值
    private fun getSortNumber(chapterId: String):Int{
        // Inverse of getChapterId. An unknown id or missing details yields 1, so the screen falls
        // back to treating the chapter as the first one.
        comicDetailsData?.let {
            for (element in it.comicChapter){
                if(chapterId==element.chapterId)return element.sort
            }
        }
        return 1
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initClick() {
        // Requires initData to have run first, because comicDetailsAdapter,
        // comicDetailsMenuAdapter and openVipRl are lateinit fields assigned there.
        super.initClick()

        initVipFloat()

        binding.favoriteButton.setOnClickListener {
            binding.bulletPanel.visibility = View.VISIBLE

        }

        // 下拉切到上一章
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            //表示不是第一章
            if(sort>1) {
                // Only runs when sort > 1. sort is 1-based, so index sort - 2 is the previous
                // chapter; the from -1 reply lowers sort by one and replaces the page list.
                val prevChapterId = comicDetailsData?.comicChapter?.get(sort - 2)?.chapterId ?: ""
                futureChapterId = prevChapterId
                handleUserClickOnChapter(
                    comicId,
                    prevChapterId,
                    -1, true
                )
            }
            // The refresh indicator is closed right away, whether or not a request was started.
            refreshLayout.finishRefresh()
        }

        // 上拉加载下一章
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            comicDetailsData?.let { data ->
                if (sort < data.comicChapter.size) {
                    // sort is 1-based, so index sort is the next chapter. The from 1 reply
                    // appends pages after the current ones and raises sort by one.
                    val nextChapterId = data.comicChapter[sort].chapterId ?: ""
                    futureChapterId = nextChapterId
                    handleUserClickOnChapter(
                        comicId,
                        nextChapterId,
                        1, true
                    )
                }
            }
            refreshLayout.finishLoadMore()
        }

        // 给Adapter添加点击事件
        comicDetailsAdapter.onItemClickListener = object :
            ComicDetailsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // 显示弹幕布局
                binding.bulletPanel.visibility = View.VISIBLE
            }

            override fun picLoadError() {
                viewModel.reportResourceAnomaly(comicId, curChapterId, "漫画")
            }
        }

        // 给选集列表添加点击事件
        comicDetailsMenuAdapter.setOnItemClickListener(object : ComicDetailsMenuAdapter.ComicDetailsMenuAdapterListener {
            // position indexes the sorted chapter list held by the menu adapter. The bullet panel
            // and banner are hidden before the new chapter loads.
            override fun onItemClick(view: View, position: Int) {
                val actualData = comicDetailsData
                if (actualData != null) {
                    binding.bulletPanel.visibility = View.GONE
                    binding.bannerContainer.visibility = View.GONE
                    val clickedChapter = actualData.comicChapter[position]
                    // selectSort is the clicked chapter's sort; "0" is looked up when the id is
                    // null, which falls back to 1. The from 3 reply sets sort to selectSort, and
                    // getChapterId(selectSort) resolves back to the first chapter with that sort.
                    selectSort =  getSortNumber(clickedChapter.chapterId?:"0")
                    futureChapterId = clickedChapter.chapterId?:""
                    handleUserClickOnChapter(
                        comicId,
                        getChapterId(selectSort),
                        3, true
                    )
                }
            }
        })

        // The isFinishing and isDestroyed check keeps a late tap from touching the keyboard or
        // views of a closing activity. The first tap closes the keyboard, and a tap with no
        // keyboard closes the bullet panel.
        binding.maskLayer.setOnClickListener {
            if (!isFinishing && !isDestroyed) {
                LogUtil.d(TAG, "maskLayer: ${keyboardUtil?.isKeyboardShown()}")
                if (keyboardUtil?.isKeyboardShown() == true) {
                    keyboardUtil?.hideKeyboard(binding.bulletInput)
                } else {
                    binding.bulletPanel.visibility = View.GONE
                }
            }
        }

        binding.chaptersButton.setOnClickListener {
            //表示不是第一章
            if(sort>=2) {
                //上一章的id
                val prevChapterId = comicDetailsData?.comicChapter?.get(sort - 2)?.chapterId ?: ""
                futureChapterId = prevChapterId
                handleUserClickOnChapter(
                    comicId,
                    prevChapterId,
                    -1, true
                )
            }
        }

        binding.chapterFooter.setOnClickListener {
            // Shows a banner in bannerAdView2 and reveals its container. The last argument passes
            // the current VIP state to AdShowManager.
            AdShowManager.showBannerAd(
                this,
                binding.bannerAdView2,
                ChapterBannerCallback(adsViewModel, AdTrigger.COMIC_CHAPTER_BOTTOM.value),
                App.isComicActive()
            )
            binding.bannerContainer.visibility = View.VISIBLE

        }

        // 收藏 / 取消收藏
        binding.collectButton.setOnClickListener {
            // Does nothing until details load. Deleting sends the id inside brackets, so comic 42
            // is sent as "[42]". The favorites flag and icon change only in the result observers.
            comicDetailsData?.let {
                if (it.favorites) {
                    viewModel.deleteComicCollect("[$comicId]")
                } else {
                    viewModel.addComicCollect(comicId)
                }
            }
        }

        // sort is 1-based, so index sort is the chapter after the current one. For sort 3 with
        // five chapters, index 3 is requested, and the from 2 reply moves sort to 4 and replaces
        // the page list.
        binding.nextChapterButton.setOnClickListener {
            comicDetailsData?.let { data ->
                if (sort < data.comicChapter.size) {
                    //下一章的id
                    val nextChapterId = data.comicChapter[sort].chapterId ?: ""
                    futureChapterId = nextChapterId
                    handleUserClickOnChapter(
                        comicId,
                        nextChapterId,
                        2, true
                    )
                }
            }
        }

        binding.closeBannerButton.setOnClickListener {
            binding.bannerContainer.visibility = View.GONE
        }

        binding.chapterListButton.setOnClickListener {
            // The menu dialog is built with the barrage view and a listener whose item click does
            // nothing; the setting listener applies each bullet setting to the barrage view.
            val menuDialog = ChapterMenuDialog(this, binding.barrageView)
            menuDialog.setSettingListener(ChapterMenuSettingListener(this))
            menuDialog.setListener(object : ChapterMenuDialog.ChapterMenuDialogListener {
                override fun onItemClick(view: View, position: Int) {}
            })
            menuDialog.show()
        }

        binding.bulletInput.setOnClickListener {
            keyboardUtil?.showKeyboard(binding.bulletInput)
        }

        // 弹幕输入框软键盘发送
        binding.bulletInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Only the IME send action is consumed. Other editor actions return false and keep
                // their default handling.
                sendBullet()
                true
            } else {
                false
            }
        }

        // 发送弹幕按钮点击事件
        binding.sendBulletButton.setOnClickListener {
            sendBullet()
        }

        // 弹幕颜色
        binding.bulletColorTab.setOnClickListener {
            // Both tabs show the same pager and jump without animation. The pager is hidden again
            // when the keyboard closes.
            binding.viewPager.visibility = View.VISIBLE
            binding.viewPager.setCurrentItem(0, false)
        }

        // 弹幕样式
        binding.bulletStyleTab.setOnClickListener {
            binding.viewPager.visibility = View.VISIBLE
            binding.viewPager.setCurrentItem(1, false)
        }

        binding.barrageView.setOnAllBarragesCompleteListener(object :
            BarrageView.OnAllBarragesCompleteListener {
            // When a batch finishes, the next batch is fetched after barrageTime ms. It
            // starts from the last shown barrage id, or 0 when that is null.
            override fun onAllBarragesComplete(currentBarrageId: Int?) {
                // 本批弹幕播放完后延迟拉取下一批 (posted under this screen, which onDestroy drops)
                HandlerCompat.postDelayed(mainHandler, {
                    // Uses curChapterId at the moment the delay ends, so a chapter change during
                    // the delay fetches bullets for the new chapter.
                    viewModel.getBarrageList(
                        comicId,
                        curChapterId,
                        currentBarrageId ?: 0,
                        200
                    )
                }, this@ComicDetailsActivity, binding.barrageView.barrageTime)

            }

        })


        //付费
        payDialog = PayVipDialog(this, comicId, 2, false, this,"1")
        // Connects PayVipDialog steps to view-model calls. Price list, payment methods, order start
        // and status query each come back through the matching observers in initObserver, which
        // hand the data back to the dialog.
        payDialog!!.callback = object : PayVipDialog.PayCallback {
            override fun getMemberPriceList() {
                viewModel.getMemberPriceList()
            }

            override fun startPaymentFailed(orderId: String, status: String) {
                viewModel.startPaymentFailed(
                    orderId,
                    status
                )
            }

            override fun getPaymentMethod(version: String) {
                viewModel.getPaymentMethod(version)
            }

            override fun initiationOfPayment(
                methodId: String,
                priceId: String,
                purchaseSource: String,
                sourceId: String,
                versionCode: String
            ) {
                // Logs a click behavior event before the payment request is sent.
                viewModel.trackEvent(
                    "clickOpenMemberBtn", "other", "userClick",
                    "漫画详情页", "开通会员", "", "",
                    "漫画详情页", ""
                )
                viewModel.initiationOfPayment(
                    methodId, priceId, purchaseSource, sourceId, versionCode
                )
            }

            override fun queryPaymentResult(orderId: String) {
                viewModel.queryPaymentResult(orderId)
            }

            // Plays a reward ad through LookAdsRewardDelegate. The ad-watch observer then unlocks
            // futureChapterId, and the unlock observer reloads it.
            override fun lookAds(source: String) {
                AdShowManager.showRewardAd(
                    this@ComicDetailsActivity,
                    LookAdsRewardDelegate(this@ComicDetailsActivity, source, adsViewModel, AdTrigger.COMIC_DETAILS_UNLOCK.value, loadingDialog),
                    App.isComicActive()
                )
            }

            // Reloads the chapter that triggered payment with the current from and no
            // interstitial.
            override fun paySuccess() {
                handleUserClickOnChapter(
                    comicId,
                    futureChapterId,
                    from, false
                )
            }
        }


    }

    /**
     * 初始化优惠券
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initCoupon() {
        //判断优惠券是否已经到期
        val prefName = SpUtil.getLong(this, "KEY_COUPON_TIME", 0L)
        // The coupon shows while now is within 3,600,000 ms (one hour) of the saved time. With no
        // saved time the default 0 makes this false, so the coupon stays hidden. VIP users never
        // see it.
        if (3600000 + prefName > System.currentTimeMillis()) {
            //如果现在已经是会员了，就隐藏
            if(App.isComicActive()){
                binding.couponLayout.couponClose.visibility = View.GONE

            }else{
                //显示优惠券
                binding.couponLayout.couponClose.visibility = View.VISIBLE
                // The timer runs only in the non-VIP branch, so countDownTimer stays null when the
                // coupon is hidden.
                startCouponTimer(prefName)
            }
        } else {
            binding.couponLayout.couponClose.visibility = View.GONE
        }

        binding.couponLayout.couponCloseButton.setOnClickListener {
            binding.couponLayout.couponClose.visibility = View.GONE
        }

        // Tapping the coupon sets MainActivity's go-VIP flag and opens MainActivity.
        binding.couponLayout.couponClose.setOnClickListener {
            MainActivity.isGoVip = true
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)

        }


        // Lets the user drag the coupon view. Returning false on DOWN and MOVE leaves the view's
        // own click handling active.
        binding.couponLayout.couponClose.setOnTouchListener(object : View.OnTouchListener {
            // The screen size is read once when the listener is created and used as the drag
            // bounds afterwards.
            var display = windowManager.defaultDisplay
            var width = display.width
            var height = display.height
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                when (motionEvent.action) {
                    // The touch point relative to the view and the view's starting position are
                    // stored in the activity fields x, y, x1 and y1.
                    MotionEvent.ACTION_DOWN -> {
                        x = motionEvent.x
                        y = motionEvent.y
                        x1 = view.x
                        y1 = view.y
                        return false
                    }

                    // event.x is relative to the view, which moves with the finger, so each MOVE
                    // shifts the view by the finger's offset from its first touch point. This
                    // keeps the same spot under the finger.
                    MotionEvent.ACTION_MOVE -> {
                        val disX = motionEvent.x - x
                        val disY = motionEvent.y - y
                        val coupon = binding.couponLayout.couponClose
                        coupon.x = coupon.x + disX
                        coupon.y = coupon.y + disY
                        // 限制悬浮球不能超出屏幕边界
                        if (coupon.x < 0f) {
                            coupon.x = 0f
                        }
                        // Clamps x to 0..screen width minus the view width, and y from 80 down to
                        // the screen height minus the view's width.
                        if (coupon.x > width - coupon.width) {
                            coupon.x = (width - coupon.width).toFloat()
                        }
                        if (coupon.y < 80f) {
                            coupon.y = 80f
                        }
                        if (coupon.y > height - coupon.width) {
                            coupon.y = (height - coupon.width).toFloat()
                        }
                        return false
                    }

                    // If the view moved more than 10 px on either axis, UP is consumed and the
                    // click listener does not fire. A small jitter still counts as a tap.
                    MotionEvent.ACTION_UP -> return if (abs(binding.couponLayout.couponClose.x - x1) > 10 ||
                        abs(binding.couponLayout.couponClose.y - y1) > 10
                    ) {
                        true
                    } else {
                        false
                    }

                    else -> return false
                }
            }


        })
    }

    /**
     * Reads intent extras, restores saved bullet settings, sets up adapters, the keyboard watcher
     * and the style pager, then requests the comic details. The chapter flow starts only when the
     * details observer fires.
     */
    override fun initData() {
        // 针对顶部栏设置WindowInsets监听
        setupWindowInsetsForTopBar()

        comicId = intent.getStringExtra("id") ?: ""
        clickSource = intent.getStringExtra("clickSource") ?: ""
        // memberBean stays null when the extra is absent or null, which selects the plain comic
        // path in handleUserClickOnChapter.
        memberBean = intent.getSerializableExtra("memberComic") as MemberComicListData?
        openVipRl = binding.root.findViewById(R.id.open_vip_rl)
        vipClose = binding.root.findViewById(R.id.vip_close)

        // 初始化弹幕设置
        val barrageView = binding.barrageView
        // Saved bullet settings, with defaults of 3 lines, speed 2, text size 2 and alpha 1.0 when
        // nothing is stored.
        val lineNum = SpUtil.getInt(this, "BARRAGE_LINENUM", 3)
        val speed = SpUtil.getInt(this, "BARRAGE_SPEED", 2)
        val textSize = SpUtil.getInt(this, "BARRAGE_TEXTSIZE", 2)
        barrageView.setLineCount(lineNum)
        barrageView.setSpeed(speed)
        barrageView.setTextSize(textSize)
        barrageView.barrageAlpha = SpUtil.getFloat(this, "BARRAGE_ALPHA", 1.0f)

        // 初始化适配器
        comicDetailsAdapter = ComicDetailsAdapter(this)
        binding.detailsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.detailsList.adapter = comicDetailsAdapter

        // 初始化选集列表适配器
        comicDetailsMenuAdapter = ComicDetailsMenuAdapter(this)
        binding.chapterMenuList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.chapterMenuList.adapter = comicDetailsMenuAdapter

        // 滚动时暂停图片加载，停止后恢复
        binding.chapterMenuList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Glide requests pause while the chapter menu is dragged or settling and resume when
            // it stops. Other scroll states leave them unchanged.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Glide.with(this@ComicDetailsActivity).resumeRequests()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        Glide.with(this@ComicDetailsActivity).pauseRequests()
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Glide.with(this@ComicDetailsActivity).pauseRequests()
                    }
                }
            }
        })

        // 初始化KeyboardUtil
        keyboardUtil = KeyboardUtil(this)
        keyboardUtil?.setOnKeyboardVisibilityListener(object : KeyboardUtil.OnKeyboardVisibilityListener {
            override fun onKeyboardShow(keyboardHeight: Int) {
                onKeyboardShown(keyboardHeight)
            }

            // Hiding the keyboard also closes the color or style pager opened by the tabs.
            override fun onKeyboardHide() {
                // 键盘收起，布局回到底部
                onKeyboardHidden()
                binding.viewPager.visibility = View.GONE
            }
        })

        val bulletColorFragment = BulletColorFragment()
        // The fragment listeners store the chosen index. The index is read only when a bullet is
        // sent or the user's bullet is inserted locally.
        bulletColorFragment.setOnItemClickListener { position ->
            selectedBulletColorIndex = position
        }

        val bulletStyleFragment = BulletStyleFragment()
        bulletStyleFragment.setOnItemClickListener { position ->
            selectedBulletStyleIndex = position
        }

        fragmentList.add(bulletColorFragment)
        fragmentList.add(bulletStyleFragment)
        // User swipes are disabled, so the pager changes page only through the two tabs.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter =
            ComicLabelViewPagerAdapter(supportFragmentManager, lifecycle, fragmentList)

        // 禁用 ViewPager2 的状态保存，避免从缓存中恢复错误数据
        binding.viewPager.isSaveEnabled = false

        // 对 ViewPager2 进行初始高度调整
        binding.viewPager.post {
            adjustViewPagerHeight(0) // 默认选中 0
        }

        binding.pagerHost.setScrollEnabled(false)
        // The VIP check below uses the current isComicActive value.
        App.getLoginViewModel().fetchUserInfo()
        // 初始化VIP状态
        val isVip = App.isComicActive()
        if (isVip) {
            openVipRl.visibility = View.GONE
        } else {
            openVipRl.visibility = View.VISIBLE
        }
        // Starts the chain: the details reply picks the first chapter and calls
        // handleUserClickOnChapter with from 0.
        viewModel.getComicDetails(comicId, clickSource)
        initCoupon()


        AdShowManager.showBannerAd(
            this,
            binding.bannerAdView1,
            BottomBannerCallback(adsViewModel, AdTrigger.COMIC_DETAILS_BOTTOM.value),
            App.isComicActive()
        )

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        // Sorts chapters in place by sort, so list index and sort - 1 line up when sort values run
        // 1..n. It then starts at the shelf chapter when one exists, else the first. Any exception
        // while handling the reply is logged and the screen is left as it was.
        viewModel.getComicDetailsResult().observe(this) { comic ->
            LogUtil.d(TAG, "comicDetailsResult: $comic")
            try {
                this.comicDetailsData = comic
                if (!comic.comicChapter.isNullOrEmpty()) {
                    // 章节按 sort 升序排列
                    Collections.sort(comic.comicChapter) { chapter, other ->
                        chapter.sort.compareTo(other.sort)
                    }
                    // Both adapters get the sorted list, so menu positions and detail lookups use
                    // the same order.
                    comicDetailsMenuAdapter.resetChapters(comic.comicChapter)
                    comicDetailsMenuAdapter.notifyDataSetChanged()
                    comicDetailsAdapter.comicDetails = comic
                    comicDetailsAdapter.notifyItemChanged(0)
                    if (!comic.comicShelf.isNullOrEmpty()) {
                        curChapterId = comic.comicShelf
                        futureChapterId = comic.comicShelf
                    } else {
                        curChapterId = comic.comicChapter[0].chapterId ?: ""
                        futureChapterId = comic.comicChapter[0].chapterId ?: ""
                    }
                    //章节下标
                    sort = getSortNumber(curChapterId)

                    if (comic.favorites) {
                        binding.favoriteLabel.text = "已收藏"
                        binding.favoriteIcon.setImageResource(R.drawable.ic_collected)
                    } else {
                        binding.favoriteLabel.text = "收藏"
                        binding.favoriteIcon.setImageResource(R.drawable.ic_uncollected)
                    }
                    val index = sort - 1
                    if (index >= 0 && index < comic.comicChapter.size) {
                        binding.chapterTitle.text = comic.comicChapter[index].chapterName
                    }
                    // Loads the starting chapter with from 0, which keeps sort unchanged and
                    // replaces the page list.
                    handleUserClickOnChapter(comicId, curChapterId, 0, true)
                } else {
                    LogUtil.e(TAG, "comicChapter is null or empty")
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "comicUserClicksOnComicResult error: ${e.message}", e)
            }
        }

        val chapterConfig = viewModel.getChapterConfigResult()
        chapterConfig.observe(this) { item ->
            LogUtil.d(TAG, "chapterConfigResult: $item")
            // 依次检查解锁方式，命中第一个可用的即处理
            for (i in 0 until item.unlock!!.size) {
                // Walks the unlock list in order and acts on the first usable entry. Type 2 counts
                // only for logged-in users, and type 3 also stores the entry for the ad prompt. A
                // null unlock list throws, and if no entry is usable a toast is shown.
                when (item.unlock[i].unlockType) {
                    1 -> {
                        viewModel.memberUserClickOnChapter(memberBean?.id ?: "0", futureChapterId, "1")
                        return@observe
                    }

                    2 -> if (App.isLoggedIn()) {
                        viewModel.memberUserClickOnChapter(memberBean?.id ?: "0", futureChapterId, "2")
                        return@observe
                    }

                    3 -> {
                        viewModel.queryMemberChapterUnlock(memberBean?.id ?: "0", futureChapterId)
                        unlockModuleItem = item.unlock[i]
                        return@observe
                    }
                }
            }
            ToastUtil.showMessage("您还未解锁该章节哦~")
        }

        val unlock = viewModel.getQueryMemberChapterUnlockResult()
        unlock.observe(this) { isUnlock ->
            LogUtil.d(TAG, "queryMemberChapterUnlockResult: $isUnlock")
            // Unlocked chapters load with "3" as the third argument. Otherwise a prompt is built
            // from unlockModuleItem, which the chapter-config observer set before asking for this
            // status.
            if (isUnlock) {
                viewModel.memberUserClickOnChapter(memberBean?.id ?: "0", futureChapterId, "3")
            } else {
                var unlockDialog = VipUnlockDialog(
                    this, "提示",
                    "观看${unlockModuleItem.unlockValue}广告即可解锁章节", "看广告", "取消"
                )
                // 看广告 plays rewarded ads until unlockValue of them are watched, then unlocks.
                unlockDialog.setListener(ComicVipUnlockListener(this, Ref.IntRef(), Ref.ObjectRef<VipUnlockDialog?>().apply { element = unlockDialog }))
                unlockDialog.show()
            }
        }

        // Handles a plain chapter reply. It may show an interstitial, then applies from: -1, 2 and
        // 3 replace the list and move sort, 0 replaces without moving, and 1 appends and moves
        // forward. Afterwards it refetches bullets for curChapterId from id 0 and sets the title
        // at index sort - 1, ignoring any exception the lookup throws.
        viewModel.getComicUserClicksOnComicResult().observe(this) { comicChapterList ->
            LogUtil.d(TAG, "comicUserClicksOnComicResult: $comicChapterList")
            if (isShowInsert) {
                AdShowManager.showIntersAd(
                    this,
                    CouponIntersAdDelegate(this, adsViewModel, AdTrigger.COMIC_DETAILS_CHAPTER.value),
                    App.isComicActive()
                )
            }
            when (from) {
                -1 -> {
                    comicDetailsAdapter.pagers.clear()
                    // sort is lowered before the lookup, so sort 4 becomes 3 and curChapterId
                    // becomes the chapter with sort 3.
                    curChapterId = getChapterId(--sort)
                    comicDetailsAdapter.submitPagers(comicChapterList!!, sort)
                    comicDetailsAdapter.notifyDataSetChanged()
                }

                0 -> {
                    comicDetailsAdapter.pagers.clear()
                    comicDetailsAdapter.submitPagers(comicChapterList!!, sort)
                    comicDetailsAdapter.notifyDataSetChanged()
                }

                1 -> {
                    // Load-more keeps the pages already shown and adds the new chapter's pages
                    // after them.
                    curChapterId = getChapterId(++sort)
                    val size = comicDetailsAdapter.itemCount
                    comicDetailsAdapter.appendPagers(comicChapterList!!)
                    comicDetailsAdapter.notifyItemRangeInserted(size, comicDetailsAdapter.itemCount - size)
                }

                2 -> {
                    comicDetailsAdapter.pagers.clear()
                    curChapterId = getChapterId(++sort)
                    comicDetailsAdapter.submitPagers(comicChapterList!!, sort)
                    comicDetailsAdapter.notifyDataSetChanged()
                }

                3 -> {
                    comicDetailsAdapter.pagers.clear()
                    // Menu picks jump straight to the sort saved at click time instead of stepping
                    // by one.
                    sort = selectSort
                    curChapterId = getChapterId(sort)
                    comicDetailsAdapter.submitPagers(comicChapterList!!, sort)
                    comicDetailsAdapter.notifyDataSetChanged()
                }
            }
            viewModel.getBarrageList(comicId, curChapterId, 0, 200)
            if (comicDetailsData != null && sort > 0) {
                try {
                    binding.chapterTitle.text = comicDetailsData!!.comicChapter[sort - 1].chapterName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        val memberComicChapterListResult =
            viewModel.getMemberUserClickOnChapterResult()
        // Same from handling as the plain chapter observer, applied to replies from the member
        // chapter endpoint. It is used for member comics and after an unlock check succeeds.
        memberComicChapterListResult.observe(this) { memberComicChapterList ->
            LogUtil.d(
                TAG,
                "memberUserClickOnChapterResult: $memberComicChapterList"
            )
            if (isShowInsert) {
                AdShowManager.showIntersAd(
                    this,
                    MemberChapterIntersCallback(adsViewModel, AdTrigger.COMIC_DETAILS_CHAPTER.value),
                    App.isComicActive()
                )
            }
            when (from) {
                -1 -> {
                    comicDetailsAdapter.pagers.clear()
                    curChapterId = getChapterId(--sort)
                    comicDetailsAdapter.submitPagers(memberComicChapterList!!, sort)
                    comicDetailsAdapter.notifyDataSetChanged()
                }

                0 -> {
                    comicDetailsAdapter.pagers.clear()
                    comicDetailsAdapter.submitPagers(memberComicChapterList!!, sort)
                    comicDetailsAdapter.notifyDataSetChanged()
                }

                1 -> {
                    curChapterId = getChapterId(++sort)
                    val size = comicDetailsAdapter.itemCount
                    comicDetailsAdapter.appendPagers(memberComicChapterList!!)
                    comicDetailsAdapter.notifyItemRangeInserted(size, comicDetailsAdapter.itemCount - size)
                }

                2 -> {
                    comicDetailsAdapter.pagers.clear()
                    curChapterId = getChapterId(++sort)
                    comicDetailsAdapter.submitPagers(memberComicChapterList!!, sort)
                    comicDetailsAdapter.notifyDataSetChanged()
                }

                3 -> {
                    comicDetailsAdapter.pagers.clear()
                    sort = selectSort
                    curChapterId = getChapterId(sort)
                    comicDetailsAdapter.submitPagers(memberComicChapterList!!, sort)
                    comicDetailsAdapter.notifyDataSetChanged()
                }
            }
            // Bullets restart from id 0 for the chapter now on screen.
            viewModel.getBarrageList(comicId, curChapterId, 0, 200)
            if (comicDetailsData != null && sort > 0) {
                try {
                    binding.chapterTitle.text = comicDetailsData!!.comicChapter[sort - 1].chapterName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        viewModel.getResourceAnomalyResult()
            .observe(this) { resourceAnomalyResult ->
                LogUtil.d(
                    TAG,
                    "resourceAnomalyResult: $resourceAnomalyResult"
                )
            }

        viewModel.getDeleteComicCollectResult().observe(this) { deleteComicCollectResult ->
            LogUtil.d(
                TAG,
                "deleteComicCollectResult: $deleteComicCollectResult"
            )
            // Only the exact string "true" clears the favorite state. Any other reply leaves the
            // flag and icon as they were.
            if (comicDetailsData != null && "true" == deleteComicCollectResult) {
                comicDetailsData!!.favorites = false
                binding.favoriteLabel.text = "收藏"
                binding.favoriteIcon.setImageResource(R.drawable.ic_uncollected)
            }
        }

        viewModel.getAddComicCollectResult().observe(this) { addComicCollectResult ->
            LogUtil.d(
                TAG,
                "addComicCollectResult: $addComicCollectResult"
            )
            if (comicDetailsData != null && "true" == addComicCollectResult) {
                comicDetailsData!!.favorites = true
                binding.favoriteLabel.text = "已收藏"
                binding.favoriteIcon.setImageResource(R.drawable.ic_collected)
            }
        }

        viewModel.getUserReadingRecordStartResult()
            .observe(this) { recordsId ->
                LogUtil.d(
                    TAG,
                    "userReadingRecordStartResult: $recordsId"
                )
                // Kept for onStop, which ends the record with this id.
                this.recordsId = recordsId
            }

        viewModel.getUserReadingRecordEndResult().observe(this) { s ->
            LogUtil.d(
                TAG,
                "userReadingRecordEndResult: $s"
            )
        }

        val memberPriceList = viewModel.getMemberPriceListResult()
        // The payment observers pass each reply to the dialog. A null value throws at the non-null
        // assertion.
        memberPriceList.observe(this) { list ->
            payDialog?.updateVipList(list!!)
        }
        val paymentData = viewModel.getPaymentMethodResult()
        paymentData.observe(this) { list ->
            payDialog?.setPaymentMethods(list!!)
        }
        val paymentResultList = viewModel.getInitiationOfPaymentResult()
        paymentResultList.observe(this) { paymentData ->
            payDialog?.startPayment(paymentData!!)
        }
        val paymentStatus = viewModel.getPaymentStatusResult()
        paymentStatus.observe(this) { orderStatus ->
            payDialog?.onPayResult(orderStatus!!)
        }
        val adWatch = viewModel.getAdWatchResult()
        adWatch.observe(this) {
            // A watched reward ad unlocks futureChapterId. An empty id skips the unlock.
            Log.e("请求成功", futureChapterId)
            if (!TextUtils.isEmpty(futureChapterId)) {
                viewModel.unlockChapter(futureChapterId)
            }
        }
        val unlockChapter = viewModel.getUnlockChapterResult()
        unlockChapter.observe(this) {
            // Once unlocked, the chapter is requested again with the stored from and no
            // interstitial, so the normal result observers place its pages.
            if (!TextUtils.isEmpty(futureChapterId)) {
                handleUserClickOnChapter(
                    comicId,
                    futureChapterId,
                    from, false
                )

            }
        }

        viewModel.errorState.observe(this) { s -> LogUtil.d(TAG, "errorState: $s") }

        viewModel.apiException.observe(this) { e ->
            LogUtil.d(TAG, "apiException: ${e.code}, ${e.msg}")
            // Codes 510 and 520 open the pay dialog, and 520 first shows the error message. Other
            // codes are only logged.
            when (e.code) {
                510 -> showPayVIP()
                520 -> {
                    ToastUtil.showMessage(e.message)
                    showPayVIP()
                }
            }
        }


        viewModel.getBarrageListResult().observe(this) { barrageListResult ->
            LogUtil.d(TAG, "barrageListResult: $barrageListResult")
            // The user's own bullet is added at the front of the next reply with the current color
            // and style. Its id is the current time modulo 10,000,000, so it fits in an Int. The
            // input is cleared only here, after its text has been copied.
            if (isSend) {
                isSend= false
                // 把自己刚发送的弹幕插到最前面
                barrageListResult.add(
                    0, BarrageListData(
                        (System.currentTimeMillis() % 10000000).toInt(),
                        binding.bulletInput.text.toString(),
                        1,
                        selectedBulletColorIndex,
                        selectedBulletStyleIndex
                    )
                )
                binding.bulletInput.text.clear()
            }
            // A null reply throws here.
            binding.barrageView.addBarrages(barrageListResult!!)
        }

        viewModel.getSendBarrageResult().observe(this) { sendBarrageResult ->
            LogUtil.d(TAG, "sendBarrageResult: $sendBarrageResult")
            // 弹幕发送成功
            if (sendBarrageResult) {
                // 关闭输入框
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // On success the keyboard closes and isSend is set. The list fetched from the
                // current barrage id then carries the user's bullet into the barrage view.
                inputMethodManager.hideSoftInputFromWindow(
                    binding.bulletInput.windowToken,
                    0
                )
                ToastUtil.showMessage("弹幕发送成功")
                isSend = true
                val curId = binding.barrageView.currentBarrageId
                // 轮询新弹幕
                viewModel.getBarrageList(
                    comicId,
                    curChapterId,
                    curId ?: 0,
                    200
                )

            }

        }

        // Any login result reloads the details, which reruns the details observer and reloads the
        // starting chapter with from 0.
        App
            .getLoginViewModel()
            .loginResult.observe(this) { loginResult ->
                LogUtil.d(TAG, "loginResult: $loginResult")
                // 重新获取漫画详情
                viewModel.getComicDetails(comicId, clickSource)
            }
    }

    /**
     * 处理用户点击章节的逻辑
     * @param comicId 漫画id
     * @param chapterId 要请求的章节id
     * @param from 来源：-1 上一章，0 首次进入，1 上拉加载，2 下一章，3 选集
     * @param isShowInsert 是否展示插屏广告
     * 普通漫画直接请求章节内容；会员漫画按是否会员专属走不同接口
     */
    private fun handleUserClickOnChapter(
        comicId: String,
        chapterId: String,
        from: Int, isShowInsert: Boolean,

        ) {
        //来源
        this.from = from
        // Both flags are stored before the request, so the reply observers read them when it
        // returns. A newer call before the reply overwrites them.
        this.isShowInsert = isShowInsert
        // Plain comics use the comic endpoint. Member-exclusive comics, where memberExclusive is
        // 1, load the chapter directly with an empty third argument. Other member comics first
        // fetch the chapter config, whose observer chooses how to unlock.
        if (memberBean == null) {
            viewModel.comicUserClicksOnComic(chapterId, comicId)
        } else {
            // 会员专属漫画
            if (memberBean?.memberExclusive?.toInt() == 1) {
                viewModel.memberUserClickOnChapter(memberBean?.id ?: "0", chapterId, "")

            } else {
                viewModel.getChapterConfig( memberBean?.comicId ?: "0",chapterId,memberBean?.chapterJson)

            }
        }
    }



    /**
     * 初始化VIP悬浮球点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initVipFloat() {
        // VIP users get no floating ball and no touch or click handlers on it.
        val isVip = App.isComicActive()

        if (isVip) {
            openVipRl.visibility = View.GONE
            return
        }
        openVipRl.visibility = View.VISIBLE

        // Local copies are captured by the touch lambda, so this drag state is separate from the
        // coupon's fields.
        var x = 0f
        var y = 0f
        var x1 = 0f
        var y1 = 0f
        // Same drag logic as the coupon view. Bounds come from contentLayout instead of the
        // screen, with a top limit of 80.
        openVipRl.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = motionEvent.x
                    y = motionEvent.y
                    x1 = view.x
                    y1 = view.y
                    return@setOnTouchListener false
                }

                MotionEvent.ACTION_MOVE -> {
                    val disX = motionEvent.x - x
                    val disY = motionEvent.y - y
                    openVipRl.x = openVipRl.x + disX
                    openVipRl.y = openVipRl.y + disY
                    if (openVipRl.x < 0f) {
                        openVipRl.x = 0f
                    }
                    if (openVipRl.x > binding.contentLayout.width - openVipRl.width) {
                        openVipRl.x =
                            (binding.contentLayout.width - openVipRl.width).toFloat()
                    }
                    if (openVipRl.y < 80f) {
                        openVipRl.y = 80f
                    }
                    if (openVipRl.y > binding.contentLayout.height - openVipRl.width) {
                        openVipRl.y =
                            (binding.contentLayout.height - openVipRl.width).toFloat()
                    }
                    return@setOnTouchListener false
                }

                // Moving more than 10 px consumes the UP event and suppresses the click that opens
                // the VIP page.
                MotionEvent.ACTION_UP -> if (Math.abs(openVipRl.x - x1) > 10 ||
                    Math.abs(openVipRl.y - y1) > 10
                ) {
                    return@setOnTouchListener true
                } else {
                    return@setOnTouchListener false
                }

                else -> return@setOnTouchListener false
            }
        }

        openVipRl.setOnClickListener {
            MainActivity.isGoVip = true
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        // Closing hides the ball only while the activity lives. initVipFloat shows it again
        // whenever it runs for a non-VIP user.
        vipClose.setOnClickListener { openVipRl.visibility = View.GONE }
    }

    // 弹幕发送
    private fun sendBullet() {
        // Input is trimmed, so whitespace alone counts as empty and shows a toast instead of
        // sending.
        val input = binding.bulletInput.text.toString().trim()
        if (input.isEmpty()) {
            ToastUtil.showMessage("请输入弹幕内容")
            return
        }
        // With sort 3 the name at index 2 is sent. sort 0, before details load, sends an empty
        // name.
        val previousChapterName = if (sort<=0){
            ""
        }else{
            comicDetailsData?.comicChapter?.get(sort-1)?.chapterName?:""
        }
        // The reply goes to the send-result observer, which sets isSend and fetches the list that
        // carries the bullet into view.
        viewModel.sendBarrage(
            input, "1",
            selectedBulletColorIndex, selectedBulletStyleIndex, comicId, curChapterId,
             comicDetailsData?.comicInfo?.name?:"",previousChapterName
        )
    }

    // 键盘收起回调
    private fun onKeyboardHidden() {
        // Resets any upward shift from onKeyboardShown and restores the default bar in place of
        // the input tabs.
        binding.bulletLayout.translationY = 0f
        binding.viewPager.translationY = 0f
        binding.defaultBar.visibility = View.VISIBLE
        binding.bulletColorTab.visibility = View.GONE
        binding.bulletStyleTab.visibility = View.GONE
        binding.sendBulletButton.visibility = View.GONE
    }

    // 键盘弹出回调
    private fun onKeyboardShown(keyboardHeight: Int) {
        // The tabs and send button replace the default bar. The shift is computed after layout, so
        // bulletLayout's position already reflects the new bar.
        binding.defaultBar.visibility = View.GONE
        binding.bulletColorTab.visibility = View.VISIBLE
        binding.bulletStyleTab.visibility = View.VISIBLE
        binding.sendBulletButton.visibility = View.VISIBLE

        // 使用 post 确保在 bulletLayout 布局完成后再计算
        binding.bulletLayout.post {
            val location = IntArray(2)
            binding.bulletLayout.getLocationOnScreen(location)
            val bulletBottom = location[1] + binding.bulletLayout.height

            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            val visibleBottom = rect.bottom

            Log.d(
                TAG,
                "bulletBottom: $bulletBottom, visibleBottom: $visibleBottom, keyboardHeight: $keyboardHeight"
            )

            // Moves the input and pager up by the hidden amount. With a bulletLayout bottom of
            // 2000 and a visible bottom of 1400, both shift by -600. If nothing is covered, both
            // are reset to 0.
            if (bulletBottom > visibleBottom) {
                // 如果底部被遮挡，向上移动 bulletLayout
                val overlap = bulletBottom - visibleBottom
                binding.bulletLayout.translationY = -overlap.toFloat()
                binding.viewPager.translationY = -overlap.toFloat()
                Log.d(TAG, "Set translationY: -$overlap")
            } else {
                // 如果没有遮挡，确保位置归零
                binding.bulletLayout.translationY = 0f
                binding.viewPager.translationY = 0f
            }
        }
    }

    /**
     * Counts down the time left in the one-hour window from the saved time, ticking every 1000 ms.
     * A saved time 1,000,000 ms ago leaves 2,600,000 ms, and finishing hides the coupon.
     */
    private fun startCouponTimer(prefName: Long) {
        countDownTimer = object : CountDownTimer(
            3600000 + prefName - System.currentTimeMillis(), 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                binding.couponLayout.couponTime.text = TimeUtil.checkTime(millisUntilFinished)
            }

            override fun onFinish() {
                binding.couponLayout.couponClose.visibility = View.GONE
            }
        }.start()
    }

    /**
     * Skips closing activities and a dialog that is already showing. Does nothing before initClick
     * has created the dialog.
     */
    private fun showPayVIP() {
        if (isFinishing || isDestroyed) return
        if (payDialog != null && !payDialog!!.isShowing) {
            payDialog!!.show()
        }
    }

    /**
     * Stops the coupon countdown and the pending bullet fetch, drops the details reference and
     * clears Glide's memory cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        mainHandler.removeCallbacksAndMessages(this)
        comicDetailsData = null
        Glide.get(this).clearMemory()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Each visible period starts a reading record. The reply stores recordsId, and onStop ends the
     * record with it.
     */
    override fun onStart() {
        super.onStart()
        viewModel.userReadingRecordStart(comicId)
    }

    override fun onStop() {
        super.onStop()
        viewModel.userReadingRecordEnd(recordsId)
    }
}
