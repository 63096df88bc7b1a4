package appconfig

import com.garnolio.fj.data.model.remote.AdData
import com.garnolio.fj.data.model.remote.system.SystemInfoData

/**
 * The server's configuration for this run: the system settings and the ad settings, as the last
 * config request gave them, and the ad switches read from them.
 */
object ConfigManager {

    private var systemInfo: SystemInfoData? = null

    private var adData: AdData? = null

    fun setSystemInfo(info: SystemInfoData) {
        systemInfo = info
    }

    fun setAdvertisement(data: AdData) {
        adData = data
    }

    fun getSystemInfo(): SystemInfoData? = systemInfo

    fun getAdData(): AdData? = adData

    /** No ad for a user with the module; otherwise unless the config switches the trigger off. */
    fun shouldShowAd(trigger: String, isVip: Boolean): Boolean =
        !isVip && adData?.closedTriggers?.contains(trigger) != true

    /** Whether an interstitial follows the main screen's rewarded ad. */
    fun isOutAdsBackEnabled(): Boolean = adData?.outAdsBackEnabled == true

    val isIntersEnabled: Boolean
        get() = adData?.intersEnabled == true
}
