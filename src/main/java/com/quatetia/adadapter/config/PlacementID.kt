/*
 * Holds the app identifiers and one placement ID for each ad format.
 */
package com.quatetia.adadapter.config

data class PlacementID(
    val appId: String,
    var appKey: String = "",
    val rewardId: String,
    val insertId: String,
    val feedId: String,
    val bannerId: String,
    val splashId: String,
    val splashIdExt: String = ""
)
