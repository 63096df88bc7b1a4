/*
 * Handles reward-ad callbacks on the comic screen. onReward records whether the viewer finished
 * the ad. onAdClose fires later, and only after a finished ad does it report the ad's ecpm and
 * source to the view model and close the activity's pay dialog.
 */
package com.garnolio.fj.ui.activity.comic

import android.os.Bundle
import app.pay.vip.ImageDialog
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class LookAdsRewardDelegate (
    private val activity: ComicDetailsActivity,
    private val source: String,
    model: AdsViewModel,
    placement: String,
    dialog: ImageDialog?
) : RewardAdStateDelegate(model, placement, isPreload = false, retryCount = -1, dialog = dialog) {
    
    /**
     * Only onReward sets this, when complete is true. Nothing in this class resets it to false.
     */
    var isComplete = false
    
    override fun onReward(
        info: AdEcpmInfo?,
        adUnit: String?,
        complete: Boolean,
        rewardAmount: Int,
        customData: Bundle?
    ) {
        super.onReward(info, adUnit, complete, rewardAmount, customData)
        // An ad that is skipped early leaves the flag false, so its close is neither reported nor
        // closes the pay dialog.
        if (complete) {
            isComplete = true
        }
    }
    
    override fun onAdClose(info: AdEcpmInfo?, adUnitName: String?) {
        super.onAdClose(info, adUnitName)
        if (isComplete) {
            // When info is null, info?.ecpm is null and toString() turns it into the text "null",
            // so a report is still sent.
            activity.viewModel.reportRewardAd(info?.ecpm.toString(), source)
            // Dismissing is skipped if the activity is finishing or destroyed, or if the dialog is
            // missing or already hidden.
            if (!activity.isFinishing && !activity.isDestroyed && activity.payDialog?.isShowing == true) {
                activity.payDialog?.dismiss()
            }
        }
    }
}
