/*
 * Stand-in for the ad SDK's listeners of rewarded, interstitial, banner and native ads
 * (com.quatetia.adadapter, not served by any registry), in the shape of its SplashAdListener.
 */
package com.quatetia.adadapter.listener

import android.os.Bundle
import com.quatetia.adadapter.model.AdEcpmInfo

interface RewardAdListener {
    fun onLoadSuccess(info: AdEcpmInfo)
    fun onLoadFail(error: String)
    fun onShowSuccess(info: AdEcpmInfo)
    fun onShowFail(error: String)
    fun onAdClick(info: AdEcpmInfo)
    fun onReward(info: AdEcpmInfo, placementId: String?, isVerify: Boolean, amount: Int, extras: Bundle?)
    fun onAdClose(info: AdEcpmInfo, message: String?)
}

/** Interstitial, banner and native ads: loaded, shown or failed, clicked, closed. */
interface ViewAdListener {
    fun onLoadSuccess(info: AdEcpmInfo)
    fun onLoadFail(error: String)
    fun onShowSuccess(info: AdEcpmInfo)
    fun onShowFail(error: String)
    fun onAdClick(info: AdEcpmInfo)
    fun onAdClose(info: AdEcpmInfo)
}
