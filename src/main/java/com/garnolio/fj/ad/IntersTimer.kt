package com.garnolio.fj.ad

import androidx.fragment.app.FragmentActivity
import appconfig.ConfigManager
import com.garnolio.fj.App
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.common.utils.mainHandler

/**
 * Shows an interstitial on the activity in front every intersIntervalSeconds (from the server's
 * ad config) while the app is in the foreground, for users without an active module and while
 * interstitials are switched on. start() restarts the period; cancel() stops it.
 */
object IntersTimer {

    private val tick = object : Runnable {
        override fun run() {
            val activity = App.getCurrentActivity() as? FragmentActivity
            if (activity != null && ConfigManager.shouldShowAd(AdTrigger.INTERS_TIMER.value, App.hasAnyModuleActive()) &&
                ConfigManager.isIntersEnabled
            ) {
                AdShowManager.showIntersAd(
                    activity, IntersAdStateDelegate(App.getAdsViewModel(), AdTrigger.INTERS_TIMER.value), App.hasAnyModuleActive()
                )
            }
            mainHandler.postDelayed(this, periodMs())
        }
    }

    private fun periodMs(): Long = (ConfigManager.getAdData()?.intersIntervalSeconds ?: 60).coerceAtLeast(1) * 1000L

    fun start() {
        cancel()
        mainHandler.postDelayed(tick, periodMs())
    }

    fun cancel() {
        mainHandler.removeCallbacks(tick)
    }
}
