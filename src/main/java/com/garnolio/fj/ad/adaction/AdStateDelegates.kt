package com.garnolio.fj.ad.adaction

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.quatetia.adadapter.model.AdEcpmInfo

/*
 * What the app does on each ad event, per ad format. The base behaviour reports the ad's load,
 * show and click to the server through AdsViewModel under the trigger (the ad's place in the
 * app); screens subclass a delegate to act on the events they care about. The delegates' own
 * fields are private, so that in a screen's anonymous subclass names like viewModel and dialog
 * still mean the screen's.
 */

open class SplashAdStateDelegate(private val viewModel: AdsViewModel, private val trigger: String) {
    open fun onLoadSuccess(info: AdEcpmInfo?) = viewModel.reportLoad(trigger, info)
    open fun onLoadFail(errMsg: String) {}
    open fun onAdClick(info: AdEcpmInfo?) = viewModel.reportShow(trigger, info, 1, true)
    open fun onShowSuccess(info: AdEcpmInfo?) = viewModel.reportShow(trigger, info, 1, false)
    open fun onShowFail(errMsg: String) {}
    open fun onAdClose(ecpm: Int, info: AdEcpmInfo?) {}
}

/**
 * A rewarded ad. [adGroupId] ties it to the ads shown with it, [retryCount] is its number within
 * that group (-1 when it has none), [isPreload] loads the next rewarded ad once this one closes,
 * and [dialog] is a loading dialog shown until the ad shows or fails.
 */
open class RewardAdStateDelegate(
    private val viewModel: AdsViewModel,
    private val trigger: String,
    private val adGroupId: String = "",
    private val isPreload: Boolean = false,
    private val retryCount: Int = -1,
    private val dialog: Dialog? = null,
) {
    /** Whether the ad has paid a verified reward. */
    var isRewardArrived = false

    internal fun showLoading(activity: Activity) {
        if (!activity.isFinishing) dialog?.show()
    }

    internal fun preloadsNext() = isPreload

    open fun onLoadSuccess(info: AdEcpmInfo?) = viewModel.reportLoad(trigger, info, adGroupId)
    open fun onLoadFail(errMsg: String) {
        dialog?.dismiss()
    }

    open fun onShowSuccess(info: AdEcpmInfo?) {
        dialog?.dismiss()
        viewModel.reportShow(trigger, info, retryCount, false, adGroupId)
    }

    open fun onShowFail(errMsg: String) {
        dialog?.dismiss()
    }

    open fun onAdClick(info: AdEcpmInfo?) = viewModel.reportShow(trigger, info, retryCount, true, adGroupId)
    open fun onReward(info: AdEcpmInfo?, placementId: String?, isVerify: Boolean, amount: Int, extras: Bundle?) {
        if (isVerify) isRewardArrived = true
    }

    open fun onAdClose(info: AdEcpmInfo?, msg: String?) {
        dialog?.dismiss()
    }
}

/** An interstitial; the parameters mean what they mean for [RewardAdStateDelegate]. */
open class IntersAdStateDelegate(
    private val viewModel: AdsViewModel,
    private val trigger: String,
    private val adGroupId: String = "",
    private val isPreload: Boolean = false,
    private val retryCount: Int = -1,
) {
    internal fun preloadsNext() = isPreload

    open fun onLoadSuccess(info: AdEcpmInfo?) = viewModel.reportLoad(trigger, info, adGroupId)
    open fun onLoadFail(errMsg: String) {}
    open fun onShowSuccess(info: AdEcpmInfo?) = viewModel.reportShow(trigger, info, retryCount, false, adGroupId)
    open fun onShowFail(errMsg: String) {}
    open fun onAdClick(info: AdEcpmInfo?) = viewModel.reportShow(trigger, info, retryCount, true, adGroupId)
    open fun onAdClose(info: AdEcpmInfo?, msg: String?) {}
}

open class BannerAdStateDelegate(private val viewModel: AdsViewModel, private val trigger: String) {
    open fun onLoadSuccess(info: AdEcpmInfo?) = viewModel.reportLoad(trigger, info)
    open fun onLoadFail(errMsg: String) {}
    open fun onShowSuccess(info: AdEcpmInfo?) = viewModel.reportShow(trigger, info, 1, false)
    open fun onAdClick(info: AdEcpmInfo?) = viewModel.reportShow(trigger, info, 1, true)
    open fun onAdClose(info: AdEcpmInfo?) {}
}

open class NativeAdStateDelegate(private val viewModel: AdsViewModel, private val trigger: String) {
    open fun onLoadSuccess(info: AdEcpmInfo?) = viewModel.reportLoad(trigger, info)
    open fun onLoadFail(errMsg: String) {}
    open fun onShowSuccess(info: AdEcpmInfo?) = viewModel.reportShow(trigger, info, 1, false)
    open fun onAdClick(info: AdEcpmInfo?) = viewModel.reportShow(trigger, info, 1, true)
    open fun onAdClose(info: AdEcpmInfo?) {}
}
