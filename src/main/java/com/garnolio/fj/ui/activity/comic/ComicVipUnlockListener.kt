/*
 * Handles confirmation in the VIP unlock dialog by showing a reward ad. The ad counts only when it
 * is closed after being watched to the end. Each counted ad adds one to a shared counter and
 * updates the dialog's text with the number of ads still needed. When the counter reaches
 * unlockModuleItem.unlockValue, the dialog closes and the chapter unlock request goes out. The
 * counter and dialog are held in Ref wrappers, so the caller and every confirm share and change
 * the same values.
 */
package com.garnolio.fj.ui.activity.comic

import android.os.Bundle
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.dialog.VipUnlockDialog
import kotlin.jvm.internal.Ref

class ComicVipUnlockListener(
    private val activity: ComicDetailsActivity,
    private val adsNum: Ref.IntRef,
    private val tipDialog: Ref.ObjectRef<VipUnlockDialog?>
) : VipUnlockDialog.ConfirmListener {
    override fun sure() {
        // Each confirm builds a new anonymous delegate, so each ad shown has its own completion
        // flag.
        AdShowManager.showRewardAd(
            activity,
            object : RewardAdStateDelegate(
                activity.adsViewModel,
                AdTrigger.COMIC_SEARCH_UNLOCK.value,
                isPreload = false,
                retryCount = -1,
                dialog = activity.loadingDialog
            ) {
                var isComplete = false
                
                override fun onReward(
                    info: AdEcpmInfo?,
                    adUnit: String?,
                    complete: Boolean,
                    rewardAmount: Int,
                    customData: Bundle?
                ) {
                    super.onReward(info, adUnit, complete, rewardAmount, customData)
                    if (complete) {
                        isComplete = true
                    }
                }
                
                override fun onAdClose(info: AdEcpmInfo?, adUnitName: String?) {
                    super.onAdClose(info, adUnitName)
                    if (isComplete) {
                        // Example: with unlockValue 3 and adsNum 1, the count becomes 2 and the
                        // text asks for 1 more ad. The next finished ad makes it 3, which meets
                        // the threshold.
                        adsNum.element++
                        tipDialog.element!!.setContent("观看${activity.unlockModuleItem.unlockValue - adsNum.element}广告即可解锁章节")
                        // The check uses >=, so going past the target still triggers the unlock.
                        if (adsNum.element >= activity.unlockModuleItem.unlockValue) {
                            tipDialog.element!!.dismiss()
                            // A null memberBean sends "0" as the id. The third argument is always
                            // the fixed value "3".
                            activity.viewModel.unlockChapter(
                                activity.memberBean?.id ?: "0",
                                activity.futureChapterId,
                                "3"
                            )
                        }
                    }
                }
            },
            App.isComicActive()
        )
    }
    
    override fun close() {}
}
