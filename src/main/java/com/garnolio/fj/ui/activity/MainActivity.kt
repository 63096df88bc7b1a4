/*
 * Hosts the main screen, where a bottom navigation bar switches among comic, book, VIP and mine
 * fragments; each fragment is created once, cached by menu id, and afterwards only hidden or
 * shown. initData wires insets, navigation and back handling, then checks for updates, shows the
 * new-user coupon, may show the ad dialog to users with no active module, and preloads ads.
 * switchFragment gates every tab change and can hold it behind a coupon retention dialog, while
 * changeFragment runs the fragment transaction. onResume reads companion flags set elsewhere to
 * jump to VIP or poll a WeChat payment, and onDestroy releases the timer and the pending polling
 * callback.
 */
package com.garnolio.fj.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Display
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import appconfig.ConfigManager
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.IntersTimer
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.TimeUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.VersionUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.databinding.ActivityMainBinding
import com.garnolio.fj.ui.fragment.bookshelf.BookFragment
import com.garnolio.fj.ui.fragment.comic.ComicFragment
import com.garnolio.fj.ui.fragment.mine.MineFragment
import com.garnolio.fj.ui.fragment.vip.VipFragment
import com.garnolio.fj.viewmodel.MainViewModel
import com.umeng.analytics.MobclickAgent
import dialog.AdsDialog
import app.pay.vip.CouponCountdownDialog
import dialog.NewUserCouponDialog
import app.pay.vip.PayVipDialog
import app.pay.vip.UpdateDialog
import kotlin.system.exitProcess
import webad.WebAdManager
import webadlistener.WebAdInitListener

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {
    /** 已添加的Fragment，按菜单id缓存 */
    private val fragments = mutableMapOf<Int, Fragment>()
    /**
     * The fragment now shown. changeFragment assigns it from the cache, so it is always the cached
     * instance for its menu id, never a fresh one passed in later.
     */
    private var currentFragment: Fragment? = null
    fun getCurrentFragment() = currentFragment

    companion object {
        /**
         * Process-wide flags that other screens set. onResume and the navigation listener read
         * them, so they take effect on the next resume or tab selection.
         */
        var goWechat = false
        var wechatOrderId: String? = ""

        var isGoVip: Boolean = false

        var isGoVipTop: Boolean = false

        /** 启动页是否跳转到VIP页面 */
        var isSplashGoVip: Boolean = false
    }

    private var adsDialog: AdsDialog? = null
    private var couponDialog: NewUserCouponDialog? = null
    private var payDialog: PayVipDialog? = null

    /**
     * Touch point inside the coupon view, recorded on ACTION_DOWN and used as the reference for
     * each drag delta.
     */
    private var X = 0f
    private var Y = 0f
    /**
     * Coupon view position at ACTION_DOWN, compared on ACTION_UP to decide whether the gesture was
     * a drag.
     */
    private var X1 = 0f
    private var Y1 = 0f
    private var countDownTimer: CountDownTimer? = null

    /**
     * Number of payment queries already sent for the current order. Polling stops once this
     * reaches 5.
     */
    private var queryPaymentCount = 0
    private var queryPaymentRunnable: Runnable? = null

    /**
     * Set when the user picks VIP from the ad dialog. The next selection of a non-VIP tab clears
     * it and shows the ad dialog again.
     */
    private var temporaryVip = false

    private val TAG = "MainActivity"

    /**
     * Shared ads view model from App, passed to every ad state delegate created here.
     */
    private val adsViewModel by lazy { App.getAdsViewModel() }
    /** 返回键双击退出：上次点击时间戳，两次点击间隔 < 2000ms 才真正退出 / Tracks the last back press time; exit only when interval < 2000ms */
    private var backPressedTime = 0L
    /** 双击退出间隔阈值 / Double-press interval threshold */
    private val exitInterval = 2000L

    override fun getViewModelClass(): Class<MainViewModel> =
        MainViewModel::class.java

    fun getPayDialog() = payDialog

    fun setPayDialog(payDialog: PayVipDialog?) {
        this.payDialog = payDialog
    }

    fun getX() = X

    fun setX(x: Float) {
        this.X = x
    }

    fun getY() = Y

    fun setY(y: Float) {
        this.Y = y
    }

    fun getX1() = X1

    fun setX1(x: Float) {
        this.X1 = x
    }

    fun getY1() = Y1

    fun setY1(y: Float) {
        this.Y1 = y
    }

    fun getCountDownTimer() = countDownTimer

    fun setCountDownTimer(countDownTimer: CountDownTimer?) {
        this.countDownTimer = countDownTimer
    }

    override fun getViewBinding(): ActivityMainBinding = ActivityMainBinding.inflate(
        layoutInflater,
    )

    override fun initObserver() {
        super.initObserver()
        viewModel.versionUpdateResult.observe(this) {
            LogUtil.d(TAG, "versionUpdateResult: $it")
            val dialog = UpdateDialog(this)
            dialog.setCancelable(false)
            // The `!!` throws if the LiveData ever emits null.
            dialog.setUpdateInfo(it!!)
            // setCancelable(false) was set above, so the update dialog can only be closed through
            // its own controls.
            dialog.show()
        }
        viewModel.queryPaymentResult.observe(this) {
            LogUtil.d(TAG, "queryPaymentResult: $it")
            // The payment result arrives as a string, and only the exact value "true" counts as
            // paid.
            if (it == "true") {
                // Polling stops and the dialog closes only while the ad dialog is showing.
                // Otherwise polling continues until its fifth query.
                if (adsDialog != null && adsDialog!!.isShowing && queryPaymentRunnable != null) {
                    adsDialog?.dismiss()
                    mainHandler.removeCallbacks(queryPaymentRunnable!!)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only the visible fragment receives the result. Hidden cached fragments never see it.
        currentFragment?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onResume() {
        super.onResume()
        // If a module became active while the user was away (for example after paying), the ad
        // dialog is no longer relevant and is closed.
        if (adsDialog != null &&
            App.hasAnyModuleActive() &&
            adsDialog!!.isShowing
        ) {
            adsDialog!!.dismiss()
        }
        if (isGoVip) {
            goVip()
        }
        if (goWechat && !TextUtils.isEmpty(wechatOrderId)) {
            // The flag is cleared before polling starts, so each return from WeChat with an order
            // id starts exactly one polling run.
            goWechat = false
            startQueryPaymentTimer(wechatOrderId ?: "")
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the countdown and removing the runnable stops them from touching the binding
        // or view model after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        if (queryPaymentRunnable != null) {
            mainHandler.removeCallbacks(queryPaymentRunnable!!)
            queryPaymentRunnable = null
        }
    }

    override fun initData() {
        super.initData()
        setupWindowInsets()
        // This also loads ComicFragment as the first tab, so it must run before any code that
        // relies on currentFragment.
        setupBottomNavigation()
        setupBackPressedCallback()
        App.hasEnteredMain = true
        val data = ConfigManager.getSystemInfo()
        // Falls back to 0 when the system info, its ad block or its id is missing. A non-numeric
        // id makes toInt throw.
        val adId = if (data != null && data.ad != null && data.ad!!.id != null) data.ad!!.id!!.toInt() else 0
        viewModel.checkVersionUpdate(
            VersionUtil.getVersionCode().toString(), VersionUtil.getVersionName() ?: "", adId, "android"
        )
        // The coupon dialog shows only once per install. showCoupon sets KEY_COUPON_SHOW, so later
        // launches skip to initCoupon.
        if (SpUtil.getBoolean(this, "KEY_COUPON_SHOW")) {
        } else {
            showCoupon()
        }
        // Runs after showCoupon, which has just stored KEY_COUPON_TIME, so on first launch the
        // floating coupon appears with a full hour remaining.
        initCoupon()
        val adData = ConfigManager.getAdData()
        // The ad dialog at startup requires an ad status of "2", a risk-free state and no active
        // module.
        if (adData?.statusType == "2" && App.isRiskFree() &&
            !App.hasAnyModuleActive()
        ) {
            showAdsDialog()
        }
        preLoadAd()
        // Ads are preloaded after 200 ms and 400 ms, and IntersTimer starts right after the
        // preloads are scheduled.
        IntersTimer.start()
    }


    @SuppressLint("ClickableViewAccessibility")
    fun initCoupon() {
        val time = SpUtil.getLong(this, "KEY_COUPON_TIME", 0)
        // The coupon is valid for one hour after KEY_COUPON_TIME. For example, if the time was
        // stored 20 minutes ago, 40 minutes remain and the view is shown with a countdown. A time
        // of 0 has always expired.
        if (time + 3600000 > System.currentTimeMillis()) {
            if (App.hasAnyModuleActive()) {
                binding.layoutCoupon.couponView.visibility = View.GONE
            } else {
                binding.layoutCoupon.couponView.visibility = View.VISIBLE
                startCouponTimer(time)
            }
        } else {
            binding.layoutCoupon.couponView.visibility = View.GONE
        }
        binding.layoutCoupon.ivClose.setOnClickListener { binding.layoutCoupon.couponView.visibility = View.GONE }
        // This fires only when the touch listener lets ACTION_UP through, that is, when the view
        // moved 10 px or less.
        binding.layoutCoupon.couponView.setOnClickListener { goVip() }
        binding.layoutCoupon.couponView.setOnTouchListener(object : View.OnTouchListener {
            // Screen size is read once when the listener is created and used to clamp drags to the
            // screen.
            var display: Display = windowManager.defaultDisplay
            var width = display.width
            var height = display.height
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                var isClick = false
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // 获取相对View的坐标，即以此View左上角为原点
                    X = event.x
                    Y = event.y
                    X1 = v!!.x
                    Y1 = v.y
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    // event.x is relative to the view, so shifting the view by (event.x − X) keeps
                    // the finger at the same point inside it while dragging.
                    binding.layoutCoupon.couponView.x =
                        binding.layoutCoupon.couponView.x + (event.x - X)
                    binding.layoutCoupon.couponView.y =
                        binding.layoutCoupon.couponView.y + (event.y - Y)
                    // 检测view是否滑出屏幕，如果是，回滑
                    if (binding.layoutCoupon.couponView.x < 0) binding.layoutCoupon.couponView.x =
                        0f
                    // X is clamped to [0, screen width − view width], and y is kept at 80 or more.
                    if (binding.layoutCoupon.couponView.x > width - binding.layoutCoupon.couponView.width) binding.layoutCoupon.couponView.x =
                        (width - binding.layoutCoupon.couponView.width).toFloat()
                    if (binding.layoutCoupon.couponView.y < 80) binding.layoutCoupon.couponView.y =
                        80f
                    if (binding.layoutCoupon.couponView.y > height - binding.layoutCoupon.couponView.height) binding.layoutCoupon.couponView.y =
                        (height - binding.layoutCoupon.couponView.height).toFloat()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // 位移超过10时消费事件，不作为点击处理
                    if (Math.abs(binding.layoutCoupon.couponView.x - X1) > 10 || Math.abs(
                            binding.layoutCoupon.couponView.y - Y1
                        ) > 10
                    ) isClick = true
                }
                // Returning true on ACTION_UP after a move of more than 10 px on either axis
                // consumes the event, so the click listener does not fire. Starting at x = 100 and
                // ending at x = 115 counts as a drag.
                return isClick
            }
        })
    }

    fun goVip() {
        // isGoVip is cleared first so onResume does not redirect again. isGoVipTop is left set for
        // the VIP screen to read.
        MainActivity.isGoVip = false
        MainActivity.isGoVipTop = true
        switchFragment(R.id.navigation_vip, VipFragment())
        // Setting selectedItemId also runs the navigation listener, which routes through
        // setupBottomNavigationItem.
        binding.bottomNavigation.selectedItemId = R.id.navigation_vip
    }

    private fun startQueryPaymentTimer(orderId: String) {
        queryPaymentCount = 0
        queryPaymentRunnable = object : Runnable {
            override fun run() {
                // The first post runs immediately and each run reposts after 1 s, so queries go
                // out at about 0, 1, 2, 3 and 4 s. The sixth run sees a count of 5 and ends the
                // chain.
                if (queryPaymentCount < 5) {
                    viewModel.queryPayment(orderId)
                    queryPaymentCount++
                    mainHandler.postDelayed(this, 1000)
                }
            }
        }
        // The runnable is stored in a field so the payment observer and onDestroy can remove it.
        mainHandler.post(queryPaymentRunnable!!)
    }

    private fun startCouponTimer(time: Long) {
        // Counts down the rest of the one-hour window in 1 s ticks and hides the coupon view when
        // it ends.
        countDownTimer = object : CountDownTimer(time + 3600000 - System.currentTimeMillis(), 1000)  {
            override fun onTick(millisUntilFinished: Long) {
                binding.layoutCoupon.tvTime.text = TimeUtil.checkTime(millisUntilFinished)
            }
            override fun onFinish() {
                binding.layoutCoupon.couponView.visibility = View.GONE
            }
        }.start()
    }


    /**
     * 显示优惠券弹窗
     */
    fun showCoupon() {
        // The flag and the timestamp are written before the dialog shows, so the one-hour window
        // starts from this call.
        SpUtil.putBoolean(this, "KEY_COUPON_SHOW", true)
        SpUtil.putLong(this, "KEY_COUPON_TIME", System.currentTimeMillis())
        couponDialog = NewUserCouponDialog(this)
        couponDialog!!.setListener(object : NewUserCouponDialog.Listener {
            override fun onShow(bannerContainer: ViewGroup?) {
                LogUtil.d("showCoupon -> $bannerContainer")
                // A native ad is placed only when the dialog provides a container.
                if (bannerContainer != null) {
                    // 使用 DIALOG_VIP_NATIVE trigger 展示原生广告
                    AdShowManager.showGlobalNativeAd(this@MainActivity, bannerContainer, object : NativeAdStateDelegate(adsViewModel, AdTrigger.DIALOG_VIP_NATIVE.value) {}, App.hasAnyModuleActive())
                }
            }

            override fun onClose() {
                viewModel.trackEvent("comicNewUserExclusiveDialogClose","other", "userInto", "广告页", "ad-广告", "", "", "启动页", "")
            }

            override fun onClick() {
                viewModel.trackEvent("comicNewUserExclusiveDialogClick","other", "userInto", "广告页","ad-广告", "", "", "启动页", "")
            }
        })
        couponDialog?.show()
    }


    private fun initWebAd() {
        // Initializes the web ad SDK with the app id, key, device id and package name. The banner
        // is requested only in the success callback, after initialization completes.
        WebAdManager.getInstance()
            .init(
                this, resources.getString(R.string.web_ad_app_id),
                App.instance.deviceToken,
                packageName,
                resources.getString(R.string.web_ad_app_key),
                object : WebAdInitListener() {
                    override fun initSuccess() {
                        WebAdManager.getInstance()
                        .showBanner(binding.webAdContainer)
                    }

                    override fun initError(errorInfo: String?) {
                        println("广告的错误：$errorInfo")
                    }
                }
            )
    }

    /**
     * 预加载激励视频广告和插屏广告
     */
    private fun preLoadAd() {
        // 预加载激励视频广告 / Pre-load rewarded video ad
        mainHandler.postDelayed({
            AdShowManager.preRewardAd(this)
        }, 200)
        // 预加载插屏广告 / Pre-load interstitial ad
        mainHandler.postDelayed({
            AdShowManager.preIntersAd(this)
        }, 400)
    }

    private fun changeFragment(itemId: Int, fragment: Fragment) {
        // Hides the current fragment and, in the same transaction, adds or shows the target, so
        // only one tab is visible after the commit.
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment!!)
        }
        // The passed fragment is used only the first time a menu id is seen. Later calls for that
        // id show the cached instance and drop the new one.
        if (!fragments.containsKey(itemId)) {
            fragments[itemId] = fragment
            beginTransaction.add(R.id.fragment_container, fragment)
        } else {
            beginTransaction.show(fragments[itemId]!!)
        }
        beginTransaction.commit()
        // commit() is asynchronous, but currentFragment is updated at once, so later calls treat
        // the target as current even before the transaction runs.
        currentFragment = fragments[itemId]
    }


    private fun findImageViews(viewGroup: ViewGroup, imageViews: MutableList<ImageView>) {
        // Depth-first walk that appends every ImageView under the group, descending into nested
        // ViewGroups.
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is ImageView) {
                // 将找到的ImageView添加到列表中
                imageViews.add(view)
            } else if (view is ViewGroup) {
                // 如果当前View是ViewGroup，递归调用
                findImageViews(view, imageViews)
            }
        }
    }

    private fun setBottomNavigationIconSize() {
    }

    /** 配置 Window Insets：清除根布局的上下内边距 / Configure Window Insets: clear the root view's top and bottom padding */
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top and bottom padding are forced to 0 and the insets are returned unconsumed, so
            // children can still apply them.
            view.setPadding(view.paddingLeft, 0, view.paddingRight, 0)
            insets
        }
    }
    /** 配置底部导航栏的图标、点击事件监听，并初始加载漫画界面 / Configure bottom navigation icons, listeners, and load the comic screen as default */
    private fun setupBottomNavigation() {
        // A null tint list lets the menu icons draw with their own colors.
        binding.bottomNavigation.itemIconTintList = null
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            setupBottomNavigationItem(this, item)
        }
        // The comic tab is loaded directly before selectedItemId is set.
        switchFragment(R.id.navigation_comic, ComicFragment())
        binding.bottomNavigation.selectedItemId = R.id.navigation_comic
        binding.bottomNavigation.post { this@MainActivity.setBottomNavigationIconSize() }
    }

    private fun setupBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val now = System.currentTimeMillis()
                // The first press records the time and shows a toast. A second press within 2000
                // ms exits. For example, presses at t = 0 and t = 1500 ms exit, while a second
                // press at t = 2500 ms just restarts the window.
                if (now - backPressedTime < exitInterval) {
                    viewModel.reportAppExit()
                    viewModel.trackEvent(
                        "comicAppEnd",
                        "other",
                        "userClick",
                        "首页",
                        "退出应用",
                        "",
                        "",
                        "启动页",
                        ""
                    )
                    // Exit is delayed by 500 ms after the exit reports are sent. Then analytics is
                    // notified, all tasks in the affinity are finished and the process is killed.
                    mainHandler.postDelayed({
                        MobclickAgent.onKillProcess(this@MainActivity)
                        finishAffinity()
                        exitProcess(0)
                    }, 500)
                } else {
                    backPressedTime = now
                    ToastUtil.showMessage("再按一次退出应用")
                }
            }
        })
    }

    private fun setupBottomNavigationItem(activity: MainActivity, item: MenuItem): Boolean {
        // While the splash asked for VIP and no module is active, every tab selection is
        // redirected to the VIP fragment.
        if (isSplashGoVip && !App.hasAnyModuleActive()) {
            activity.changeFragment(R.id.navigation_vip, VipFragment())
            // Returning true lets the tapped item become selected, so VIP is reselected 100 ms
            // later to keep the bar consistent with the VIP fragment.
            if (item.itemId != R.id.navigation_vip) {
                mainHandler.postDelayed({
                    activity.binding.bottomNavigation.selectedItemId = R.id.navigation_vip
                }, 100)
            }
            return true
        }
        // The ad dialog returns as soon as the user leaves VIP after choosing it from that dialog.
        if (temporaryVip && item.itemId != R.id.navigation_vip) {
            temporaryVip = false
            showAdsDialog()
        }
        when (item.itemId) {
            R.id.navigation_comic -> {
                switchFragment(R.id.navigation_comic, ComicFragment())
            }
            R.id.navigation_book -> {
                switchFragment(R.id.navigation_book, BookFragment())
                // An interstitial is shown on entering the book tab only when the config allows
                // one for the CLICK_NOVEL trigger, given the novel module's state.
                if (ConfigManager.shouldShowAd(AdTrigger.CLICK_NOVEL.value, App.isNovelActive())) {
                    AdShowManager.showIntersAd(
                        activity,
                        object : IntersAdStateDelegate(activity.adsViewModel, AdTrigger.CLICK_NOVEL.value) {},
                        App.isNovelActive()
                    )
                }
            }
            R.id.navigation_vip -> {
                switchFragment(R.id.navigation_vip, VipFragment())
            }
            R.id.navigation_mine -> {
                switchFragment(R.id.navigation_mine, MineFragment())
            }
        }
        return true
    }

    private fun showAdsDialog() {
        // Nothing is shown for users with any active module.
        if (!App.hasAnyModuleActive()) {
            // One group id is shared by the rewarded ad and the follow-up interstitial so both
            // report under the same group.
            val adGroupId = AdIdGenerator.generateIdForAdGroupId()
            // The dialog is told whether the user has closed it before. close() sets that flag.
            adsDialog = AdsDialog(this, SpUtil.getBoolean(this, "FIRST_LOOK_ADS", false))
            adsDialog!!.setListener(object : AdsDialog.Listener {
                override fun vip() {
                    goVip()
                    temporaryVip = true
                    adsDialog?.dismiss()
                }

                override fun sure() {
                    val lookAds = SpUtil.getInt(App.instance.applicationContext, "LOOK_ADS", 1)
                    // LOOK_ADS defaults to 1 when it has never been stored.
                    AdShowManager.showRewardAd(this@MainActivity, object : RewardAdStateDelegate(adsViewModel, AdTrigger.MAIN_REWARDED.value, adGroupId, true, lookAds, loadingDialog) {
                        override fun onAdClose(ecpmInfo: AdEcpmInfo?, errorInfo: String?) {
                            super.onAdClose(ecpmInfo, errorInfo)
                            // The ad dialog closes after the video only when the reward was
                            // actually granted.
                            if (isRewardArrived) adsDialog?.dismissAfterReward()
                            // When enabled in config, an interstitial follows the rewarded video
                            // under the same group id.
                            if (ConfigManager.isOutAdsBackEnabled()) {
                                AdShowManager.showIntersAd(
                                    this@MainActivity, IntersAdStateDelegate(adsViewModel, AdTrigger.OUT_ADS_BACK.value, adGroupId, true, lookAds),
                                    App.hasAnyModuleActive()
                                )
                            }
                        }

                        override fun onReward(
                            ecpmInfo: AdEcpmInfo?,
                            placementId: String?,
                            isVerify: Boolean,
                            amount: Int,
                            extras: Bundle?
                        ) {
                            super.onReward(ecpmInfo, placementId, isVerify, amount, extras)
                        }
                    }, App.hasAnyModuleActive())
                }

                override fun close() {
                    LogUtil.d(TAG, "adsDialog close")
                    SpUtil.putBoolean(this@MainActivity, "FIRST_LOOK_ADS", true)
                }
            })
            adsDialog?.show()
        }
    }

    private fun switchFragment(itemId: Int, fragment: Fragment) {
        // Returns early when the target is already current, or when the requested menu id is
        // already the selected item and a fragment is present.
        if (currentFragment == fragment ||
            (currentFragment != null && itemId == binding.bottomNavigation.selectedItemId)
        ) {
            return
        }

        // Leaving the VIP tab without an active module may trigger the retention dialog.
        if (!App.hasAnyModuleActive() &&
            currentFragment is VipFragment && itemId != R.id.navigation_vip
        ) {
            var time = SpUtil.getLong(applicationContext, "KEY_COUPON_TIME", 0)
            val serveTime = time + 3600000
            // The dialog appears only inside the one-hour coupon window and counts down the time
            // left. For example, with 10 minutes remaining it starts at 600000 ms.
            if (serveTime > System.currentTimeMillis()) {
                val retentionDialog = CouponCountdownDialog(this, serveTime - System.currentTimeMillis())
                retentionDialog.setCancelable(false)
                retentionDialog.setListener(object : CouponCountdownDialog.Listener {
                    override fun onShow(bannerContainer: ViewGroup?) {
                        if (bannerContainer != null) {
                            // 使用 DIALOG_VIP_NATIVE trigger 展示原生广告
                            AdShowManager.showGlobalNativeAd(this@MainActivity, bannerContainer, object : NativeAdStateDelegate(adsViewModel, AdTrigger.DIALOG_VIP_NATIVE.value) {}, App.hasAnyModuleActive())
                        }
                    }

                    override fun onClose() {
                        // The tab switch is deferred until the dialog closes, so the VIP fragment
                        // stays visible while the dialog is open.
                        changeFragment(itemId, fragment)
                        viewModel.trackEvent("comicVipRetentionDialogClose","other", "userInto", "广告页", "ad-广告", "", "", "启动页", "")
                    }

                    override fun onClick() {
                        // Clicking the dialog keeps the user on VIP by reselecting the VIP item.
                        binding.bottomNavigation.selectedItemId = R.id.navigation_vip
                        viewModel.trackEvent("comicVipRetentionDialogClick","other", "userInto", "广告页", "ad-广告", "", "", "启动页", "")
                    }
                })
                retentionDialog.show()
            } else {
                LogUtil.d(TAG, "switchFragment 优惠时间已过期")
                // Once the coupon has expired, the switch happens immediately with no dialog.
                changeFragment(itemId, fragment)
            }
        } else {
            changeFragment(itemId, fragment)
        }
    }
}
