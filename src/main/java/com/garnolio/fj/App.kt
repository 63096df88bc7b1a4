/*
 * Holds process-wide app state: a static handle to the Application lets the companion helpers
 * reach user info, view models and the current foreground activity from anywhere. onCreate stores
 * that handle first, then installs crash reporting, observes the process lifecycle, starts
 * activity tracking and launches Umeng on a background thread. Process-level onStart and onStop
 * switch the interstitial timer and the system view model's foreground state once the main screen
 * has been entered, and onStart also starts KeepAliveService when it is not already running. Ad
 * SDK and OAID setup are left to callers through initAdSdk and initOaid.
 */
package com.garnolio.fj

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.quatetia.adadapter.AdManager
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdType
import com.quatetia.adadapter.config.PlacementID
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.garnolio.fj.ad.Config
import com.garnolio.fj.ad.IntersTimer
import com.garnolio.fj.common.utils.CrashHandler
import com.garnolio.fj.common.utils.CrashInfo
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.TimeUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.service.KeepAliveService
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.login.LoginViewModel
import com.garnolio.fj.viewmodel.system.SystemViewModel
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.runBlocking

@SuppressLint("StaticFieldLeak")
class App : Application(), ViewModelStoreOwner, DefaultLifecycleObserver {

    /**
     * Every helper here reads instance, so calling one before App.onCreate has run throws because
     * the lateinit is uninitialised.
     */
    companion object AppCompanion {

        @SuppressLint("StaticFieldLeak")
        lateinit var instance: App

        fun getApp(): App = instance

        /**
         * Set to true only inside the ad SDK's success callback in initAdSdk, and nothing in this
         * class resets it.
         */
        var adInitialized = false

        fun isAdReady(): Boolean {
            return adInitialized
        }

        /**
         * Gates the foreground work in onStart, and nothing in this class sets it, so that work is
         * skipped until some other code sets it to true.
         */
        var hasEnteredMain = false
        fun isEnteredMain(): Boolean = hasEnteredMain

        /** A user is logged in once the box-id login has saved their token. */
        fun isLoggedIn(): Boolean = SpUtil.getString(instance, "TOKEN").isNotEmpty()
        /**
         * A missing RISK_STATUS falls back to "0", so a fresh install counts as risk free; any
         * other stored string makes this false.
         */
        fun isRiskFree(): Boolean {
            val status = SpUtil.getString(instance.applicationContext, "RISK_STATUS", "0")
            return status == "0"
        }

        // 检查用户是否有激活的模块
        fun isComicActive() = TimeUtil.getDate(instance.userInfo.comicModuleExpiry) > System.currentTimeMillis()

        /**
         * Same rule as the comic check: TimeUtil.getDate turns the stored expiry into a timestamp
         * that must be strictly later than now, so an expiry equal to the current time counts as
         * inactive.
         */
        fun isNovelActive() = TimeUtil.getDate(instance.userInfo.novelModuleExpiry) > System.currentTimeMillis()

        fun isDramaActive() = TimeUtil.getDate(instance.userInfo.dramaModuleExpiry) > System.currentTimeMillis()

        fun hasAnyModuleActive() = isComicActive() || isNovelActive() || isDramaActive()

        /**
         * Returns null between one activity pausing and the next resuming, because the tracker
         * clears the reference on pause.
         */
        fun getCurrentActivity(): Activity? {
            return instance.currentActivity
        }

        /**
         * ViewModelProvider(app) uses the App's own viewModelStore, so each view model class has a
         * single instance for the life of the process.
         */
        private fun createSystemViewModel(app: App): SystemViewModel {
            return ViewModelProvider(app)[SystemViewModel::class.java]
        }

        private fun createAdsViewModel(app: App): AdsViewModel {
            return ViewModelProvider(app)[AdsViewModel::class.java]
        }

        private fun createLoginViewModel(app: App): LoginViewModel {
            return ViewModelProvider(app)[LoginViewModel::class.java]
        }

        fun getLoginViewModel() = instance.loginViewModel

        fun getAdsViewModel() = instance.adsViewModel

        /**
         * Runs on the thread started by startUmengThread. Policy consent is submitted as granted
         * before init, and reading the UMID is posted to the main handler 2500 ms later instead of
         * being done right after init.
         */
        private fun initUmeng(app: App) {
            UMConfigure.submitPolicyGrantResult(app, true)
            UMConfigure.init(
                app,
                app.resources.getString(R.string.umeng_app_key),
                app.resources.getString(R.string.umeng_channel),
                UMConfigure.DEVICE_TYPE_PHONE,
                null
            )
            mainHandler.postDelayed({
                fetchUmId(app)
            }, 2500L)
        }

        /**
         * Overwrites umId with whatever the SDK returns at that moment, which may be null or
         * empty.
         */
        private fun fetchUmId(app: App) {
            app.umId = UMConfigure.getUMIDString(app)
            LogUtil.e("umId: ${app.umId}")
        }

        private fun updateOaid(app: App, oaid: String?) {
            LogUtil.e("getOaid: $oaid")
            app.oaid = oaid
        }

        /**
         * Called from the crash handler callback. runBlocking holds the crashing thread until the
         * upload finishes, and any Exception from the upload is logged rather than rethrown.
         */
        private fun reportCrash(systemRepository: SystemRepository, crashInfo: CrashInfo) {
            LogUtil.e("CrashHandler", "捕获到异常: ${crashInfo.exceptionName}")
            LogUtil.e("CrashHandler", crashInfo.stackTrace)

            val versionCode = crashInfo.appInfo["versionCode"] as String? ?: "unknown"

            // 避免崩溃崩溃信息上传失败导致二次崩溃
            runBlocking {
                try {
                    systemRepository.uploadUserErrorLogs(
                        "error",
                        versionCode,
                        crashInfo.toJsonString()
                    )
                } catch (e: Exception) {
                    LogUtil.e("CrashHandler", "Failed to upload crash logs: ${e.message}")
                }
            }
        }
    }


    /**
     * The lazy delegate builds the view model on first access, not while the Application is being
     * constructed.
     */
    private val adsViewModel by lazy { createAdsViewModel(this) }

    val systemViewModel by lazy { createSystemViewModel(this) }

    private val loginViewModel by lazy { createLoginViewModel(this) }

    // 记录当前位于前台的 Activity
    private var currentActivity: Activity? = null

    /**
     * Backs every ViewModelProvider(app) lookup; it is never cleared here, so the stored view
     * models last for the whole process.
     */
    override val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Starts as an empty UserInfoData, and the module checks read its expiry fields, so they see
     * its defaults until it is replaced.
     */
    var userInfo = UserInfoData()

    var oaid: String? = ""

    var adsId: String? = ""

    var umId: String? = ""

    var deviceToken: String? = ""

    var channelId = ""


    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)

    }

    /**
     * instance must be set first, because the steps below and the companion helpers they reach all
     * read it.
     */
    override fun onCreate() {
        super<Application>.onCreate()
        instance = this
        channelId = getString(R.string.umeng_channel)

        LogUtil.d("start -> ${System.currentTimeMillis()}")

        // 初始化崩溃处理器
        initCrashHandler()

        // 全局生命周期
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // 跟踪当前前台 Activity
        registerActivityTracker()

        // 初始化友盟统计
        startUmengThread()

        // In any process other than the main one, whose name equals packageName, WebView gets its
        // own data directory suffix, since WebView does not allow one data directory to be shared
        // by several processes.
        val processName = Application.getProcessName()
        if (packageName != processName) {
            WebView.setDataDirectorySuffix(processName)
        }
    }

    private fun initCrashHandler() {

        // One repository instance is captured by the callback and reused for every crash report.
        val systemRepository = SystemRepository()

        CrashHandler.instance.apply {
            init(this@App)
            // 设置崩溃回调，可以在这里上报崩溃信息到服务器
            crashReportCallback = { crashInfo ->
                reportCrash(systemRepository, crashInfo)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    /**
     * The process lifecycle fires onStart when the first activity becomes visible, not once per
     * activity.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        LogUtil.d("App", "应用进入前台 hasEnterMain: $hasEnteredMain currentActivity: ${currentActivity?.localClassName}")
        if (hasEnteredMain) {
            systemViewModel.onAppForeground()
            IntersTimer.start()
        }

        // The early return means KeepAliveService.start is called only when the running-services
        // scan does not find it.
        if (isKeepAliveRunning()) {
            LogUtil.d("KeepAliveService", "服务已在运行，跳过启动")
            return
        }
        // 应用回到前台时，启动保活服务
        KeepAliveService.start(this)
    }

    /**
     * A null manager, a null list or any exception counts as not running, which leads onStart to
     * start the service.
     */
    private fun isKeepAliveRunning(): Boolean {
        return try {
            val manager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager ?: return false
            val runningServices = manager.getRunningServices(Int.MAX_VALUE) ?: return false
            runningServices.any { it.service.className == KeepAliveService::class.java.name }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Unlike onStart, this stops the timer and notifies the view model without checking
     * hasEnteredMain.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogUtil.d("App", "应用进入后台")
        IntersTimer.cancel()
        systemViewModel.onAppBackground()
    }

    /**
     * The OAID arrives asynchronously and may be null; it is stored as given.
     */
    fun initOaid() {
        UMConfigure.getOaid(instance) { oaid ->
            updateOaid(this, oaid)
        }
    }

    /**
     * callback runs only on success; after a failure or a thrown exception it is never called and
     * adInitialized stays false, so callers waiting on it get no signal.
     */
    fun initAdSdk(callback: () -> Unit) {
        LogUtil.d("ADSDK init", "initADSDK -> ${System.currentTimeMillis()}")
        val adConfig = AdConfig(
            AdType.TAKU, PlacementID(
                appId = Config.appId,
                appKey = Config.appKey,
                rewardId =  Config.rewardPlacementID,
                insertId = Config.insertAdId,
                feedId = Config.feedPlacementID,
                bannerId = Config.bannerAdId,
                splashId = Config.splashAdId,
                splashIdExt = Config.csjSplashAdId
            )
        )
        try {
            AdManager.init(this, AdType.TAKU, adConfig, object : AdSdkInitCallback {
                override fun onAdInitFail(code: Int, message: String?) {
                    LogUtil.d("init error($code): $message  ${System.currentTimeMillis()}")
                }

                override fun onAdInitSuccess() {
                    LogUtil.d("init success  ${System.currentTimeMillis()}")
                    adInitialized = true
                    callback()
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d("init exception: ${e.message}  ${System.currentTimeMillis()}")
        }
    }


    /**
     * Keeps Umeng setup, including its consent and init calls, off the main thread during
     * onCreate.
     */
    private fun startUmengThread() {
        Thread {
            initUmeng(this)
        }.start()
    }

    private fun registerActivityTracker() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            // A resumed activity becomes current, and pause or destroy clears the reference only
            // when it still points to that same activity, so a late event from an older activity
            // does not wipe the newer one.
            override fun onActivityResumed(activity: Activity) {
                LogUtil.d("onActivityResumed -> ${activity.localClassName}")
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            // Clearing again on destroy drops the reference if the activity goes away while it is
            // still marked as current.
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }
        })
    }

}
