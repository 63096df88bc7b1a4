/*
 * Runs after an interstitial ad closes. It reads a timestamp saved under KEY_COUPON_TIME, and if
 * less than an hour has passed since then, it shows a countdown dialog for the time left in that
 * hour. When the dialog appears, its container is filled with a native ad, and clicks and closes
 * are logged as tracking events. If the hour is over, nothing is shown.
 */
package com.garnolio.fj.ui.activity.comic

import android.view.ViewGroup
import app.pay.vip.CouponCountdownDialog
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class CouponIntersAdDelegate(
    private val activity: ComicDetailsActivity,
    model: AdsViewModel,
    placement: String
) : IntersAdStateDelegate(model, placement) {
    
    override fun onAdClose(info: AdEcpmInfo?, adUnitName: String?) {
        super.onAdClose(info, adUnitName)
        
        // If the key is missing, the default 0L puts the deadline one hour after the epoch, which
        // is long past, so no dialog is shown.
        val lastShowCouponTime =
            SpUtil.getLong(activity.applicationContext, "KEY_COUPON_TIME", 0L)
        // 60 * 60 * 1000 is 3,600,000 ms. This fits in an Int and is widened to Long when added.
        val couponTime = lastShowCouponTime + 60 * 60 * 1000 // 1 hour
        if (couponTime > System.currentTimeMillis()) {
            // Example: a timestamp saved at 10:00 with the ad closing at 10:45 gives a countdown
            // of 900,000 ms, which is 15 minutes.
            val couponCountdownDialog =
                CouponCountdownDialog(
                    activity,
                    couponTime - System.currentTimeMillis()
                )
            couponCountdownDialog.setListener(object : CouponCountdownDialog.Listener {
                override fun onShow(container: ViewGroup?) {
                    // The native ad is requested only when the dialog supplies a non-null
                    // container.
                    if (container != null) {
                        AdShowManager.showGlobalNativeAd(
                            activity,
                            container,
                            ComicNativeAdListener(
                                activity.adsViewModel,
                                AdTrigger.DIALOG_VIP_NATIVE.value
                            ),
                            App.isComicActive()
                        )
                    }
                }

                override fun onClick() {
                    // The click and close events send the same fixed arguments and differ only in
                    // the event name.
                    activity.viewModel.trackEvent(
                        "comicFirstReadVipDialogClick", "other", "userInto", "广告页",
                        "ad-广告", "", "", "启动页", ""
                    )
                }

                override fun onClose() {
                    activity.viewModel.trackEvent(
                        "comicFirstReadVipDialogClose", "other", "userInto", "广告页",
                        "ad-广告", "", "", "启动页", ""
                    )
                }
            })
            couponCountdownDialog.show()
        }
    }
}
