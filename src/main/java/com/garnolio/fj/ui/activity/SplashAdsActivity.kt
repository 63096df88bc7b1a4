/*
 * Shows a splash page where the user watches rewarded video ads before entering the main screen.
 * On start it either initializes the ad SDK and preloads ads, or, when the launching intent says
 * config is already loaded, builds the SplashFragment at once. While config is still missing,
 * onResume requests it. The config observer stores ad settings, attaches the fragment and starts a
 * login chain: a missing token leads to box-id login, otherwise the token is validated, and both
 * paths end by fetching system and user info. The fragment asks for ads through splashListener,
 * and each rewarded ad's close callback reports back to the fragment and may open a membership
 * dialog or an interstitial.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.splash.data.SplashAdData
import com.quatetia.splash.fragment.SplashFragment
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.Config
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.data.model.remote.AdData
import com.garnolio.fj.databinding.ActivitySplashAdsBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.viewmodel.SplashViewModel
import appconfig.ConfigManager

class SplashAdsActivity :
    BaseActivity<ActivitySplashAdsBinding, SplashViewModel>() {

    override fun getViewBinding(): ActivitySplashAdsBinding =
        ActivitySplashAdsBinding.inflate(layoutInflater)

    private val TAG = "SplashAdsActivity"
    /**
     * Assigned in initData and handed to every SplashFragment built here, so it must be set before
     * any fragment is created.
     */
    private lateinit var splashListener: SplashFragment.SplashEventListener
    /**
     * Starts from ConfigManager.getAdData() and is replaced by the config's advertisement. When it
     * is null the fragment falls back to 3 ads and a 1 s cooldown.
     */
    private var adData: AdData? = ConfigManager.getAdData()
    /**
     * Taken from sys.ad.id once config arrives, falling back to "0"; it is sent along with the
     * box-id login.
     */
    private var adId: String? = "0"

    private lateinit var tipDialog: TipDialog

    /**
     * Generated once per activity instance and passed to every rewarded and interstitial ad shown
     * from here, so all ads on this page share one group id.
     */
    private val adGroupId: String = AdIdGenerator.generateIdForAdGroupId()

    // 从 App 获取广告 ViewModel
    private val adsViewModel by lazy { App.getAdsViewModel() }

    override fun getViewModelClass(): Class<SplashViewModel> =
        SplashViewModel::class.java

    /**
     * Set from the intent extra or by the config observer. While it stays false, every onResume
     * requests the full config again.
     */
    private var initAllConfigSuccess = false

    override fun initObserver() {
        // Runs when the first config is delivered: it applies the ad config, builds and attaches a
        // fresh fragment from the new adData, then starts login or token validation. An answer to
        // a request that a second resume made before it arrived is dropped.
        viewModel.systemInfoResult.observe(this) {
            LogUtil.d(TAG, "systemInfoResult: $it")
            if (initAllConfigSuccess) return@observe
            initAllConfigSuccess = true
            it.sys?.ad?.let { ad ->
                Config.setAdConfig(ad)
            }
            adData = it.advertisement
            adId = it.sys?.ad?.id ?: "0"

            SpUtil.putInt(this@SplashAdsActivity, "LOOK_ADS", 1)

            // 创建新的Fragment
            splashFragment = SplashFragment.newInstance(
                SplashAdData(
                    adData?.numberOfAds ?: 3,
                    adData?.imageJson,
                    adData?.titleOfAds,
                    adData?.buttonCooldown ?: 1,
                ),
                false
            )
            splashFragment?.setSplashEventListener(splashListener)
            switchFragment(splashFragment)

            val token = SpUtil.getString(this@SplashAdsActivity, "TOKEN")
            LogUtil.d(TAG, "token: $token")
            if (TextUtils.isEmpty(token)) {
                handleLogin()
            } else {
                viewModel.openApp()
            }
        }
        // Only the exact string "false" counts as an invalid token; any other value moves on to
        // fetching system and user info.
        viewModel.loginValidResult.observe(this) {
            LogUtil.d(TAG, "loginValidResult: $it")
            if (it == "false") {
                handleLogin()
            } else {
                viewModel.fetchAppInfo()
                viewModel.fetchUserInfo()
            }
        }
        // Any login result, whatever its value, triggers the same system and user info fetch.
        viewModel.loginResult.observe(this) {
            LogUtil.d(TAG, "loginResult: $it")
            viewModel.fetchAppInfo()
            viewModel.fetchUserInfo()
        }
        viewModel.userInfoResult.observe(this) {
            LogUtil.d(TAG, "userInfoResult: $it")
            LogUtil.d(TAG, "isNoRisk : ${App.isRiskFree()}")
        }
        viewModel.openAppResult.observe(this){
            LogUtil.d(TAG, "openAppResult: $it")
            viewModel.trackEvent(
                "comicUserIntoPreAdPage",
                "other",
                "userInto",
                "广告页",
                "ad-广告",
                "",
                "",
                "启动页",
                ""
            )
        }

    }

    override fun initData() {
        setupWindowInsetsForTopBar()
        tipDialog = TipDialog(
            this,
            "提示",
            "开通会员后免费查看所有内容，无需再完成广告",
            "去看广告",
            "开通会员"
        )
        // Decides below whether the SDK must be initialized first or the fragment can be built
        // right away from the current adData.
        initAllConfigSuccess = intent.getBooleanExtra("initAllConfigSuccess", false)
        splashListener = object : SplashFragment.SplashEventListener {
            override fun showReward(hasLookAdNum: Int) {
                showRewardedVideoAd(hasLookAdNum)
            }

            // Sets FIRST_LOOK_ADS, which later makes rewarded-ad closes show the tip dialog. It
            // also bumps the look counter, for example 2 becomes 3, before replacing this screen
            // with MainActivity.
            override fun complete() {
                SpUtil.putBoolean(this@SplashAdsActivity, "FIRST_LOOK_ADS", true)
                val userLookCount = SpUtil.getInt(
                    this@SplashAdsActivity,
                    "KEY_USER_LOOK_COUNT",
                    0,
                )
                SpUtil.putInt(this@SplashAdsActivity, "KEY_USER_LOOK_COUNT", userLookCount + 1)

                val intent = Intent(this@SplashAdsActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun showToast(msg: String) {
                ToastUtil.showMessage(msg)
            }

            override fun loadImg(img: ImageView, url: String?) {
                GlideUtil.loadImage(this@SplashAdsActivity, url, img)
            }
        }

        if (!initAllConfigSuccess) {
            // The init callback posts preLoad to the main handler, so preloading runs on the main
            // thread whatever thread the callback uses.
            App.instance.initAdSdk {
                LogUtil.d(TAG, "adSdk init success...")
                mainHandler.post {
                    preLoad()
                }
            }
        } else {
            preLoad()
            splashFragment = SplashFragment.newInstance(
                SplashAdData(
                    adData?.numberOfAds ?: 3,
                    adData?.imageJson,
                    adData?.titleOfAds,
                    adData?.buttonCooldown ?: 1,
                ),
                false
            )
            splashFragment?.setSplashEventListener(splashListener)
            switchFragment(splashFragment)
        }

        viewModel.trackEvent(
            "comicUserIntoPreAdPage",
            "other",
            "userInto",
            "广告页",
            "ad-广告",
            "",
            "",
            "启动页",
            ""
        )
    }

    private fun handleLogin() {
        // If the box id comes back null, the lambda returns early and no login is attempted.
        loadBoxId {
            viewModel.loginWithBoxId(it ?: return@loadBoxId, adId ?: "0")
        }
    }

    /**
     * Preloads the rewarded ad first and the interstitial 300 ms later on the main handler.
     */
    private fun preLoad() {
        AdShowManager.preRewardAd(this)
        mainHandler.postDelayed({
            AdShowManager.preIntersAd(this)
        }, 300)
    }

    /**
     * Routes by stored flags: with KEY_COUPON_SHOW set it opens TeenagerMainActivity when TEENAGER
     * is true and MainActivity otherwise; without it, it opens gender selection.
     */
    private fun selectGender() {
        if (SpUtil.getBoolean(this, "KEY_COUPON_SHOW")){
            if(SpUtil.getBoolean(this, "TEENAGER",false)){
                startActivity(Intent(this@SplashAdsActivity, TeenagerMainActivity::class.java))
                return
            }
            startActivity(Intent(this@SplashAdsActivity, MainActivity::class.java))
            return
        }

        val intent = Intent(this, GenderSelectActivity::class.java)
        startActivity(intent)
    }

    /**
     * The delegate gets hasLookAdNum + 1 as the number of this ad, so after 2 watched ads this one
     * is reported as the 3rd.
     */
    fun showRewardedVideoAd(hasLookAdNum: Int) {
        AdShowManager.showRewardAd(
            this,
            object : RewardAdStateDelegate(
                adsViewModel,
                AdTrigger.OUT_REWARDED.value,
                adGroupId,
                true,
                hasLookAdNum + 1,
                loadingDialog
            ) {
                // Set only by a verified reward; onAdClose reads it to decide whether this ad
                // counts.
                var isComplete = false
                override fun onAdClose(ecpmInfo: AdEcpmInfo?, msg: String?) {
                    super.onAdClose(ecpmInfo, msg)
                    // Calls removeCallback, then advances the fragment's count only when onReward
                    // came with isVerify true, so an ad closed early adds nothing.
                    splashFragment?.removeCallback()
                    if (isComplete) {
                        splashFragment?.addNum()
                    }
                    // Users who have already finished the splash once get the membership dialog
                    // after each ad. "Sure" plays another rewarded ad starting from the fragment's
                    // current count. Closing it sets both MainActivity VIP flags and replaces this
                    // screen with MainActivity.
                    // The ad that completes the wall has already finished this screen: no dialog on it.
                    if (!isFinishing && SpUtil.getBoolean(this@SplashAdsActivity, "FIRST_LOOK_ADS", false)) {
                        tipDialog.setListener(object : TipDialog.ConfirmListener {
                            override fun sure() {
                                showRewardedVideoAd(splashFragment?.getHasLookAdNum() ?: 0)
                            }

                            override fun close() {
                                MainActivity.isGoVip = true
                                MainActivity.isSplashGoVip = true
                                val intent =
                                    Intent(this@SplashAdsActivity, MainActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        })
                        tipDialog.show()
                    }

                    // When interstitials are enabled, one follows every rewarded-ad close, whether
                    // or not the reward was verified.
                    if (ConfigManager.isIntersEnabled) {
                        AdShowManager.showIntersAd(
                            this@SplashAdsActivity,
                            IntersAdStateDelegate(
                                adsViewModel,
                                AdTrigger.OUT_REWARDED.value,
                                adGroupId,
                                true,
                                hasLookAdNum
                            ),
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
                    // Only a verified reward marks the ad complete; an unverified callback leaves
                    // isComplete false.
                    if (isVerify) {
                        isComplete = true
                    }

                }
            },
            App.hasAnyModuleActive()
        )
    }
    var splashFragment: SplashFragment? = null

    /**
     * Adds rather than replaces into fragment_container, and requires a non-null fragment.
     */
    private fun switchFragment(fragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, fragment!!)
        transaction.commit()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Calls removeCallback on the fragment, as onAdClose does, when the activity goes away.
        splashFragment?.removeCallback()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "onResume")
        if (!initAllConfigSuccess) {
            viewModel.loadSystemInfo()
        }
        // Calls completeIfDone on every resume, including returns from a rewarded or interstitial ad.
        splashFragment?.completeIfDone()
    }
}
