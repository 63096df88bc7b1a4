package com.garnolio.fj.viewmodel.ads

import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.VersionUtil
import com.garnolio.fj.data.repository.AdRepository
import com.quatetia.adadapter.model.AdEcpmInfo

/** Reports the ads the user loads, sees and clicks to the server, and decides on the ad wall. */
class AdsViewModel : BaseViewModel() {

    private val repository = AdRepository()

    /** The "watch ads to enter" wall opens only for users without a module, once the ad SDK is ready. */
    fun canShowSplashAd(isVip: Boolean): Boolean = !isVip && App.isAdReady()

    fun reportLoad(trigger: String, info: AdEcpmInfo?, adGroupId: String = "") {
        info ?: return
        launch {
            repository.loadAdInfo(trigger, VersionUtil.getVersionCode().toString(), deviceId(), info.withGroup(adGroupId))
        }
    }

    /** One show (or click) of an ad; [showCount] is its number within its group. */
    fun reportShow(trigger: String, info: AdEcpmInfo?, showCount: Int, clicked: Boolean, adGroupId: String = "") {
        info ?: return
        launch {
            repository.syncAdRecord(
                info.withGroup(adGroupId), deviceId(), VersionUtil.getVersionCode().toString(), trigger, showCount, clicked,
                App.instance.userInfo.id
            )
        }
    }

    private fun AdEcpmInfo.withGroup(adGroupId: String) = if (adGroupId.isEmpty()) this else copy(groupId = adGroupId)

    private fun deviceId() = App.instance.deviceToken.orEmpty()
}
