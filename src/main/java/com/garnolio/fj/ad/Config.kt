package com.garnolio.fj.ad

import com.garnolio.fj.data.model.remote.system.SysAdData

/** The ad SDK's app ids and placement ids, as the server's config gives them (sys.ad). */
object Config {
    var appId = ""
    var appKey = ""
    var rewardPlacementID = ""
    var insertAdId = ""
    var feedPlacementID = ""
    var bannerAdId = ""
    var splashAdId = ""
    var csjSplashAdId = ""

    fun setAdConfig(ad: SysAdData) {
        appId = ad.appId.orEmpty()
        appKey = ad.appKey.orEmpty()
        rewardPlacementID = ad.rewardPlacementID.orEmpty()
        insertAdId = ad.insertAdId.orEmpty()
        feedPlacementID = ad.feedPlacementID.orEmpty()
        bannerAdId = ad.bannerAdId.orEmpty()
        splashAdId = ad.splashAdId.orEmpty()
        csjSplashAdId = ad.csjSplashAdId.orEmpty()
    }
}
