/*
 * Handles the reader's unlock ad. When the ad closes after a verified reward, it reports the ad's
 * ecpm and the pay dialog's source to the view model (whose answer unlocks and reloads the
 * chapter) and closes the pay dialog.
 */
package com.garnolio.fj.ui.activity.novel

import android.os.Bundle
import app.pay.vip.ImageDialog
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class LookAdsRewardListener(
    private val activity: ReadingNovelActivity,
    private val source: String,
    model: AdsViewModel,
    placement: String,
    dialog: ImageDialog?
) : RewardAdStateDelegate(model, placement, isPreload = false, retryCount = -1, dialog = dialog) {

    override fun onAdClose(info: AdEcpmInfo?, msg: String?) {
        super.onAdClose(info, msg)
        if (isRewardArrived) {
            activity.viewModel.reportRewardAd(info?.ecpm.toString(), source)
            if (!activity.isFinishing && !activity.isDestroyed && activity.payDialog?.isShowing == true) {
                activity.payDialog?.dismiss()
            }
        }
    }
}
