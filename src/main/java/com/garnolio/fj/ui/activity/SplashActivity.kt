/*
 * Drives the app's launch screen: it loads system info, collects device identifiers and reports
 * them three seconds later, then runs the login chain before deciding whether to show a splash ad
 * or leave. A progress runnable ticks every 100 ms and forces goMain after 7000 ms if that chain
 * has not finished. The observers in initObserver form the control path. The system info result
 * sets the ad config and starts the ad SDK, the saved token picks openApp or handleLogin, and the
 * user info result chooses showSplashAd or goMain. Every exit funnels through goMain, where the
 * jumped flag lets only the first call pick the next screen.
 */
package com.garnolio.fj.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.Config
import com.garnolio.fj.ad.adaction.SplashAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.DeviceUtil
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.IMEIUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.NetworkUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.data.model.remote.AdData
import com.garnolio.fj.databinding.ActivitySplashBinding
import com.garnolio.fj.viewmodel.SplashViewModel
import com.umeng.commonsdk.UMConfigure

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>(), View.OnClickListener {

    private val TAG = "SplashActivity"
    private var adData: AdData? = null      //开屏广告数据
    /**
     * Set when the system info result arrives, and passed to SplashAdsActivity so it knows whether
     * config loaded before the jump.
     */
    private var initAllConfigSuccess = false    //是否初始化完成
    /**
     * Set by the first goMain call that gets past the network check, so later calls skip choosing
     * a destination.
     */
    private var jumped = false

    /**
     * Milliseconds; updatePBTime grows by 100 per tick until it reaches this value.
     */
    private val TIME_MAX = 7000
    private var updatePBTime = 0

    /**
     * The ad config id sent with the box-id login; it stays "0" when the config carries none.
     */
    private var adId: String? = "0"

    private val adsViewModel by lazy { App.getAdsViewModel() }

    override fun getViewBinding(): ActivitySplashBinding =  ActivitySplashBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun initData() {
        viewModel.loadSystemInfo()

        LogUtil.d(TAG, "initData -> ")
        // Starts the progress loop before any response arrives, so the timeout still runs if
        // loading stalls.
        mainHandler.postDelayed(updatePBRunnable, 100)

        getDeviceInfo()
    }

    private fun getDeviceInfo() {
        getOaid()

        App.instance.deviceToken = DeviceUtil.getDeviceId(this)
        App.instance.adsId = IMEIUtils.getRealImei(this)

        // The 3 s delay gives the asynchronous OAID callback time to fill oaid; any identifier
        // still null is sent as "0".
        mainHandler.postDelayed({
            viewModel.reportDeviceInfo(
                App.instance.adsId ?: "0",
                App.instance.oaid ?: "0",
                App.instance.umId ?: "0",
                App.instance.deviceToken ?: "0",
            )
        }, 3 * 1000L)
    }

    private fun getOaid() {
        // The callback may return after the report above has already gone out, in which case oaid
        // is stored but not sent.
        UMConfigure.getOaid(applicationContext) { oaid ->
            LogUtil.e("getOaid: $oaid")
            App.instance.oaid = oaid
        }
    }

    override fun initObserver() {
        viewModel.systemInfoResult.observe(this) {
            LogUtil.d(TAG, "systemInfoResult: $it")

            initAllConfigSuccess = true

            it.sys?.ad?.let {
                Config.setAdConfig(it)
            }

            App.instance.initAdSdk {
                LogUtil.d(TAG, "adSdk init success...")
            }


            //广告数据
            adData = it.advertisement
            adId = it.sys?.ad?.id ?: "0"

            SpUtil.putInt(this, "LOOK_ADS", 1)
            //渲染页面图
            it.advertisement?.openScreenImage?.let { openScreenImage ->
                val view = binding.loadImg
                // The placeholder is hidden only once this image-load callback fires.
                GlideUtil.loadImage(this, openScreenImage, view) {
                    binding.placeholderView.visibility = View.GONE
                }
            }

            //检查token状态
            val token = SpUtil.getString(this, "TOKEN")
            // The token value itself is masked in the log.
            LogUtil.d(TAG, "token: ${if (TextUtils.isEmpty(token)) "empty" else "***"}")
            // With no saved token, a fresh login by box id starts; otherwise openApp runs.
            if (TextUtils.isEmpty(token)) {
                handleLogin()
            } else {
                viewModel.openApp()
            }
        }

        viewModel.loginValidResult.observe(this) {
            LogUtil.d(TAG, "loginValidResult: $it")

            // Only the exact string "false" triggers a new login; any other value moves on to the
            // user and app fetches.
            if (it == "false") {
                handleLogin()
            } else {
                viewModel.fetchUserInfo()
                viewModel.fetchAppInfo()
            }
        }

        viewModel.loginResult.observe(this) {
            LogUtil.d(TAG, "loginResult: $it")

            viewModel.fetchUserInfo()
            viewModel.fetchAppInfo()
        }

        viewModel.userInfoResult.observe(this) {
            LogUtil.d(TAG, "userInfoResult: $it")

            LogUtil.d(TAG, "isNoRisk : ${App.isRiskFree()}")

            // Risk-free users get the splash ad here; everyone else leaves at once.
            if (App.isRiskFree()) {
                showSplashAd()
            } else {
                goMain()
            }
        }

        viewModel.openAppResult.observe(this) {
            LogUtil.d(TAG, "openAppResult: $it")
        }

        viewModel.errorState.observe(this) {
            LogUtil.d(TAG, "errorState: $it")
        }
    }

    override fun onClick(v: View) {
    }

    private val updatePBRunnable = object : Runnable {
        override fun run() {
            updatePBTime += 100
            // Progress is elapsed ms / 70, so 3500 ms shows 50 and 7000 ms shows 100.
            binding.progressBar.progress = updatePBTime / 70
            if (updatePBTime >= TIME_MAX) {
                goMain()
            } else {
                mainHandler.postDelayed(this, 100)
            }
        }
    }

    private fun goMain() {
        LogUtil.d(TAG, "goMain -> ")
        binding.progressBar.progress = 100
        // Stops the loop so it cannot call goMain a second time.
        mainHandler.removeCallbacks(updatePBRunnable)

        // Offline, the loop tries again in 2 s and jumped stays unset, so the splash leaves once
        // the network is back (or a later ad callback leaves first).
        if (!NetworkUtil.isNetworkAvailable(applicationContext)){
            ToastUtil.showMessage("网络未连接")
            if (!jumped) mainHandler.postDelayed(updatePBRunnable, 2000)
            return
        }

        if (!jumped) {
            jumped = true
            // Missing ad data defaults to statusType "3" with three ads, so the ad-activity checks
            // still run.
            if (adData == null) {
                adData = AdData()
                adData?.numberOfAds = 3
                adData?.statusType = "3"
            }
            adData?.let {
                if (it.statusType == "3" && it.numberOfAds > 0 ) {
                    val isVip = App.hasAnyModuleActive()
                    val isNoRisk = App.isRiskFree()
                    LogUtil.d(TAG, "isVip: $isVip,  isNoRisk: $isNoRisk")
                    // SplashAdsActivity opens only for risk-free, non-VIP users whom
                    // canShowSplashAd allows; everyone else goes through selectGender.
                    if (isNoRisk && !isVip && App.getAdsViewModel().canShowSplashAd(isVip)) {
                        val intent = Intent(this, SplashAdsActivity::class.java)
                        intent.putExtra("initAllConfigSuccess", initAllConfigSuccess)
                        startActivity(intent)
                    } else {
                        selectGender()
                    }
                    finish()
                    return
                }
            }
            selectGender()
            finish()
        }
    }

    private fun handleLogin() {
        // Login starts only when a non-null box id arrives; otherwise the splash waits for the
        // timeout.
        loadBoxId { boxId ->
            boxId?.let {
                LogUtil.d(TAG, "boxId: $it")
                viewModel.loginWithBoxId(it, adId ?: "0")
            }
        }
    }

    private fun selectGender() {
        // Without the KEY_COUPON_SHOW flag the user picks a gender first; with it, the TEENAGER
        // flag picks the main screen.
        if (SpUtil.getBoolean(this, "KEY_COUPON_SHOW")) {
            val teenager = SpUtil.getBoolean(this, "TEENAGER", false)
            if (teenager) {
                startActivity(Intent(this, TeenagerMainActivity::class.java))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
        } else {
            startActivity(Intent(this, GenderSelectActivity::class.java))
        }
    }

    private fun showSplashAd() {
        LogUtil.d(TAG, "showSplashAd")
        // All of the delegate's callbacks lead to an exit. A failed load, a failed show and a
        // closed ad each call goMain, while a successful show stops the timeout.
        AdShowManager.showSplashAd(this, binding.openAds, object : SplashAdStateDelegate(adsViewModel,AdTrigger.LOAD_SPLASH.value) {

            override fun onLoadSuccess(info: AdEcpmInfo?) {
                super.onLoadSuccess(info)
                if (info == null) return
                LogUtil.d(TAG, "loadSuccess: $info")
            }

            override fun onLoadFail(errMsg: String) {
                super.onLoadFail(errMsg)
                LogUtil.d(TAG, "loadFail")

                // Preloads a reward ad before leaving.
                AdShowManager.preRewardAd(this@SplashActivity)
                goMain()
            }

            override fun onAdClick(info: AdEcpmInfo?) {
                super.onAdClick(info)

                LogUtil.d(TAG, "clickAd")
            }


            override fun onShowSuccess(info: AdEcpmInfo?) {
                super.onShowSuccess(info)
                // A null info returns before the views are hidden and the timer is stopped, so the
                // 7 s timeout still applies.
                if (info == null) return

                LogUtil.d(TAG, "showSuccess: $info")

                binding.progressBar.visibility = View.GONE
                binding.placeholderView.visibility = View.GONE

                // Stops the timeout so the ad is not cut off; leaving then waits for onAdClose.
                mainHandler.removeCallbacks(updatePBRunnable)


                AdShowManager.preRewardAd(this@SplashActivity)
            }

            override fun onShowFail(errMsg: String) {
                super.onShowFail(errMsg)

                LogUtil.d(TAG, "showFail: $errMsg")

                goMain()
            }

            override fun onAdClose(ecpm: Int, info: AdEcpmInfo?) {
                super.onAdClose(ecpm, info)
                LogUtil.d(TAG, "onAdClose")
                goMain()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the loop from touching the binding after the activity is destroyed.
        mainHandler.removeCallbacks(updatePBRunnable)
    }
}
