/*
 * Opens MainActivity on its 会员 tab through VipTest.vipTab and checks what VipFragment and its
 * child fragments show and start: prices, the announcement ticker, member comics, links, gifts,
 * decoration tabs and the pay panel. When a test needs a different answer, it edits server.store,
 * its seed or its config, before the tab loads. Answers arrive asynchronously, so each check waits
 * through waitFor or row. Screens the tab opens are read from the main activity's shadow, and the
 * server's user and order records show what the taps changed.
 */
package com.garnolio.fj.vip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.WebActivity
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.activity.mine.VIPPayActivity
import com.garnolio.fj.ui.fragment.vip.GiftFragment
import com.google.gson.JsonArray
import contentserver.markPaid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The 会员 tab: its prices, ticker and member comics, links, gifts and decorations. */
class VipTabTest : VipTest() {

    @Test
    fun vipTabShowsThePricesTheTickerAndTheMemberComics() = with(vipTab().binding) {
        // Text is a CharSequence, so each view's text is turned into a String before the list is
        // compared.
        assertEquals(listOf("全站会员月卡", "30", "原价：￥60"), listOf(tvVipTitle, tvVipPrice, tvOriginalPrice).map { it.text.toString() })
        // the user's info comes in its own answer
        waitFor("the user's expiry line") { tvExpiry.text == "开通会员，即刻解锁全部特权" }
        // the headline package, the others beside it, all five in the pay panel
        assertEquals(4 to 5, rvVip.adapter!!.itemCount to rvBottomVip.adapter!!.itemCount)
        // the seed's three announcements, in their own answer, and a copy of the first, where the ticker loops
        waitFor("the announcements") { rvAnnouncement.adapter!!.itemCount == 4 }
        // Row 0 of the ticker holds the first seeded announcement.
        assertEquals("充值成功，喜提全站会员月卡!", row(rvAnnouncement, 0).findViewById<TextView>(R.id.ПФуСГГоДлЖдХбтЭ).text)

        waitFor("the member comics") { rvMemberComic.adapter!!.itemCount == 3 }
        row(rvMemberComic, 0).performClick()
        // Reading nextStartedActivity consumes the intent, so later checks see only screens
        // started after this one.
        val details = shadowOf(main.get()).nextStartedActivity
        assertEquals(ComicDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("会员页", details.getStringExtra("clickSource"))
    }

    @Test
    fun agreementAndComplaintLinksOpenTheirPages() = with(vipTab().binding) {
        // Each link is paired with its page title and the URL path that remains after server.base.
        // The user and privacy agreements are each reached from two views, the plain one and the
        // tvPanel one.
        val links = listOf(
            tvServiceAgreement to "用户协议 page/service", tvPanelServiceAgreement to "用户协议 page/service",
            tvPrivacyAgreement to "隐私政策 page/privacy", tvPanelPrivacyAgreement to "隐私政策 page/privacy",
            btnCustomerService to "客服 page/complaint",
        )
        for ((link, page) in links) {
            link.performClick()
            // next waits for the started screen and consumes its intent, so each pass sees only
            // the screen its own click opened.
            val web = next<WebActivity>(main.get()).get()
            assertEquals(page, "${web.binding.titleBar.titleText.text} ${shadowOf(web.binding.webView).lastLoadedUrl.removePrefix(server.base)}")
        }
    }

    @Test
    fun customerServiceWithoutAnAddressSaysSo() {
        // serviceUrl is emptied in the store's config before vipTab loads the configuration. The
        // button then shows a toast and starts no screen.
        server.store.obj("config").getAsJsonObject("advertisement").getAsJsonObject("complaintConfig").addProperty("serviceUrl", "")
        vipTab().binding.btnCustomerService.performClick()
        assertEquals("暂无客服，请稍后再试。", latestToast())
        assertNull(shadowOf(main.get()).nextStartedActivity)
    }

    @Test
    fun aGiftIsClaimedOnceAndASecondClaimIsRefused() {
        val vip = vipTab()
        vip.binding.tabGift.performClick()
        // The gift list belongs to the child fragment found under the tag "giftFragment".
        val gifts = vip.childFragmentManager.findFragmentByTag("giftFragment") as GiftFragment
        val list = gifts.binding.rvGift
        val claim = row(list, 0).findViewById<TextView>(R.id.tv_status)
        assertEquals("立即领取", claim.text)
        // a second tap before the list reloads: the server refuses it
        claim.performClick()
        // The second tap comes before the list reloads. The server accepts the first claim and
        // refuses the second, so only gift "1" ends up in the user's claimed set.
        claim.performClick()
        waitFor("the claimed gift") { row(list, 0).findViewById<TextView>(R.id.tv_status).text == "已领取" }
        waitFor("the refusal") { gifts.viewModel.errorState.value == "您已领取过该权益" }
        assertEquals(setOf("1"), server.store.users.single().claimed)

        // Row 2's gift is not yet open to this user, and the refusal comes as a toast.
        row(list, 2).findViewById<View>(R.id.tv_status).performClick()
        assertEquals("您还无法领取当前权益哦~", latestToast())
    }

    @Test
    fun decorationTabsListTheAssetsAndWearAnOwnedOne() {
        val vip = vipTab()
        val user = server.store.users.single()
        // tab, its list, the row's control, whether the row shows as worn; the seed's first asset of each type is owned
        val tabs = listOf(
            Triple(vip.binding.tabWall, R.id.recycler_view, R.id.ДКС) to "4",
            Triple(vip.binding.tabAvatar, R.id.rv_avatar, R.id.МпЯЗёжЗтятиНЫълщ) to "3",
            Triple(vip.binding.tabMedal, R.id.recycler_view, R.id.tv_status) to "2",
        )
        // The wall and medal tabs both use R.id.recycler_view, so each list is searched for among
        // the shown views only.
        for ((views, type) in tabs) {
            val (tab, listId, controlId) = views
            tab.performClick()
            // This waits until one shown list with this id holds the tab's two assets.
            waitFor("the tab's assets") { vip.requireView().findViewsShown(listId).any { (it.adapter?.itemCount ?: 0) == 2 } }
            val list = vip.requireView().findViewsShown(listId).single()
            // A row counts as worn when its control is selected or its text reads "使用中".
            fun worn(position: Int) = row(list, position).findViewById<View>(controlId).let { it.isSelected || (it as? TextView)?.text == "使用中" }
            assertEquals(listOf(false, false), listOf(worn(0), worn(1)))

            // The tap goes to the control when it has a click listener and to the row otherwise.
            // Row 1 is not owned, so the app refuses it with a toast.
            row(list, 1).let { it.findViewById<View>(controlId).takeIf { c -> c.hasOnClickListeners() } ?: it }.performClick()
            assertEquals("您还未拥有该装扮哦~", latestToast())
            // the 会员 tab loads each list twice as it starts: an answer later than the wear takes the mark back
            awaitRequests()
            // The worn id is the type followed by "01", so the wall tab's type "4" gives "401".
            row(list, 0).let { it.findViewById<View>(controlId).takeIf { c -> c.hasOnClickListeners() } ?: it }.performClick()
            waitFor("the worn asset") { worn(0) }
            assertEquals(type + "01", user.worn[type])
        }
    }

    @Test
    fun thePayPanelOpensFirstThenBuysThePickedPackage() {
        val vip = vipTab()
        with(vip.binding) {
            // The first tap only opens the pay panel and starts no screen.
            btnPay.performClick()
            assertEquals(View.VISIBLE, layoutPayPanel.visibility)
            assertNull(shadowOf(main.get()).peekNextStartedActivity())
            // The list is scrolled first so that row 4 gets a view holder for row() to find.
            rvBottomVip.scrollToPosition(4)
            row(rvBottomVip, 4).performClick()
            btnPay.performClick()
        }
        // Main is paused and stopped as the checkout covers it. Its later restart and resume make
        // the tab reload the member's state.
        main.pause().stop()
        val pay = next<VIPPayActivity>(main.get()).get()
        assertEquals(listOf("198", "全站永久会员"), listOf(pay.binding.priceText, pay.binding.productName).map { it.text })

        // paid (by the test): a hundred years reads as permanent
        waitFor("the pay methods") { pay.binding.recyclerView.adapter!!.itemCount > 0 }
        pay.binding.payButton.performClick()
        waitFor("the order") { server.store.orders.isNotEmpty() }
        // The order is marked paid in the store directly, and the checkout screen is left as it
        // is.
        server.markPaid(server.store.orders.single().id)
        main.restart().resume()
        waitFor("the member's expiry") { vip.binding.tvExpiry.text == "会员到期时间:永久会员" }
        assertTrue(vip.binding.btnVipCustomerService.isShown)
    }

    @Test
    fun theWallTabShowsAloneAtFirst() {
        val vip = vipTab()
        // All four child fragments must exist, since !! throws otherwise. Of them, only the wall
        // fragment's view is shown.
        val shown = listOf("giftFragment", "medalFragment", "avatarFragment", "wallFragment").filter {
            vip.childFragmentManager.findFragmentByTag(it)!!.requireView().isShown
        }
        assertEquals(listOf("wallFragment"), shown)
    }

    @Test
    fun pricesAndAnnouncementsMissingAtFirstShowAfterAPull() {
        // Copies of the seeded prices and messages are kept while the seed serves empty lists.
        // vipTab therefore waits for both answers instead of for a price title.
        val prices = server.store.array("prices").deepCopy()
        val messages = server.store.array("rechargeMessages").deepCopy()
        server.store.seed.add("prices", JsonArray())
        server.store.seed.add("rechargeMessages", JsonArray())
        val vip = vipTab { viewModel.memberPriceListResult().value != null && viewModel.rechargeMessageListResult().value != null }
        server.store.seed.add("prices", prices)
        server.store.seed.add("rechargeMessages", messages)
        // With the seed restored, autoRefresh pulls again, and two seconds of idling let the
        // refresh run.
        vip.binding.refreshLayout.autoRefresh()
        idle(2000)
        waitFor("the prices and the announcements") {
            vip.binding.tvVipTitle.text == "全站会员月卡" && vip.binding.rvAnnouncement.adapter!!.itemCount == 4
        }
    }

    /** The shown recycler views with [id] under this view. */
    private fun View.findViewsShown(id: Int): List<RecyclerView> = when {
        // A hidden view adds nothing, its children included. A matching RecyclerView is returned
        // without searching inside it.
        !isShown -> emptyList()
        this is RecyclerView && this.id == id -> listOf(this)
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findViewsShown(id) }
        else -> emptyList()
    }
}
