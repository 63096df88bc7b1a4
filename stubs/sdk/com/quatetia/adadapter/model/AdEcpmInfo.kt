/*
 * Stand-in for the ad SDK's ad info (com.quatetia.adadapter, not served by any registry): what the
 * SDK tells the app about one ad it loaded or showed.
 */
package com.quatetia.adadapter.model

data class AdEcpmInfo(
    var placementId: String? = null,
    var networkPlacementId: String? = null,
    var networkId: String? = null,
    var networkName: String? = null,
    var groupId: String? = null,
    var abFlag: String? = null,
    var loadPriority: String? = null,
    var playPriority: String? = null,
    var ecpm: String? = null,
    var currency: String? = null,
    var requestId: String? = null,
    var adType: String? = null,
    var networkAdType: String? = null,
    var scene: String? = null,
    var bidType: String? = null,
    var adSourceIndex: String? = null,
    var channelObject: String? = null,
    var adUniqueId: String? = null,
    private var headerBidding: String? = null,
) {
    fun isHeaderBidding(): String? = headerBidding
}
