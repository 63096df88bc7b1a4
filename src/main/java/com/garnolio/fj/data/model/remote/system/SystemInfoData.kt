package com.garnolio.fj.data.model.remote.system

/** System settings: the app's switches and texts, and the ad SDK's ids. */
data class SystemInfoData(val system: SystemData? = null, val ad: SysAdData? = null)

/** The official account's name, whether search is free, and the picture tab's images per gender. */
data class SystemData(
    val official: String? = null,
    val searchBool: Boolean = false,
    val youliaoImgNv: String? = null,
    val youliaoImgNan: String? = null,
)

/** The ad SDK's app and placement ids; id (numeric text) names this ad setup. */
data class SysAdData(
    val id: String? = null,
    val appId: String? = null,
    val appKey: String? = null,
    val rewardPlacementID: String? = null,
    val insertAdId: String? = null,
    val feedPlacementID: String? = null,
    val bannerAdId: String? = null,
    val splashAdId: String? = null,
    val csjSplashAdId: String? = null,
)
