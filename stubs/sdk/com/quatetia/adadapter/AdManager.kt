/*
 * Stand-in for the ad SDK's entry point (com.quatetia.adadapter, not served by any registry; an
 * ad network cannot be had here). It plays no real ads: each ad is a plain grey "广告" box
 * (splash, banner, native) or a dialog-less pass (rewarded, interstitial), and its outcome is
 * reported through the listener it is given, on the main thread, in the order a real SDK reports
 * it: init succeeds; a splash ad loads, shows for three seconds, then closes; a rewarded ad loads,
 * shows, pays its reward and closes; an interstitial loads, shows and closes; a banner or native
 * ad loads and shows. Without init, or without a placement for the format, the load fails.
 */
package com.quatetia.adadapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdType
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.listener.SplashAdListener
import com.quatetia.adadapter.listener.ViewAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import java.util.UUID

object AdManager {
    private const val SPLASH_SHOW_MS = 3000L

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** The config given at init; null until init. */
    var config: AdConfig? = null
        private set

    /** Ads loaded ahead and not yet shown, per placement id. */
    private val preloaded = mutableSetOf<String>()

    fun init(context: Context, type: AdType, config: AdConfig, callback: AdSdkInitCallback) {
        if (config.placementID.appId.isEmpty()) {
            handler.post { callback.onAdInitFail(-1, "appId is empty") }
            return
        }
        this.config = config
        handler.post { callback.onAdInitSuccess() }
    }

    private fun info(placementId: String, adType: String) = AdEcpmInfo(
        placementId = placementId, networkPlacementId = placementId, networkId = "0", networkName = "stand-in",
        ecpm = "0", currency = "CNY", requestId = UUID.randomUUID().toString(), adType = adType,
        adUniqueId = UUID.randomUUID().toString(),
    )

    /** The placement id for a format, or null (and a failed load) without init or placement. */
    private fun placement(pick: (com.quatetia.adadapter.config.PlacementID) -> String): String? =
        config?.placementID?.let(pick)?.takeIf { it.isNotEmpty() }

    fun loadSplashAd(activity: Activity, container: ViewGroup, listener: SplashAdListener) {
        val id = placement { it.splashId }
        if (id == null) {
            handler.post { listener.onLoadFail("no splash placement") }
            return
        }
        val info = info(id, "splash")
        handler.post {
            listener.onLoadSuccess(info)
            if (activity.isFinishing) {
                listener.onShowFail("activity finishing")
                return@post
            }
            val box = adBox(activity)
            container.addView(box, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            listener.onShowSuccess(info)
            handler.postDelayed({
                container.removeView(box)
                listener.onAdClose(0, info)
            }, SPLASH_SHOW_MS)
        }
    }

    fun loadRewardAd(activity: Activity) {
        placement { it.rewardId }?.let { preloaded.add(it) }
    }

    fun loadIntersAd(activity: Activity) {
        placement { it.insertId }?.let { preloaded.add(it) }
    }

    fun isPreloaded(placementId: String): Boolean = placementId in preloaded

    fun showRewardAd(activity: Activity, listener: RewardAdListener) {
        val id = placement { it.rewardId }
        if (id == null) {
            handler.post { listener.onLoadFail("no reward placement") }
            return
        }
        preloaded.remove(id)
        val info = info(id, "reward")
        handler.post {
            listener.onLoadSuccess(info)
            listener.onShowSuccess(info)
            listener.onReward(info, id, true, 1, null)
            listener.onAdClose(info, null)
        }
    }

    fun showIntersAd(activity: Activity, listener: ViewAdListener) {
        val id = placement { it.insertId }
        if (id == null) {
            handler.post { listener.onLoadFail("no interstitial placement") }
            return
        }
        preloaded.remove(id)
        val info = info(id, "interstitial")
        handler.post {
            listener.onLoadSuccess(info)
            listener.onShowSuccess(info)
            listener.onAdClose(info)
        }
    }

    fun showBannerAd(activity: Activity, container: ViewGroup, listener: ViewAdListener) =
        showInContainer(activity, container, listener, placement { it.bannerId }, "banner")

    fun showNativeAd(activity: Activity, container: ViewGroup, listener: ViewAdListener) =
        showInContainer(activity, container, listener, placement { it.feedId }, "native")

    private fun showInContainer(activity: Activity, container: ViewGroup, listener: ViewAdListener, id: String?, adType: String) {
        if (id == null) {
            handler.post { listener.onLoadFail("no $adType placement") }
            return
        }
        val info = info(id, adType)
        handler.post {
            listener.onLoadSuccess(info)
            container.removeAllViews()
            container.addView(adBox(activity))
            listener.onShowSuccess(info)
        }
    }

    private fun adBox(context: Context) = TextView(context).apply {
        text = "广告"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.GRAY)
        minHeight = (50 * context.resources.displayMetrics.density).toInt()
    }
}
