/*
 * Drives the app from its launcher through SplashActivity against the test server. Each test
 * checks what a start path stores in SpUtil, what it reports to the server and which screen it
 * opens next. Tests pick the path by setting SpUtil keys such as TOKEN, KEY_COUPON_SHOW and
 * TEENAGER before the launch, or by stopping the server. The StartTest helpers then wait on the
 * looper and start each opened screen as the system would.
 */
package com.garnolio.fj.start

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.ui.activity.GenderSelectActivity
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.TeenagerMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start chain: splash, login, gender choice, teenager mode, the splash's timeout. */
class StartChainTest : StartTest() {

    @Test
    fun aFirstRunLogsInByBoxIdAndGoesThroughTheGenderChoiceToMain() {
        // A first run with nothing stored: the splash logs in, and single() requires that the
        // server created exactly one user.
        val splash = launch()
        splashAd(splash)
        val user = server.store.users.single()
        assertEquals(user.token, SpUtil.getString(app, "TOKEN"))
        assertEquals(user.id, app.userInfo.id)
        assertEquals("0", SpUtil.getString(app, "RISK_STATUS"))
        // The splash ad stays three seconds before the splash moves on, and by then the device
        // report has been received exactly once.
        idle(3000)
        waitFor("the device report") { logs("saveDeviceInfo").size == 1 }

        val gender = next(splash).get() as GenderSelectActivity
        // Once the gender screen is open, the splash must have started nothing else.
        assertNull("a second screen after the gender choice", shadowOf(splash).peekNextStartedActivity())
        gender.findViewById<View>(R.id.tv_female).performClick()
        assertTrue(next(gender).get() is MainActivity)
        // The server's user record is read after the tap, so this checks the gender the server
        // stored.
        assertEquals("女", user.gender)
    }

    @Test
    fun aSecondStartChecksItsTokenWithOpenApp() {
        login()
        // This key is set as openMain sets it for a returning user, so the splash goes straight
        // on.
        SpUtil.putBoolean(app, "KEY_COUPON_SHOW", true)
        assertTrue(start().get() is MainActivity)
        assertEquals(server.store.users.single().id, logs("openApp").single().userId)
    }

    @Test
    fun aTokenTheServerDoesNotKnowTakesTheReloginPath() {
        // A token the server never issued; after the ad, the stored token must be the token of the
        // one user the server then holds.
        SpUtil.putString(app, "TOKEN", "stale")
        splashAd(launch())
        assertEquals(server.store.users.single().token, SpUtil.getString(app, "TOKEN"))
    }

    @Test
    fun teenagerModeStartsTheTeenagerSections() {
        login()
        SpUtil.putBoolean(app, "KEY_COUPON_SHOW", true)
        SpUtil.putBoolean(app, "TEENAGER", true)
        val teenager = start().get() as TeenagerMainActivity
        val sections = teenager.findViewById<RecyclerView>(R.id.recycler_view)
        // The sections arrive in their own answer, so the adapter is polled until it holds two.
        waitFor("the sections") { sections.adapter!!.itemCount == 2 }
        assertNotNull(text(sections, "益智漫画"))
        assertNotNull(text(sections, "科普故事"))
    }

    @Test
    fun withoutAnAnswerTheSplashLeadsOnAfterSevenSeconds() {
        server.stop()
        SpUtil.putBoolean(app, "KEY_COUPON_SHOW", true)
        val splash = launch()
        // Nothing has started at 6.9 s, but 100 ms later the bar is full and the next screen
        // opens, which puts the timeout between 6900 and 7000 ms.
        idle(6900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(100)
        assertEquals(100, splash.binding.progressBar.progress)
        assertTrue(next(splash).get() is MainActivity)
    }

    @Test
    fun offlineTheSplashStaysAndSaysSo() {
        server.stop()
        // With no active network the splash only shows the offline toast and stays, even after the
        // full 7 s.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val splash = launch()
        idle(7000)
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }
}
