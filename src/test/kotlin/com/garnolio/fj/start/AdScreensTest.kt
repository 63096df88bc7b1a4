/*
 * Covers the advertising screens reached from a start. The adWall helper switches the server's
 * stored config to the ad wall before a test starts the app. Tests then drive the splash ad, the
 * wall's rewarded ads, the main screen's ads dialog and the timed interstitials. They read the
 * server's ad reports through the shown helper for each AdTrigger value. Timing is controlled with
 * idle, and settle lets pending work finish before the final counts are read. State kept in shared
 * preferences, such as FIRST_LOOK_ADS, changes which path the wall takes.
 */
package com.garnolio.fj.start

import android.view.View
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.ui.activity.GenderSelectActivity
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SplashAdsActivity
import com.garnolio.fj.ui.fragment.vip.VipFragment
import com.quatetia.splash.fragment.SplashFragment
import dialog.AdsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The ad screens: splash ad, the "watch ads to enter" wall, the main screen's ads dialog, timed interstitials. */
class AdScreensTest : StartTest() {

    /**
     * Sets statusType "3" in the advertisement block of the stored config. Each wall test calls
     * this before starting the app.
     */
    private fun adWall() =
        server.store.obj("config").getAsJsonObject("advertisement").addProperty("statusType", "3")

    @Test
    fun aRiskFreeUserSeesTheSplashAdAndItsCloseLeadsOn() {
        val splash = launch()
        splashAd(splash)
        // While the splash ad shows, the progress bar is gone.
        assertEquals(View.GONE, splash.binding.progressBar.visibility)
        waitFor("the splash ad's report") { shown(AdTrigger.LOAD_SPLASH.value) == listOf("splash") }
        // 2900 ms after the report, no next screen has started, but 100 ms later it has. The
        // splash therefore moves on only once about 3000 ms have passed.
        idle(2900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(100)
        assertTrue(next(splash).get() is GenderSelectActivity)
    }

    @Test
    fun theAdWallCountsTwoRewardedAdsThenOpensMain() {
        adWall()
        val wall = start().get() as SplashAdsActivity
        val left = wall.findViewById<TextView>(R.id.progress_num)
        // The wall starts with two ads left to watch.
        assertEquals("2", left.text)
        wall.findViewById<View>(R.id.button).performClick()
        waitFor("the first ad counted") { left.text == "1" }
        idle(3000) // the button's cooldown
        wall.findViewById<View>(R.id.button).performClick()
        assertTrue(next(wall).get() is MainActivity)
        // Entering main after a first wall shows no TipDialog. It sets FIRST_LOOK_ADS, and
        // KEY_USER_LOOK_COUNT is 1.
        assertNull(dialog<TipDialog>())
        assertTrue(SpUtil.getBoolean(app, "FIRST_LOOK_ADS"))
        assertEquals(1, SpUtil.getInt(app, "KEY_USER_LOOK_COUNT", 0))
        // Each of the two rewarded ads is reported once, with "reward".
        waitFor("the two ads' reports") { shown(AdTrigger.OUT_REWARDED.value).count { it == "reward" } == 2 }
    }

    @Test
    fun theWallKeepsItsCountWhenTheSystemRecreatesIt() {
        adWall()
        val wall = start()
        // recreate destroys and rebuilds the activity with its saved state. The restored fragment
        // must keep the count of 2.
        wall.recreate()
        val restored = (wall.get() as SplashAdsActivity).supportFragmentManager.fragments.first() as SplashFragment
        assertEquals("2", restored.requireView().findViewById<TextView>(R.id.progress_num).text)
    }

    @Test
    fun aWallSeenBeforeOffersMembershipAfterAnAdWhichKeepsMainOnVip() {
        adWall()
        // With the wall marked as already seen, watching an ad leads to the TipDialog instead of
        // straight to main.
        SpUtil.putBoolean(app, "FIRST_LOOK_ADS", true)
        val wall = start().get()
        wall.findViewById<View>(R.id.button).performClick()
        waitFor("the tip dialog") { dialog<TipDialog>() != null }
        // Choosing the membership option opens main on the VIP tab.
        text(dialog<TipDialog>()!!.window!!.decorView, "开通会员")!!.performClick()
        val main = next(wall).get() as MainActivity
        assertTrue(main.getCurrentFragment() is VipFragment)
        // the splash asked for VIP: another tab leads back to it
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_comic
        // Time for the tab change to run before the page is checked.
        idle(100)
        assertTrue(main.getCurrentFragment() is VipFragment)
        assertEquals(R.id.navigation_vip, main.binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun theMainScreensAdsDialogPlaysARewardedAdThenAnInterstitial() {
        openMain()
        val ads = dialog<AdsDialog>()!!
        ads.findViewById<View>(R.id.tv_look).performClick()
        waitFor("the interstitial after the reward") { shown(AdTrigger.OUT_ADS_BACK.value) == listOf("interstitial") }
        assertEquals(listOf("reward"), shown(AdTrigger.MAIN_REWARDED.value))
        assertFalse(ads.isShowing)
    }

    @Test
    fun theInterstitialTimerShowsOneEachPeriodWhileTheAppIsInFront() {
        val controller = openMain()
        // One period is 60 s, and each period while main is resumed should report one
        // interstitial.
        idle(60_000)
        waitFor("the first timed interstitial") { shown(AdTrigger.INTERS_TIMER.value).size == 1 }
        idle(60_000)
        waitFor("the second") { shown(AdTrigger.INTERS_TIMER.value).size == 2 }
        // The app goes to the background, and another 61 s pass with the looper idle.
        controller.pause().stop()
        idle(61_000)
        settle()
        // No third interstitial was reported while the app was stopped.
        assertEquals(2, shown(AdTrigger.INTERS_TIMER.value).size)
    }

    @Test
    fun aMemberGetsNoAdsDialogNoTabInterstitialAndNoTimedOne() {
        val token = login()
        // A novel membership valid for one more day makes the user a member.
        server.store.userByToken(token)!!.expiry["novel"] = System.currentTimeMillis() + 86_400_000
        SpUtil.putBoolean(app, "KEY_COUPON_SHOW", true)
        val main = start().get() as MainActivity
        assertNull(dialog<AdsDialog>())
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_book
        idle(60_000)
        settle()
        // The book tab's interstitial and the timer's interstitial both reported nothing.
        assertEquals(emptyList<String>(), shown(AdTrigger.CLICK_NOVEL.value) + shown(AdTrigger.INTERS_TIMER.value))
    }
}
