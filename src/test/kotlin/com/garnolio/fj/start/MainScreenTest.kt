/*
 * Covers the main screen once the start flow has opened it. It checks the four bottom-navigation
 * tabs and the two-step back exit. It also checks the update offer and its download, the new
 * user's coupon and its countdown, and the work that onResume does from MainActivity's static
 * flags. Tests read the server's logs and ad reports, the dialogs shown and the fragment manager's
 * pages, using idle and waitFor for posted and delayed work. The coupon test goes through gender
 * selection first, so main opens the way it does for a new user.
 */
package com.garnolio.fj.start

import android.view.View
import android.widget.TextView
import app.pay.vip.CouponCountdownDialog
import app.pay.vip.UpdateDialog
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.fragment.bookshelf.BookFragment
import com.garnolio.fj.ui.fragment.comic.ComicFragment
import com.garnolio.fj.ui.fragment.mine.MineFragment
import com.garnolio.fj.ui.fragment.vip.VipFragment
import dialog.AdsDialog
import dialog.NewUserCouponDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The main screen: tabs, exit, version update, the new user's coupon and the onResume flags. */
class MainScreenTest : StartTest() {

    @Test
    fun theFourTabsCreateTheirPageOnceAndThenShowOrHideIt() {
        val main = openMain().get()
        // Main opens on the comic tab, so this is the comic page, kept for the final identity
        // check.
        val comic = main.getCurrentFragment()
        val tabs = listOf(
            R.id.navigation_book to BookFragment::class, R.id.navigation_vip to VipFragment::class,
            R.id.navigation_mine to MineFragment::class, R.id.navigation_comic to ComicFragment::class,
        )
        // Comic comes last, so the loop ends where it began.
        for ((tab, page) in tabs) {
            main.binding.bottomNavigation.selectedItemId = tab
            idle(100)
            // Only the tab pages in the container count, not dialogs or other fragments. Exactly
            // one of them may be visible.
            val pages = main.supportFragmentManager.fragments.filter { it.id == R.id.fragment_container }
            assertEquals(listOf(page), pages.filterNot { it.isHidden }.map { it::class })
        }
        // Four pages after visiting every tab shows that each was created once and then hidden or
        // shown.
        assertEquals(4, main.supportFragmentManager.fragments.count { it.id == R.id.fragment_container })
        // The comic page is the same instance as at the start, not a new one.
        assertSame(comic, main.getCurrentFragment())
        // the book tab came with its interstitial
        waitFor("the book tab's interstitial") { shown(AdTrigger.CLICK_NOVEL.value).size == 1 }
    }

    @Test
    fun backTwiceWithinTwoSecondsLeavesTheApp() {
        val main = openMain().get()
        // The first back press only shows the toast, and nothing is reported yet.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "再按一次退出应用" }
        assertTrue(logs("closeApp").isEmpty())
        main.onBackPressedDispatcher.onBackPressed()
        // the exit is reported; the process would end 500 ms later, which this test does not wait for
        waitFor("the exit report") { logs("closeApp").size == 1 }
    }

    @Test
    fun aNewerVersionOnTheServerIsOfferedAndDownloaded() {
        val main = openMain().get()
        waitFor("the update dialog") { dialog<UpdateDialog>() != null }
        val update = dialog<UpdateDialog>()!!
        // The dialog shows the release notes from the server's version answer.
        assertNotNull(text(update.window!!.decorView, "1. 修复已知问题\n2. 优化阅读体验"))
        update.findViewById<View>(R.id.tv_sure).performClick()
        // The progress text reaches 100% when the download completes. The install intent is then
        // started with the package MIME type.
        waitFor("the download") { update.findViewById<TextView>(R.id.tv_progress).text == "100%" }
        assertEquals("application/vnd.android.package-archive", shadowOf(main).nextStartedActivity.type)
        // the package downloaded is the one the server's download URL names
        assertEquals("fj-1.1.0.apk", File(main.cacheDir, "update/app-2.apk").readText())
    }

    @Test
    fun anUpToDateAppIsOfferedNoUpdate() {
        // With the server's latest versionCode set to 1, the app counts as current. The answer
        // arrives as an API exception with code 201, and no dialog is offered.
        server.store.obj("latestVersion").addProperty("versionCode", 1)
        val main = openMain().get()
        waitFor("the version answer") { main.viewModel.apiException.value?.code == 201 }
        assertNull(dialog<UpdateDialog>())
    }

    @Test
    fun theNewUserCouponItsHourAndTheDialogOnLeavingVipWithinIt() {
        val gender = start().get()
        // A gender choice on a first start opens main, where the coupon dialog appears.
        gender.findViewById<View>(R.id.tv_female).performClick()
        val main = next(gender).get() as MainActivity
        val coupon = dialog<NewUserCouponDialog>()!!
        waitFor("the coupon's native ad") { text(coupon.window!!.decorView, "广告") != null }
        coupon.findViewById<View>(R.id.close_view).performClick()

        val floating = main.binding.layoutCoupon
        idle(1000)
        // The countdown starts at one hour, so after 1 s it reads 00:59 and some seconds.
        assertTrue(floating.tvTime.text.startsWith("00:59:"))
        floating.couponView.performClick()
        assertTrue(main.getCurrentFragment() is VipFragment)

        // leaving VIP in the coupon's hour asks first: its click stays, its close goes on
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_mine
        // Clicking the dialog's animation view keeps the VIP tab selected.
        dialog<CouponCountdownDialog>()!!.findViewById<View>(R.id.anim_view).performClick()
        assertEquals(R.id.navigation_vip, main.binding.bottomNavigation.selectedItemId)
        // The second attempt to leave VIP asks again. Its close lets the tab change to mine.
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_mine
        assertTrue(main.getCurrentFragment() is VipFragment)
        dialog<CouponCountdownDialog>()!!.findViewById<View>(R.id.close_view).performClick()
        assertTrue(main.getCurrentFragment() is MineFragment)
    }

    @Test
    fun onResumeGoesToVipOrPollsTheWechatOrderFiveTimes() {
        val controller = openMain()
        val main = controller.get()
        // onResume reads this flag, opens the VIP tab and clears the flag.
        MainActivity.isGoVip = true
        controller.pause().resume()
        assertTrue(main.getCurrentFragment() is VipFragment)
        assertFalse(MainActivity.isGoVip)

        val answers = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so every value posted during the test is
        // collected.
        main.viewModel.queryPaymentResult.observeForever { answers += it }
        MainActivity.goWechat = true
        MainActivity.wechatOrderId = "o-1"
        controller.pause().resume()
        // Each query is one second apart, and the loop waits for each answer before moving on.
        for (n in 1..5) {
            waitFor("payment query $n") { answers.size == n }
            idle(1000)
        }
        // After five more seconds there is no sixth query, and all five answers were "false".
        idle(5000)
        settle()
        assertEquals(List(5) { "false" }, answers)
        // with the ads dialog still open: nothing was paid, so it stays
        assertTrue(dialog<AdsDialog>()!!.isShowing)
    }
}
