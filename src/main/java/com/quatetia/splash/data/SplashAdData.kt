/*
 * Holds the ad count, image list, toast title and click cooldown in seconds.
 */
package com.quatetia.splash.data

data class SplashAdData(var numberOfAds: Int = 0, var imageJson: List<String>? = emptyList(), var titleOfAds: String? = null, var buttonCooldown: Long = 0L) : java.io.Serializable
