/*
 * Pairs one ad type with the placement IDs that go with it.
 */
package com.quatetia.adadapter.config

data class AdConfig(
    val adType: AdType,
    val placementID: PlacementID
)
