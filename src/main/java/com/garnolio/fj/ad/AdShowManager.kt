/*
 * Each format's SDK call gets a listener that passes every SDK event to the matching method of the
 * screen's delegate, so the delegate's own handling and a screen's overrides both run. Rewarded
 * ads and interstitials can be loaded ahead with preRewardAd and preIntersAd. After one of them
 * closes, the next is loaded only when its delegate was built with isPreload true. The splash
 * method has no isVip check. Banner and native show failures reach the delegate's onLoadFail.
 */
package com.garnolio.fj.ad

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.ad.adaction.SplashAdStateDelegate
import com.quatetia.adadapter.AdManager
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.listener.SplashAdListener
import com.quatetia.adadapter.listener.ViewAdListener
import com.quatetia.adadapter.model.AdEcpmInfo

/**
 * The app's one way to show ads: it asks the ad SDK for each format and passes the SDK's events
 * to the screen's delegate. isVip true (the user has the module the screen belongs to) shows no
 * ad at all.
 */
object AdShowManager {

    /**
     * Every SDK event goes to the delegate method of the same name with the same arguments; there
     * is no isVip flag, so the splash ad is requested for every user.
     */
    fun showSplashAd(activity: Activity, container: ViewGroup, delegate: SplashAdStateDelegate) {
        AdManager.loadSplashAd(activity, container, object : SplashAdListener {
            override fun onAdClick(info: AdEcpmInfo) = delegate.onAdClick(info)
            override fun onAdClose(closeType: Int, info: AdEcpmInfo) = delegate.onAdClose(closeType, info)
            override fun onLoadFail(error: String) = delegate.onLoadFail(error)
            override fun onLoadSuccess(info: AdEcpmInfo) = delegate.onLoadSuccess(info)
            override fun onShowFail(error: String) = delegate.onShowFail(error)
            override fun onShowSuccess(info: AdEcpmInfo) = delegate.onShowSuccess(info)
        })
    }

    fun preRewardAd(activity: Activity) = AdManager.loadRewardAd(activity)

    fun preIntersAd(activity: Activity) = AdManager.loadIntersAd(activity)

    fun showRewardAd(activity: Activity, delegate: RewardAdStateDelegate, isVip: Boolean) {
        if (isVip) return
        // The delegate's loading dialog appears before the SDK call and stays up until
        // RewardAdStateDelegate dismisses it on a show success, a load or show failure, or a
        // close.
        delegate.showLoading(activity)
        AdManager.showRewardAd(activity, object : RewardAdListener {
            override fun onLoadSuccess(info: AdEcpmInfo) = delegate.onLoadSuccess(info)
            override fun onLoadFail(error: String) = delegate.onLoadFail(error)
            override fun onShowSuccess(info: AdEcpmInfo) = delegate.onShowSuccess(info)
            override fun onShowFail(error: String) = delegate.onShowFail(error)
            override fun onAdClick(info: AdEcpmInfo) = delegate.onAdClick(info)
            // The delegate's default handling sets isRewardArrived only when isVerify is true, so
            // an unverified reward leaves it false.
            override fun onReward(info: AdEcpmInfo, placementId: String?, isVerify: Boolean, amount: Int, extras: Bundle?) =
                delegate.onReward(info, placementId, isVerify, amount, extras)

            override fun onAdClose(info: AdEcpmInfo, message: String?) {
                // The delegate hears the close before the next ad is requested, so a screen's
                // onAdClose runs first; the preload happens only for a delegate built with
                // isPreload true.
                delegate.onAdClose(info, message)
                if (delegate.preloadsNext()) preRewardAd(activity)
            }
        })
    }

    fun showIntersAd(activity: Activity, delegate: IntersAdStateDelegate, isVip: Boolean) {
        if (isVip) return
        AdManager.showIntersAd(activity, object : ViewAdListener {
            override fun onLoadSuccess(info: AdEcpmInfo) = delegate.onLoadSuccess(info)
            override fun onLoadFail(error: String) = delegate.onLoadFail(error)
            override fun onShowSuccess(info: AdEcpmInfo) = delegate.onShowSuccess(info)
            override fun onShowFail(error: String) = delegate.onShowFail(error)
            override fun onAdClick(info: AdEcpmInfo) = delegate.onAdClick(info)
            override fun onAdClose(info: AdEcpmInfo) {
                // The SDK's interstitial close carries no message, so the delegate's msg is always
                // null here.
                delegate.onAdClose(info, null)
                if (delegate.preloadsNext()) preIntersAd(activity)
            }
        })
    }

    fun showBannerAd(activity: Activity, container: ViewGroup, delegate: BannerAdStateDelegate, isVip: Boolean) {
        if (isVip) return
        AdManager.showBannerAd(activity, container, object : ViewAdListener {
            override fun onLoadSuccess(info: AdEcpmInfo) = delegate.onLoadSuccess(info)
            override fun onLoadFail(error: String) = delegate.onLoadFail(error)
            override fun onShowSuccess(info: AdEcpmInfo) = delegate.onShowSuccess(info)
            // BannerAdStateDelegate has no onShowFail, so a failed show reaches onLoadFail with
            // the SDK's error text.
            override fun onShowFail(error: String) = delegate.onLoadFail(error)
            override fun onAdClick(info: AdEcpmInfo) = delegate.onAdClick(info)
            override fun onAdClose(info: AdEcpmInfo) = delegate.onAdClose(info)
        })
    }

    fun showNativeAd(activity: Activity, container: ViewGroup, delegate: NativeAdStateDelegate, isVip: Boolean) {
        if (isVip) return
        AdManager.showNativeAd(activity, container, nativeListener(delegate))
    }

    /** A native ad outside a list (in a dialog); it may fill the whole container. */
    fun showGlobalNativeAd(activity: Activity, container: ViewGroup, delegate: NativeAdStateDelegate, isVip: Boolean) =
        showNativeAd(activity, container, delegate, isVip)

    /**
     * A new listener is built for each call, so each native ad reports to its own delegate; as
     * with banners, a show failure goes to onLoadFail.
     */
    private fun nativeListener(delegate: NativeAdStateDelegate) = object : ViewAdListener {
        override fun onLoadSuccess(info: AdEcpmInfo) = delegate.onLoadSuccess(info)
        override fun onLoadFail(error: String) = delegate.onLoadFail(error)
        override fun onShowSuccess(info: AdEcpmInfo) = delegate.onShowSuccess(info)
        override fun onShowFail(error: String) = delegate.onLoadFail(error)
        override fun onAdClick(info: AdEcpmInfo) = delegate.onAdClick(info)
        override fun onAdClose(info: AdEcpmInfo) = delegate.onAdClose(info)
    }
}
