/*
 * Runs a scrolling novel reader. It takes the book id, starting chapter and chapter list from the
 * launching intent, asks ReadingNovelViewModel for one chapter at a time plus the catalogue, and
 * merges each returned chapter into txtList, which backs the content list. As a result,
 * neighbouring chapters stack up as the reader pulls down, pulls up or taps previous and next.
 * Every chapter request first sets itemPosition, and the chapter observer scrolls to that index
 * after rebuilding the list. API error codes open the pay dialog, and a finished payment or ad
 * reward reloads requestedChapterId. The screen also manages two draggable promo floats, reading settings
 * panels, ads, and a reading record that starts in onStart and ends in onStop.
 */
package com.garnolio.fj.ui.activity.novel

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Display
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.TimeUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.NovelCatalogueChapter
import com.garnolio.fj.data.model.remote.NovelDetailsData
import com.garnolio.fj.data.model.remote.NovelTxtChapterInfo
import com.garnolio.fj.data.model.remote.NovelTxtDetailsData
import com.garnolio.fj.databinding.ActivityReadingNovelBinding
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.adapter.novel.ReadingNovelAdapter
import com.garnolio.fj.ui.adapter.novel.ReadingContentAdapter
import com.garnolio.fj.viewmodel.novel.ReadingNovelViewModel

import app.pay.vip.PayVipDialog

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class ReadingNovelActivity : BaseActivity<ActivityReadingNovelBinding, ReadingNovelViewModel>() {
    private val TAG = "ReadingNovelActivity"

    /**
     * Adapter for the catalogue list (rvCatalogue); the size of its catalogue.list bounds
     * pull-up loading.
     */
    var catalogueAdapter: ReadingNovelAdapter? = null
    /**
     * Adapter for the chapter content list (rvContent); it receives txtList through
     * replaceChapters and also holds the font size and text colour settings.
     */
    var contentAdapter: ReadingContentAdapter? = null

    /**
     * Assigned twice in initData, so after that method runs this holds the manager of rvContent,
     * and every findFirstVisibleItemPosition call in this class reads the content list.
     */
    var linearLayoutManager: LinearLayoutManager? = null
    private var novelId: String?=null
    /**
     * Id of the chapter most recently requested by navigation, a catalogue tap or paging;
     * paySuccess, the ad server callback and userByBookChapterResult all reload this id.
     */
    var requestedChapterId: String?=null
    /**
     * Starting chapter id from the intent; used for the first request and again after a login.
     */
    var chapterId: String?=null
    /**
     * With pageSize 99999 the whole catalogue is requested as a single page starting at page 1.
     */
    private var pageNo = 1
    val pageSize = 99999
    /**
     * Book details from the intent; bookChapter is indexed by a loaded chapter's sort to find
     * neighbour chapter ids, and its size sets the progress bar maximum.
     */
    private var detailsBean: NovelDetailsData? = null
    var detailsBean2: NovelTxtDetailsData? = null
    var detailsBean3: NovelTxtDetailsData? = null
    private var bookName: String? = null
    /**
     * Chapters currently shown in rvContent, in adapter order; the merge in chapterContentResult
     * keeps neighbours by sort next to each other.
     */
    private val txtList = mutableListOf<NovelTxtChapterInfo?>()

    /**
     * First visible content position, captured just before a neighbour chapter is looked up from
     * txtList.
     */
    var firstVisiblePosition = 0
    /**
     * Target content position for the next chapterContentResult; set before each 章节内容 call and
     * read only by that observer's final scroll.
     */
    var itemPosition = 0

    /**
     * Reading-record id from readRecordResult, passed to endReadRecord in onStop; until a
     * non-empty id arrives it stays null and is sent as an empty string.
     */
    var recordsId:String?=null

    private val adsViewModel by lazy { App.getAdsViewModel() }
    /**
     * Touch-down point inside the coupon float (X, Y) and the float's position at that moment (X1,
     * Y1), shared by the coupon touch listener across one gesture.
     */
    private var X: Float = 0f
    var Y: Float = 0f
    var X1: Float = 0f
    var Y1: Float = 0f
    override fun getViewBinding(): ActivityReadingNovelBinding {
        return ActivityReadingNovelBinding.inflate(layoutInflater)
    }

    /**
     * Created once in initData; showPayVIP does nothing before then.
     */
    var payDialog:PayVipDialog?=null



    /**
     * Coupon countdown, started from initCoupon only while the coupon hour is still running.
     */
    var countDownTimer: CountDownTimer?=null

    /**
     * Shows the pay dialog only if it exists and is not already on screen, so repeated 510 or 520
     * errors don't open it twice.
     */
    private fun showPayVIP(){
        if(payDialog!=null&& payDialog?.isShowing()==false){
            payDialog?.show()
        }
    }

    /**
     * Counts down to one hour after startTime, ticking once a second. Example: a coupon stored 45
     * minutes ago leaves 15 minutes, so the label updates about 900 times before onFinish hides
     * the float.
     */
    private fun startCouponTimer(startTime:Long){
        val endTime = startTime + 60 * 60 * 1000
        val currentTime = System.currentTimeMillis()
        val timeDifferenceInMillis = endTime - currentTime
        countDownTimer = object : CountDownTimer(timeDifferenceInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val formattedTime = TimeUtil.checkTime(millisUntilFinished)
                binding.couponFloat.tvCountdown.text = formattedTime
            }
            override fun onFinish() {
                binding.couponFloat.couponView.visibility = View.GONE
            }
        }.apply {
            start()
        }
    }

    /**
     * Resets all three font-size options to the normal background so the caller can highlight only
     * the chosen one.
     */
    private fun resetFontSizeOptions(){
        binding.rbFontLarge.setBackgroundResource(R.drawable.bg_option_normal)
        binding.rbFontMedium.setBackgroundResource(R.drawable.bg_option_normal)
        binding.rbFontSmall.setBackgroundResource(R.drawable.bg_option_normal)
    }
    /**
     * Same reset for the four background options.
     */
    private fun resetBackgroundOptions(){
        binding.rbBgDefault.setBackgroundResource(R.drawable.bg_option_normal)
        binding.rbBgPaper.setBackgroundResource(R.drawable.bg_option_normal)
        binding.rbBgLight.setBackgroundResource(R.drawable.bg_option_normal)
        binding.rbBgDark.setBackgroundResource(R.drawable.bg_option_normal)
    }
    override fun getViewModelClass(): Class<ReadingNovelViewModel> {
        return ReadingNovelViewModel::class.java
    }

    /**
     * Shows the coupon float while the stored coupon start time is less than an hour old and the
     * user is not a VIP. It also wires the close and open-VIP taps and makes the float draggable.
     * With no stored time the default 0 is long past, so the float stays hidden.
     */
    fun initCoupon(){
        val couponStartTime = SpUtil.getLong(this,"KEY_COUPON_TIME",0)
        if(couponStartTime+60*60*1000>System.currentTimeMillis()){
            //优惠券还在有效期内
            if(App.isNovelActive()){
                binding.couponFloat.couponView.visibility = View.GONE
            }else{
                binding.couponFloat.couponView.visibility = View.VISIBLE
                //开始计时
                startCouponTimer(couponStartTime)
            }
        }else{
            //优惠券失效
            binding.couponFloat.couponView.visibility = View.GONE
        }

        // Close only hides the float on this screen; the stored start time is not touched.
        binding.couponFloat.ivCouponClose.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                binding.couponFloat.couponView.visibility = View.GONE
            }
        })
        // Flags MainActivity to go to the VIP page before starting it.
        binding.couponFloat.couponView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                MainActivity.isGoVip = true
                startActivity(Intent(this@ReadingNovelActivity, MainActivity::class.java))
            }
        })
        //对优惠券浮动按钮设置触摸监听
        binding.couponFloat.couponView.setOnTouchListener(object : View.OnTouchListener {
            // Screen size is read once when the listener is created, then used to keep the float
            // on screen while dragging.
            var display: Display = windowManager.defaultDisplay
            var width = display.width
            var height = display.height

            // Returns true only on a lift more than 10 px from where the float started. That
            // consumes the up event, so the click listener does not fire after a drag. Every other
            // event returns false, so the view's own click handling still sees it.
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean = run {
                //手指点击浮动按钮 手指按下
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    // motionEvent.x and y are relative to the float, so this records where inside
                    // it the finger landed.
                    X = motionEvent.x
                    Y = motionEvent.y
                    X1 = view.x
                    Y1 = view.y
                } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                    // Each move shifts the float by the finger's offset from that landing point
                    // inside the view; as the float follows the finger, that offset stays small.
                    binding.couponFloat.couponView.setX(binding.couponFloat.couponView.getX() + (motionEvent.x - X))
                    binding.couponFloat.couponView.setY(binding.couponFloat.couponView.getY() + (motionEvent.y - Y))

                    //移动范围在容器内 手指拖动悬浮按钮到界面左侧
                    if (binding.couponFloat.couponView.getX() < 0f) {
                        binding.couponFloat.couponView.setX(0f)
                    }
                    //移动范围在容器内 手指拖动悬浮按钮到界面右侧
                    if (binding.couponFloat.couponView.getX() > width - binding.couponFloat.couponView.getWidth()) {
                        binding.couponFloat.couponView.setX(width - binding.couponFloat.couponView.getWidth() - 0F)
                    }

                    //移动范围在容器内，手指拖动悬浮按钮到界面上侧
                    if (binding.couponFloat.couponView.getY() < 80f) {
                        binding.couponFloat.couponView.setY(80f)
                    }
                    //移动范围在容器内
                    if (binding.couponFloat.couponView.getY() > height - binding.couponFloat.couponView.getHeight()) {
                        binding.couponFloat.couponView.setY(
                            height - binding.couponFloat.couponView.getHeight() - 0F
                        )
                    }
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // Example: down with the float at x 300 and up with it at x 305 counts as a
                    // tap; at x 315 it counts as a drag.
                    if (Math.abs(binding.couponFloat.couponView.getX() - X1) > 10 || Math.abs(binding.couponFloat.couponView.getY() - Y1) > 10) {
                        return@run true
                    }
                }
                false
            }
        })
    }


    /**
     * Reads the intent, builds both lists and the pay dialog, wires the reading controls and
     * paging, then requests the first chapter and the catalogue.
     */
    override fun initData() {
        super.initData()

        setupWindowInsetsForTopBar()

        novelId = intent.getStringExtra("id")
        chapterId = intent.getStringExtra("chapterId")
        // A missing extra leaves detailsBean null, and the progress bar then keeps its default
        // max.
        detailsBean = intent.getSerializableExtra("bean") as NovelDetailsData?
        bookName = intent.getStringExtra("name")
        if (detailsBean != null) {
            // The progress max is the chapter count, and chapterContentResult sets progress to the
            // loaded chapter's sort.
            binding.progressBar.max = detailsBean!!.bookChapter!!.size
        }
        binding.tvTitle.text = bookName
        binding.tvCatalogueTitle.text = bookName
        catalogueAdapter = ReadingNovelAdapter(this)
        // The next assignment replaces this field with the content list's manager; rvCatalogue
        // keeps the one set here.
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvCatalogue.layoutManager = linearLayoutManager
        binding.rvCatalogue.adapter = catalogueAdapter
        contentAdapter = ReadingContentAdapter(this)
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvContent.layoutManager = linearLayoutManager
        binding.rvContent.adapter = contentAdapter

        payDialog = PayVipDialog(this,novelId?:"",3,false,this,"1")
        // Each callback forwards to the view model; results return to the dialog through the
        // observers in initObserver.
        payDialog!!.callback = object : PayVipDialog.PayCallback {
            override fun getMemberPriceList() {
                viewModel.仅阅读模块会员价格列表()
            }

            override fun getPaymentMethod(version: String) {
                viewModel.获取阅读模块支付方式(version)
            }

            override fun initiationOfPayment(
                methodId: String,
                priceId: String,
                purchaseSource: String,
                sourceId: String,
                versionCode: String
            ) {
                viewModel.开始支付购买会员(methodId,priceId,purchaseSource,sourceId,versionCode)
            }

            override fun lookAds(source: String) {
                // Reward ad for unlocking. When the server confirms, adServerCallbackResult starts
                // the userByBookChapter-then-reload chain for requestedChapterId.
                AdShowManager.showRewardAd(this@ReadingNovelActivity, LookAdsRewardListener(this@ReadingNovelActivity, source, adsViewModel, AdTrigger.NOVEL_DETAILS_UNLOCK.value, loadingDialog), App.isNovelActive())
            }

            override fun paySuccess() {
                // After payment, reloads requestedChapterId, aiming the scroll one past the current first
                // visible item.
                itemPosition = linearLayoutManager!!.findFirstVisibleItemPosition() + 1
                viewModel.章节内容(novelId ?: "", requestedChapterId ?: "")
            }

            override fun queryPaymentResult(orderId: String) {
                viewModel.开始查询支付状态(orderId)
            }

            override fun startPaymentFailed(orderId: String, status: String) {
                viewModel.支付失败触发后端要求(orderId, status)
            }
        }

        // Each option sets the content text size, clears all option backgrounds, then highlights
        // the chosen one.
        binding.rgFontSize.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_font_large) {
                contentAdapter?.setTextSize(18)
                resetFontSizeOptions()
                binding.rbFontLarge.setBackgroundResource(R.drawable.bg_option_selected)
            } else if (checkedId == R.id.rb_font_medium) {
                contentAdapter?.setTextSize(15)
                resetFontSizeOptions()
                binding.rbFontMedium.setBackgroundResource(R.drawable.bg_option_selected)
            } else if (checkedId == R.id.rb_font_small) {
                contentAdapter?.setTextSize(12)
                resetFontSizeOptions()
                binding.rbFontSmall.setBackgroundResource(R.drawable.bg_option_selected)
            }
        }
        // Checking medium after the listener is set runs it once, so size 15 and its highlight
        // apply at start.
        binding.rbFontMedium.isChecked = true

        binding.rgPageMode.setOnCheckedChangeListener { _, _ ->

        }
        binding.rbPageModeDefault.isChecked = true

        binding.rgBackground.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_bg_default) {
                binding.rvContent.setBackgroundResource(R.color.reader_bg_default)
                contentAdapter?.setTextColorRes(R.color.reader_dark)
                resetBackgroundOptions()
                binding.rbBgDefault.setBackgroundResource(R.drawable.bg_option_selected)
            } else if (checkedId == R.id.rb_bg_paper) {
                binding.rvContent.setBackgroundResource(R.drawable.bg_reader_paper)
                contentAdapter?.setTextColorRes(R.color.reader_dark)
                resetBackgroundOptions()
                binding.rbBgPaper.setBackgroundResource(R.drawable.bg_option_selected)
            } else if (checkedId == R.id.rb_bg_light) {
                binding.rvContent.setBackgroundResource(R.color.reader_light)
                contentAdapter?.setTextColorRes(R.color.reader_dark)
                resetBackgroundOptions()
                binding.rbBgLight.setBackgroundResource(R.drawable.bg_option_selected)
            } else if (checkedId == R.id.rb_bg_dark) {
                binding.rvContent.setBackgroundResource(R.color.reader_dark)
                contentAdapter?.setTextColorRes(R.color.reader_light)
                resetBackgroundOptions()
                binding.rbBgDark.setBackgroundResource(R.drawable.bg_option_selected)
            }
        }
        // In the same way, this applies the default background and dark text at start.
        binding.rbBgDefault.isChecked = true
        binding.btnCatalogue.setOnClickListener {
            binding.layoutMenu.visibility = View.GONE
            binding.layoutCatalogue.visibility = View.VISIBLE
        }
        // modeDay belongs to this listener object and starts true, so the first tap switches to
        // night colours and shows the day icon and label for switching back.
        binding.btnDayNight.setOnClickListener(object : View.OnClickListener {
            var modeDay = true

            override fun onClick(v: View?) {
                if (modeDay) {
                    binding.ivDayNight.setImageResource(R.drawable.ic_mode_day)
                    binding.tvDayNight.setText("日间")
                    binding.rvContent.setBackgroundResource(R.color.reader_bg_night)
                    contentAdapter?.setTextColorRes(R.color.reader_light)
                } else {
                    binding.ivDayNight.setImageResource(R.drawable.ic_mode_night)
                    binding.tvDayNight.setText("夜间")
                    binding.rvContent.setBackgroundResource(R.color.reader_bg_default)
                    contentAdapter?.setTextColorRes(R.color.reader_dark)
                }
                modeDay = !modeDay
            }
        })
        binding.btnSettings.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.layoutMenu.visibility = View.GONE
                binding.layoutSettings.visibility = View.VISIBLE
            }

        })
        binding.btnCloseCatalogue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.layoutCatalogue.visibility = View.GONE
            }
        })
        // Tapping the text cycles the panels: an open menu closes, open settings return to the
        // menu, and with neither open the menu appears.
        contentAdapter?.setItemClickListener(object : ReadingContentAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (binding.layoutMenu.visibility == View.VISIBLE) {
                    binding.layoutMenu.visibility = View.GONE
                } else if (binding.layoutSettings.visibility == View.VISIBLE) {
                    binding.layoutMenu.visibility = View.VISIBLE
                    binding.layoutSettings.visibility = View.GONE
                } else {
                    binding.layoutMenu.visibility = View.VISIBLE
                }
            }
        })
        // Pull-down loads the chapter before the first visible one. It ends at once when the first
        // visible chapter's sort is below 2, and does nothing while txtList is empty.
        binding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (txtList.size != 0 && txtList[linearLayoutManager!!.findFirstVisibleItemPosition()]!!.sort < 2) {
                    refreshlayout.finishRefresh()
                    return
                }
                if (txtList.size != 0) {
                    firstVisiblePosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                    // Example: a first visible chapter with sort 5 reads bookChapter index 3,
                    // while pull-up and next use index 5.
                    val chapter = detailsBean!!.bookChapter!!.get(txtList[firstVisiblePosition]!!.sort - 2)
                    requestedChapterId = chapter.id
                    // Example: with txtList holding sort 5 at position 0, chapter 4 is inserted at
                    // 0, and itemPosition 1 keeps chapter 5 in view.
                    itemPosition = linearLayoutManager!!.findFirstVisibleItemPosition() + 1
                    viewModel.章节内容(
                        novelId ?: "",
                        chapter.id ?: ""
                    )
                }
                refreshlayout.finishRefresh()
            }

        })
        // Pull-up loads the chapter after the first visible one. It stops when the first visible
        // chapter's sort exceeds the catalogue size minus 1.
        binding.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                val shown = txtList.getOrNull(linearLayoutManager!!.findFirstVisibleItemPosition())
                if (shown != null && shown.sort > catalogueAdapter!!.catalogue.list.size-1) {
                    refreshLayout.finishLoadMore()
                    return
                }
                firstVisiblePosition = linearLayoutManager!!.findFirstVisibleItemPosition()

                // findFirstVisibleItemPosition gives -1 when nothing is laid out, and txtList may be
                // emptied before its rows go, so no request is made then.
                if (txtList.getOrNull(firstVisiblePosition) != null) {
                    val chapter =
                        detailsBean!!.bookChapter!!.get(txtList[firstVisiblePosition]!!.sort)
                    requestedChapterId = chapter.id
                    // Example: with txtList holding sort 5 at position 0, chapter 6 is appended at
                    // 1, and itemPosition 1 scrolls to it.
                    itemPosition = linearLayoutManager!!.findFirstVisibleItemPosition() + 1
                    viewModel.章节内容(
                        novelId ?: "",
                        chapter.id ?: ""
                    )
                }
                refreshLayout.finishLoadMore()
            }
        })

        // Moves one loaded item back if one exists; at the top of the list it fetches the chapter
        // before the first, which needs that chapter's sort to be at least 2.
        binding.btnPrevChapter.setOnClickListener {
            if (linearLayoutManager != null) {
                if (linearLayoutManager!!.findFirstVisibleItemPosition() > 0) {
                    linearLayoutManager?.scrollToPositionWithOffset(
                        linearLayoutManager!!.findFirstVisibleItemPosition() - 1,
                        0
                    )
                } else {
                    firstVisiblePosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                    if (txtList.getOrNull(firstVisiblePosition) != null && txtList[firstVisiblePosition]!!.sort - 2 >= 0) {
                        val chapter =
                            if (detailsBean != null && detailsBean?.bookChapter != null) detailsBean!!.bookChapter!!.get(
                                txtList[firstVisiblePosition]!!.sort - 2
                            ) else null
                        requestedChapterId = chapter?.id
                        itemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                        viewModel.章节内容(
                            novelId ?: "",
                            chapter?.id ?: ""
                        )
                        binding.layoutCatalogue.visibility = View.GONE
                    }
                }
            }
        }
        // Moves one loaded item forward while one exists; on the last loaded item it fetches the
        // following chapter, if its sort is still a valid bookChapter index.
        binding.btnNextChapter.setOnClickListener {
            if (linearLayoutManager!!.findFirstVisibleItemPosition() < txtList.size - 1) {
                linearLayoutManager!!.scrollToPositionWithOffset(
                    linearLayoutManager!!.findFirstVisibleItemPosition() + 1,
                    0
                )
            } else {
                firstVisiblePosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                // sort below the bookChapter size keeps index sort in range; sort + 1 - 1 on the
                // next line is that same index.
                if (txtList.getOrNull(firstVisiblePosition) != null && txtList[firstVisiblePosition]!!.sort < detailsBean!!.bookChapter!!.size) {
                    val chapter =
                        detailsBean!!.bookChapter!!.get(txtList[firstVisiblePosition]!!.sort + 1 - 1)
                    requestedChapterId = chapter.id
                    itemPosition = linearLayoutManager!!.findFirstVisibleItemPosition() + 1
                    viewModel.章节内容(
                        novelId ?: "",
                        chapter.id ?: ""
                    )
                    binding.layoutCatalogue.visibility = View.GONE
                }
            }
        }
        // If the tapped chapter is already in txtList, this just scrolls to it. Otherwise it
        // empties txtList and requests the chapter, so chapterContentResult starts a fresh list
        // holding only that chapter.
        catalogueAdapter?.itemClickListener = object : ReadingNovelAdapter.OnChapterItemClickListener {
            override fun onItemClick(view: View?, position: Int, bean: NovelCatalogueChapter) {
                for (i in 0..txtList.size - 1) {
                    if (txtList[i]?.id.equals(bean.id)) {
                        linearLayoutManager?.scrollToPositionWithOffset(i,0)
                        binding.layoutCatalogue.visibility = View.GONE
                        return
                    }
                }
                requestedChapterId = bean.id
                txtList.clear()
                itemPosition = linearLayoutManager!!.findFirstVisibleItemPosition() + 1
                viewModel.章节内容(
                    novelId ?: "",
                    bean.id ?: ""
                )
                binding.layoutCatalogue.visibility = View.GONE
            }
        }
        //使progressBar不可响应任何操作
        binding.progressBar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                return true
            }
        })


        binding.stateView.setShow(false)


        // Nothing is laid out yet, so the first visible position is -1 and itemPosition becomes 0,
        // the first chapter that arrives.
        itemPosition = linearLayoutManager!!.findFirstVisibleItemPosition() + 1
        viewModel.章节内容(
            novelId ?: "",
            chapterId ?: ""
        )
        viewModel.getCatalogueList(
            pageNo,
            pageSize,
            novelId ?: ""
        )

        // Bottom banner; the VIP state is handed to the ad manager along with the trigger.
        AdShowManager.showBannerAd(this, binding.bannerAdView, BannerAdStateDelegate(adsViewModel, AdTrigger.NOVEL_DETAILS_BOTTOM.value), App.isNovelActive())

        initCoupon()
        initVipFloat()
    }

    /**
     * Connects view model results to the screen: chapter merging, catalogue, payment steps, unlock
     * reloads, error codes and login refresh.
     */
    override fun initObserver() {
        super.initObserver()
        // Empty ids are ignored, so a later blank result keeps the earlier record id for onStop.
        viewModel.readRecordResult().observe(this) {
            if (!TextUtils.isEmpty(it)) {
                recordsId = it
            }
        }
        // Each chapter result updates progress, may show an interstitial, merges myInfo into
        // txtList, then scrolls to itemPosition.
        viewModel.chapterContentResult().observe(this) {
            binding.progressBar.progress = it.myInfo?.sort ?: 0
            //插屏广告，阅读详情页，加载章节内容时手动调用展示插屏
            AdShowManager.showIntersAd(this, IntersAdStateDelegate(adsViewModel, AdTrigger.NOVEL_DETAILS_CHAPTER.value), App.isNovelActive())
            val myInfo=it.myInfo
            // Checked in list order: insert after an item whose sort is one lower, or before one
            // whose sort is one higher; reaching the last item without a match replaces the list
            // with this chapter. Example: sorts [4,5] plus 6 gives [4,5,6], plus 3 gives [3,4,5],
            // and plus 9 gives [9].
            for (i in 0..txtList.size-1){
                if(txtList[i]?.sort?.plus(1)==myInfo?.sort){
                    txtList.add(i+1,myInfo)
                    contentAdapter?.replaceChapters(txtList)
                    contentAdapter!!.notifyItemInserted(i+1)
                    break
                }else if(txtList[i]?.sort?.minus(1)==myInfo?.sort){
                    txtList.add(i,myInfo)
                    contentAdapter?.replaceChapters(txtList)
                    contentAdapter?.notifyDataSetChanged()
                    break
                }else if(i==txtList.size-1){
                    txtList.clear()
                    txtList.add(myInfo)
                    contentAdapter?.replaceChapters(txtList)
                    contentAdapter?.notifyDataSetChanged()
                    break
                }
            }
            // An empty list skips the loop, since 0..-1 is empty, so the first chapter is added
            // here.
            if(txtList.size==0){
                txtList.add(myInfo)
                contentAdapter?.replaceChapters(txtList)
                contentAdapter?.notifyDataSetChanged()
            }

            for (i in 0..txtList.size - 1) {
                println("请求：" + txtList[i]?.sort + "----" + txtList[i]?.name)
            }
            linearLayoutManager?.scrollToPositionWithOffset(itemPosition, 0)
        }
        // Each catalogue result replaces the catalogue list contents.
        viewModel.catalogueResult().observe(this) {
            catalogueAdapter?.updateCatalogue(it)
            catalogueAdapter!!.notifyDataSetChanged()
        }
        //会员价格列表
        viewModel.memberPriceListResult().observe(this) {
            payDialog?.updateVipList(it)
        }
        viewModel.paymentMethodResult().observe(this, {
            payDialog?.setPaymentMethods(it)
        })
        viewModel.paymentResult().observe(this, {
            //开始支付
            payDialog?.startPayment(it)
        })
        viewModel.paymentStatusResult().observe(this, {
            payDialog?.onPayResult(it)
        })
        // Ad server confirmation re-checks chapter access for requestedChapterId when one is set; that
        // result triggers the reload below.
        viewModel.adServerCallbackResult().observe(this, {
            LogUtil.d(TAG, "adServerCallbackResult: $it")
            if(!TextUtils.isEmpty(requestedChapterId)){
                viewModel.userByBookChapter(requestedChapterId?:"")
            }
        })
        viewModel.userByBookChapterResult().observe(this, {
            LogUtil.d(TAG, "userByBookChapterResult: $it")
            //刷新阅读页面
            itemPosition = linearLayoutManager!!.findFirstVisibleItemPosition() + 1
            viewModel.章节内容(
                novelId ?: "",
                requestedChapterId ?: ""
            )
        })
        viewModel.errorState.observe(this, {
            LogUtil.d(TAG, "errorState: $it")
        })
        // Code 510 opens the pay dialog, and 520 shows the server message first; other codes are
        // only logged.
        viewModel.apiException.observe(this, {
            LogUtil.d(TAG, "apiException: ${it.code}, ${it.msg}")
            when(it.code){
                510->{
                    //显示会员弹窗
                    showPayVIP()
                }
                520->{
                    //显示会员弹窗
                    ToastUtil.showMessage(it.message)
                    showPayVIP()
                }
            }
        })
        // After a login, the starting chapter and the catalogue are fetched again; this uses
        // chapterId from the intent, not requestedChapterId.
        App.getLoginViewModel().loginResult.observe(this) {
            LogUtil.d(TAG, "loginResult: $it")
            viewModel.章节内容(
                novelId ?: "",
                chapterId ?: ""
            )

            viewModel.getCatalogueList(
                pageNo,
                pageSize,
                novelId ?: ""
            )

        }
    }

    /**
     * Shows the VIP float for non-VIP users only, makes it draggable on screen, and wires its open
     * and close taps.
     */
    fun initVipFloat() {

        if (App.isNovelActive()) {
            //已经是会员
            binding.vipFloat.vipView.visibility = View.GONE
            return
        }
        //普通用户
        binding.vipFloat.vipView.visibility = View.VISIBLE
        //对浮动VIP设置触摸监听
        var startX = 0f
        var startY = 0f
        var viewX = 0f
        var viewY = 0f

        val display = windowManager.defaultDisplay
        var width = display.width
        var height = display.height

        binding.vipFloat.vipView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw coordinates are screen based, so the drag delta does not change as the
                    // view moves.
                    startX = event.rawX
                    startY = event.rawY
                    viewX = v.x
                    viewY = v.y
                    // Returning false on down lets the view track the press itself, so a tap still
                    // reaches the click listener.
                    false
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - startX
                    val deltaY = event.rawY - startY

                    var newX = viewX + deltaX
                    var newY = viewY + deltaY

                    // 边界检测
                    if (newX < 0f) newX = 0f
                    if (newX > width - v.width) newX = (width - v.width).toFloat()
                    if (newY < 0f) newY = 0f
                    if (newY > height - v.height) newY = (height - v.height).toFloat()

                    // The move is consumed once the finger has travelled over 10 px on either
                    // axis.
                    v.x = newX
                    v.y = newY

                    // 如果移动距离超过10像素，认为是滑动
                    Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10
                }

                MotionEvent.ACTION_UP -> {
                    // 如果移动距离很小，则认为是点击
                    val deltaX = Math.abs(v.x - viewX)
                    val deltaY = Math.abs(v.y - viewY)
                    // True when the float ended more than 10 px from where it started, which
                    // consumes the up event and suppresses the click; example: start x 200 and end
                    // x 205 still counts as a tap.
                    deltaX > 10 || deltaY > 10
                }

                else -> false
            }
        }

        // Same as the coupon float: flags MainActivity for the VIP page and opens it.
        binding.vipFloat.vipView.setOnClickListener {
            //点击
            MainActivity.isGoVip = true
            startActivity(Intent(this@ReadingNovelActivity, MainActivity::class.java))
        }

        binding.vipFloat.ivVipClose.setOnClickListener {
            //关闭浮动按钮
            binding.vipFloat.vipView.visibility = View.GONE
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Starts a reading record for this book each time the screen becomes visible; onStop ends it
     * with the id saved from readRecordResult.
     */
    override fun onStart() {
        super.onStart()
        viewModel.startReadRecord(novelId?:"")
    }

    override fun onStop() {
        super.onStop()
        viewModel.endReadRecord(recordsId?:"")
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
