/*
 * Drives the comic reader the way a user does. openFromComicTab or openFromMemberArea taps a row
 * and keeps the intent the list started, and reopen builds the reader from that intent. reopen
 * hooks the BarrageView before the reader starts, so every bullet is caught. Tests press the
 * reader's binding views, then wait on its chapter title and page ids, on the dialogs shown, and
 * on the server's store, which some tests edit mid-test to change a user's unlocks or membership.
 */
package com.garnolio.fj.details

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.vip.CouponCountdownDialog
import app.pay.vip.PayVipDialog
import com.garnolio.fj.R
import com.garnolio.fj.ServerTest
import com.garnolio.fj.ad.Config
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.dialog.VipUnlockDialog
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.activity.vip.MemberComicClassActivity
import com.garnolio.fj.ui.adapter.comic.ComicDetailsAdapter
import com.garnolio.fj.ui.adapter.comic.ComicLabelAdapter
import com.garnolio.fj.ui.adapter.vip.MemberComicClassAdapter
import com.garnolio.fj.viewmodel.SplashViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The comic reader (ComicDetailsActivity) opened as a user opens it: a tap on a comic of the
 * comic tab's list (or of the member area's list), against the content server.
 */
class ComicDetailsTest : ServerTest() {

    /** The intent the list passed to the reader. */
    private lateinit var intent: Intent

    /** The texts of the bullets the BarrageView put up, in order (they scroll off at once here). */
    private val bullets = mutableListOf<String>()

    /** The height (y) at which each bullet ran, by its text, taken as it left the BarrageView. */
    private val bulletRows = mutableMapOf<String, Float>()

    /** As the start chain leaves the app: configuration and ad SDK loaded, logged in by box id. */
    @Before
    fun startApp() {
        // The ad config from the loaded system settings goes to Config before initAdSdk runs. A
        // configuration without sys.ad leaves Config as it was.
        runBlocking { SystemRepository().loadAllConfiguration() }.sys?.ad?.let { Config.setAdConfig(it) }
        app.initAdSdk {}
        login()
    }

    /** Taps comic [id] in the comic tab's list of the main screen and opens the reader it asks for. */
    private fun openFromComicTab(id: String = "1001") =
        openFrom(Robolectric.buildActivity(MainActivity::class.java).setup().get(), R.id.comicRecycler) { adapter ->
            (adapter as ComicLabelAdapter).items.indexOfFirst { it?.id == id }
        }

    /** Taps comic [id] in the member area's list (会员专区) and opens the reader it asks for. */
    private fun openFromMemberArea(id: String) =
        openFrom(Robolectric.buildActivity(MemberComicClassActivity::class.java).setup().get(), R.id.recyclerView) { adapter ->
            (adapter as MemberComicClassAdapter).items.indexOfFirst { it?.comicId == id }
        }

    /**
     * Waits until the list has rows, taps the row the caller's function picks from the adapter,
     * and keeps the intent the screen started. If no item matches, the function yields -1, no view
     * holder is found and the !! in tapRow throws.
     */
    private fun openFrom(screen: Activity, listId: Int, row: (RecyclerView.Adapter<*>) -> Int): ActivityController<ComicDetailsActivity> {
        // This is a lambda so the list is looked up again on each use; before the screen lays it
        // out, findViewById can return null, which the safe calls absorb.
        val list = { screen.findViewById<RecyclerView>(listId) }
        waitFor("the list of ${screen.javaClass.simpleName}") { (list()?.adapter?.itemCount ?: 0) > 0 }
        tapRow(list(), row(list().adapter!!))
        // nextStartedActivity takes the intent off the shadow's queue, so a later read returns a
        // screen started after it.
        intent = shadowOf(screen).nextStartedActivity
        return reopen()
    }

    /** Opens the reader with the intent the list passed; waits for the first pages. */
    private fun reopen(): ActivityController<ComicDetailsActivity> {
        // Only create() runs here, so the listener is in place before start and resume, when the
        // first bullets can be added.
        val controller = Robolectric.buildActivity(ComicDetailsActivity::class.java, intent).create()
        controller.get().binding.barrageView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            // Only the first text of each bullet view is kept.
            override fun onChildViewAdded(parent: View, child: View) { bullets += texts(child).take(1) }
            // The y is read as the bullet is removed; a text that runs twice keeps its last row.
            override fun onChildViewRemoved(parent: View, child: View) { texts(child).firstOrNull()?.let { bulletRows[it] = child.y } }
        })
        // postCreate(null) sits between start and resume, in the order the system calls them.
        controller.start().postCreate(null).resume().visible()
        waitFor("the first pages") { pages(controller.get()).isNotEmpty() }
        return controller
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        // Idling the main looper carries out the scroll, so the view holder at that position
        // exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The chapter ids of the page images of the reader. */
    private fun pages(a: ComicDetailsActivity) =
        (a.binding.detailsList.adapter as ComicDetailsAdapter).pagers.map { it.img!!.substringAfter("page-").substringBefore('-') }

    private fun waitForChapter(a: ComicDetailsActivity, title: String, vararg chapters: String) {
        // Every chapter is expected to have three pages, in order: chapters 100101 and 100102 give
        // six entries, three of each.
        val pages = chapters.flatMap { List(3) { _ -> it } }
        // Both the title and the page ids must match at the same moment, because the title can
        // change before the pages are loaded.
        waitFor("$title showing $pages") { a.binding.chapterTitle.text.toString() == title && pages(a) == pages }
    }

    /**
     * single() throws unless the store holds exactly one user, the one startApp logged in.
     */
    private fun user() = server.store.users.single()

    /**
     * Returns every TextView's text, shown or not, including empty ones, and descends into every
     * ViewGroup.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the most recently shown dialog of type T that is still showing, or null. An older
     * dialog of the same type that was dismissed is passed over.
     */
    private inline fun <reified T> shownDialog(): T? =
        ShadowDialog.getShownDialogs().lastOrNull { it is T && it.isShowing } as T?

    @Test
    fun detailsOpenWithTheComicAndItsChapters() {
        val a = openFromComicTab().get()
        // A tap on the comic tab passes id 1001 and the clickSource 瀑布.
        assertEquals(listOf("1001", "瀑布"), listOf(intent.getStringExtra("id"), intent.getStringExtra("clickSource")))
        waitForChapter(a, "第1话", "100101")
        // the header row on chapter 1: name, heat, chapters, notice, labels
        assertTrue(texts(a.binding.detailsList.getChildAt(0)).containsAll(listOf("星海漫游", "已更3话", "星海漫游的故事", "热血", "恋爱")))
        // Only the texts that start with 第 are compared; the menu's other texts are filtered out.
        assertEquals(listOf("第1话", "第2话"), texts(a.binding.chapterMenuList).filter { it.startsWith("第") })
    }

    @Test
    fun chaptersPageByButtonsPullsAndTheMenu() {
        val a = openFromComicTab().get()
        // nextChapterButton moves to 第2话, and chaptersButton moves back to 第1话.
        a.binding.nextChapterButton.performClick()
        waitForChapter(a, "第2话", "100102")
        a.binding.chaptersButton.performClick()
        waitForChapter(a, "第1话", "100101")
        // pulling up appends the next chapter under the pages read, pulling down goes back one
        a.binding.refreshLayout.autoLoadMore()
        // Two seconds of clock carry the pull past its animation before the pages are read.
        idle(2000)
        waitForChapter(a, "第2话", "100101", "100102")
        val list = a.binding.detailsList
        list.scrollToPosition(6)
        idle(100)
        // After scrolling to 6, the last row laid out is position 6, so no further row follows the
        // appended chapter.
        assertEquals(6, list.getChildAdapterPosition(list.getChildAt(list.childCount - 1)))
        a.binding.refreshLayout.autoRefresh()
        idle(2000)
        waitForChapter(a, "第1话", "100101")
        // Row 1 of the chapter menu is 第2话; opening it replaces the pages rather than appending to
        // them.
        tapRow(a.binding.chapterMenuList, 1)
        waitForChapter(a, "第2话", "100102")
    }

    @Test
    fun pagingStopsAtTheFirstAndTheLastChapter() {
        val a = openFromComicTab().get()
        /** Presses [button] and pulls with [pull]: the reader stays at [title], [chapter]. */
        fun staysAt(title: String, chapter: String, button: View, pull: () -> Unit) {
            waitForChapter(a, title, chapter)
            button.performClick()
            pull()
            idle(2000)
            // settle gives any load started by the press or the pull time to land, so the recheck
            // would catch a move.
            settle()
            waitForChapter(a, title, chapter)
        }
        staysAt("第1话", "100101", a.binding.chaptersButton) { a.binding.refreshLayout.autoRefresh() }
        // Adding 100103 to the user's unlocks lets menu row 2 open 第3话 without a pay dialog, so
        // the last-chapter check can run.
        user().unlocked += "100103"
        tapRow(a.binding.chapterMenuList, 2)
        staysAt("第3话", "100103", a.binding.nextChapterButton) { a.binding.refreshLayout.autoLoadMore() }
    }

    @Test
    fun collectTogglesAndSurvivesReopening() {
        val a = openFromComicTab().get()
        a.binding.collectButton.performClick()
        waitFor("已收藏") { a.binding.favoriteLabel.text == "已收藏" }
        // The toggle is checked in the store as well as on the label, so it reached the server.
        assertTrue("1001" in user().favourites)
        // The rebuilt reader must show 已收藏 again, read back from the stored favourite; tapping
        // there removes it.
        val again = reopen().get()
        waitFor("已收藏 on reopening") { again.binding.favoriteLabel.text == "已收藏" }
        again.binding.collectButton.performClick()
        waitFor("收藏") { again.binding.favoriteLabel.text == "收藏" }
        assertFalse("1001" in user().favourites)
    }

    @Test
    fun bulletsOfTheServerAndTheOneSentShowOwnFirst() {
        val a = openFromComicTab().get()
        // The chapter's two stored bullets come first, in this order.
        waitFor("the chapter's bullets") { bullets == listOf("好看！", "画风真棒") }
        // another reader's bullet comes in meanwhile
        server.store.array("bullets").add(JsonObject().apply {
            listOf("id" to "4", "comicId" to "1001", "chapterId" to "100101", "userId" to "u0", "content" to "同感").forEach { (k, v) -> addProperty(k, v) }
        })
        // Pressing favoriteButton makes the bullet panel visible.
        a.binding.favoriteButton.performClick()
        assertEquals(View.VISIBLE, a.binding.bulletPanel.visibility)
        // colour 2 picked on the colour tab
        a.binding.bulletColorTab.performClick()
        val colors = { a.binding.viewPager.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor("the colour choices") { colors()?.findViewHolderForAdapterPosition(2) != null }
        colors().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        a.binding.bulletInput.setText("第一次来")
        a.binding.sendBulletButton.performClick()
        waitFor("the sent bullet") { "第一次来" in bullets }
        // Entries 2 and 3 are the sent bullet and then 同感. Although 同感 was stored before the send,
        // the reader's own bullet is put up first.
        assertEquals(listOf("第一次来", "同感"), bullets.subList(2, 4))
        assertEquals("弹幕发送成功", ShadowToast.getTextOfLatestToast())
        val sent = server.store.list("bullets").last()
        // The stored bullet carries its text, chapter 100101 and colour "2", the index of the
        // colour tapped.
        assertEquals(listOf("第一次来", "100101", "2"), listOf("content", "chapterId", "color").map { sent.get(it).asString })
    }

    @Test
    fun bulletsRunOnTracksOneBelowTheOther() {
        openFromComicTab()
        waitFor("the chapter's bullets") { bullets == listOf("好看！", "画风真棒") }
        // Five seconds of clock let both bullets run off, which records their rows.
        idle(5000)
        waitFor("both bullets through") { bulletRows.keys == setOf("好看！", "画风真棒") }
        // A larger y means lower on the screen, so 画风真棒 ran on the track below 好看！. The map is the
        // failure message.
        assertTrue("$bulletRows", bulletRows["画风真棒"]!! > bulletRows["好看！"]!!)
    }

    @Test
    fun theCouponCountdownStopsWithTheReader() {
        val controller = openFromComicTab()
        val time = controller.get().binding.couponLayout.couponTime
        waitFor("the countdown") { time.text.isNotEmpty() }
        // The countdown text is taken after the reader is destroyed; three seconds later it must
        // be unchanged.
        controller.pause().stop().destroy()
        val left = time.text.toString()
        idle(3000)
        assertEquals(left, time.text.toString())
    }

    @Test
    fun bulletSettingsChangeTheBarrageAndAreReadBackOnReopening() {
        val a = openFromComicTab().get()
        // chapterListButton opens the dialog that holds the bullet settings.
        a.binding.chapterListButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<LinearLayout>(R.id.lineOptions).getChildAt(5).performClick()
        dialog.findViewById<LinearLayout>(R.id.speedOptions).getChildAt(4).performClick()
        dialog.findViewById<LinearLayout>(R.id.textSizeOptions).getChildAt(0).performClick()
        dialog.findViewById<SeekBar>(R.id.alphaSeek).progress = 40
        fun check(b: ComicDetailsActivity) = with(b.binding.barrageView) {
            // With line option 5, speed option 4 and size option 0 picked and alpha at 40, the
            // BarrageView has 7 tracks, a barrageTime of 700, a text size of 10 and an alpha of
            // 0.4.
            assertEquals(listOf(7, 4, 0), listOf(trackCount, speedPosition, textSizePosition))
            assertEquals(listOf(700L, 10f, 0.4f), listOf(barrageTime, barrageTextSize, barrageAlpha))
        }
        check(a)
        // The preferences keep the option indices (5, 4, 0) rather than the values derived from
        // them. A default of -1 makes an index that was never written fail the check.
        assertEquals(listOf(5, 4, 0), listOf("LINENUM", "SPEED", "TEXTSIZE").map { SpUtil.getInt(app, "BARRAGE_$it", -1) })
        assertEquals(0.4f, SpUtil.getFloat(app, "BARRAGE_ALPHA", 1f))
        // A reader rebuilt from the same intent must derive the same values from the stored
        // preferences.
        check(reopen().get())
    }

    @Test
    fun aLockedChapterStaysUnpaidAndOpensAfterTheAdRoute() {
        val a = openFromComicTab().get()
        // Menu row 2, 第3话, is locked for this user, so the tap raises PayVipDialog while chapter 1
        // stays shown.
        tapRow(a.binding.chapterMenuList, 2)
        waitFor("the pay dialog") { shownDialog<PayVipDialog>() != null }
        val pay = shownDialog<PayVipDialog>()!!
        // Both the price list and the method list must be filled before pay is pressed.
        waitFor("the prices and the methods") {
            (pay.payDialogAdapter?.itemCount ?: 0) > 0 && (pay.findViewById<RecyclerView>(R.id.pay_method_list).adapter?.itemCount ?: 0) > 0
        }
        assertEquals(List(3) { "100101" }, pages(a))
        // buying goes through the billing stand-in, which answers unpaid: the order fails, the chapter stays locked
        pay.findViewById<View>(R.id.button_pay).performClick()
        // The order reaching status "2" in the store is what the test waits on as the failed
        // order.
        waitFor("the failed order") { server.store.orders.singleOrNull()?.status == "2" }
        assertEquals(List(3) { "100101" }, pages(a))
        // the ad route: a rewarded ad, reported to the server, buys the unlock
        pay.findViewById<View>(R.id.look_ads_button).performClick()
        // The rewarded ad plays on the clock; afterwards 第3话 must show and the dialog must be
        // closed.
        idle(1000)
        waitForChapter(a, "第3话", "100103")
        assertFalse(pay.isShowing)
        // Exactly one ad report is logged for the one unlock.
        assertEquals(1, server.store.logs("serverCallback").size)
    }

    @Test
    fun anEndedMembershipToastsAndOpensThePayDialog() {
        val a = openFromComicTab().get()
        // The expiry is moved a second into the past after the reader opened, so the ended
        // membership is met on the chapter tap.
        user().expiry["comic"] = System.currentTimeMillis() - 1000
        tapRow(a.binding.chapterMenuList, 2)
        waitFor("the pay dialog") { shownDialog<PayVipDialog>() != null }
        assertEquals("漫画会员已到期，续费后继续阅读", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMemberComicChapterOpensAfterTheAdsItsConfigAsks() {
        // The unlock row with unlockType 3 is set to ask for two ads, so the dialog counts 2 and
        // then 1.
        server.store.list("chapterUnlock").single { it.get("unlockType").asInt == 3 }.addProperty("unlockValue", 2)
        val a = openFromMemberArea("1009").get()
        waitForChapter(a, "第1话", "100901")
        tapRow(a.binding.chapterMenuList, 2)
        waitFor("the unlock dialog") { shownDialog<VipUnlockDialog>() != null }
        val dialog = shownDialog<VipUnlockDialog>()!!
        assertTrue("观看2广告即可解锁章节" in texts(dialog.window!!.decorView))
        val confirm = dialog.findViewById<View>(R.id.юдПЕрКГфЛвжьмаЮгиц)!!
        confirm.performClick()
        idle(1000)
        waitFor("one ad left") { "观看1广告即可解锁章节" in texts(dialog.window!!.decorView) }
        // After one ad of two the chapter is still locked and chapter 1's pages remain.
        assertEquals(List(3) { "100901" }, pages(a))
        confirm.performClick()
        idle(1000)
        // The second ad opens 第3话 and closes the dialog.
        waitForChapter(a, "第3话", "100903")
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theVipBallAndTheCouponHourLeadToTheVipTab() {
        // the main screen started the coupon hour: a chapter's interstitial closes into its countdown
        val a = openFromComicTab().get()
        // Nothing is tapped before this: the coupon countdown dialog appears on its own after the
        // reader opens.
        waitFor("the coupon countdown dialog") { shownDialog<CouponCountdownDialog>() != null }
        assertEquals(View.VISIBLE, a.binding.couponLayout.couponClose.visibility)
        // Both entries must start MainActivity and set isGoVip.
        for (entry in listOf(a.findViewById<View>(R.id.open_vip_rl), a.binding.couponLayout.couponClose)) {
            entry.performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
            assertTrue(MainActivity.isGoVip)
            // isGoVip is static, so it is reset after each entry. That way the second check proves
            // its own click, and later tests do not inherit the flag.
            MainActivity.isGoVip = false
        }
    }

    @Test
    fun aMembersOnlyComicSkipsTheUnlockConfigAndMeetsThePayDialog() {
        // Comic 1003 from the member area goes straight to PayVipDialog on a locked chapter, with
        // no VipUnlockDialog, and its first chapter stays shown.
        val a = openFromMemberArea("1003").get()
        waitForChapter(a, "第1话", "100301")
        tapRow(a.binding.chapterMenuList, 2)
        waitFor("the pay dialog") { shownDialog<PayVipDialog>() != null }
        assertEquals(null, shownDialog<VipUnlockDialog>())
        assertEquals(List(3) { "100301" }, pages(a))
    }

    @Test
    fun theSplashLoginIsNoNewLoginToTheReaderOpenedAfter() {
        // The splash's view model logs the same box id in before the reader opens. The reader must
        // still ask for comicDetails only once and show a single coupon countdown dialog.
        val splash = SplashViewModel().apply { loginWithBoxId("box-test", "7") }
        waitFor("the splash's login") { splash.loginResult.value != null }
        val a = openFromComicTab().get()
        waitForChapter(a, "第1话", "100101")
        idle(2000)
        settle()
        assertEquals(1, server.store.logs("comicDetails").size)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is CouponCountdownDialog })
    }

    @Test
    fun readingRecordsStartAndEndWhenBackClosesTheReader() {
        val controller = openFromComicTab()
        // Opening the reader leaves an open reading record for 1001. Back and then destroy must
        // close every open record.
        waitFor("an open record") { server.store.records.any { it.contentId == "1001" && it.open } }
        controller.get().onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        waitFor("the record closed") { server.store.records.none { it.open } }
    }

    @Test
    fun aPageImageThatFailsIsReported() {
        // Requests under img/ are answered by a handler that returns null, so page images fail;
        // scrolling to row 2 loads one, and its failure is logged as resourceAnomaly.
        server.file("img/") { null }
        val a = openFromComicTab().get()
        a.binding.detailsList.scrollToPosition(2)
        waitFor("the resource report") { server.store.logs("resourceAnomaly").isNotEmpty() }
    }
}
