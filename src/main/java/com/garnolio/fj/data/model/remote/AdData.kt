package com.garnolio.fj.data.model.remote

/**
 * The server's ad settings: the splash ads (status, count, images, tip, button cooldown in
 * seconds), the agreement links, the complaint contact, and the switches the ad layer reads.
 */
data class AdData(
    var numberOfAds: Int = 0,
    /** "2" shows the ad dialog on the main screen, "3" the splash ad screen. */
    var statusType: String? = null,
    val openScreenImage: String? = null,
    val titleOfAds: String? = null,
    val imageJson: List<String>? = null,
    val buttonCooldown: Long = 1,
    val serviceAgreementUrl: String? = null,
    val privacyAgreementUrl: String? = null,
    val complaintConfig: ComplaintConfig? = null,
    /** AdTrigger values whose ads are switched off. */
    val closedTriggers: List<String>? = null,
    val intersEnabled: Boolean = true,
    val outAdsBackEnabled: Boolean = true,
    val intersIntervalSeconds: Int = 60,
)

/** Where complaints go: jumpType 1 and 3 open serviceUrl outside the app, 2 in WebActivity. */
data class ComplaintConfig(val serviceUrl: String? = null, val jumpType: Int? = null)
