/* The VIP tab's comic screens: member comics (会员专区), 漫外福利 and the exclusive walls. */
package com.garnolio.fj.comic

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.MemberComicListData
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.vip.ComicOutActivity
import com.garnolio.fj.ui.activity.vip.ExclusiveWallActivity
import com.garnolio.fj.ui.activity.vip.MemberComicClassActivity
import com.garnolio.fj.ui.adapter.vip.MemberComicClassAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * Every test starts from the VIP tab of the main screen as box-test. The store is adjusted
 * beforehand where a test needs more member comics.
 */
class VipComicsTest : ComicTest() {

    /** Opens the VIP tab and presses its button [button]; answers the main screen. */
    private fun fromVipTab(button: Int): Activity {
        val main = mainScreen()
        // The tab's buttons appear only after the switch is laid out, hence the wait for the
        // button to show.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_vip
        waitFor("the VIP tab") { main.findViewById<View>(button)?.isShown == true }
        main.findViewById<View>(button).performClick()
        // The main screen is returned, not the screen it opens, because next() reads what the main
        // screen started.
        return main
    }

    @Test
    fun memberComicsByLabelOpenAsMemberComics() {
        val screen = next<MemberComicClassActivity>(fromVipTab(R.id.btn_member_comic_class)).get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as MemberComicClassAdapter
        waitFor("the member comics") { adapter.items.isNotEmpty() }
        assertLabelsExpandAtTheFirstTap(screen.findViewById(R.id.labelsView), screen.findViewById(R.id.expandButton))
        // Items are nullable: a null entry is an ad slot, as the last test shows.
        assertEquals(listOf("月下茶馆", "猫咪侦探", "校园怪谈"), adapter.items.map { it?.comicName })
        // a short page: the footer says there is no more
        val footer = screen.findViewById<View>(R.id.loadMoreFooter)
        // The footer must show exactly the refresh library's "nothing more" string.
        assertEquals(listOf(screen.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing)), texts(footer))

        // Child 2 is 恋爱 in the label order 全部, 热血, 恋爱.
        screen.findViewById<LabelsView>(R.id.labelsView).getChildAt(2).performClick()
        waitFor("恋爱") { adapter.items.size == 2 }
        assertEquals(listOf("月下茶馆", "校园怪谈"), adapter.items.map { it?.comicName })
        tap(list, 0)
        val extras = extrasOfNext(screen)
        assertEquals("1006", extras["id"])
        assertEquals("会员漫画分类", extras["clickSource"])
        assertEquals("1006", (extras["memberComic"] as MemberComicListData).comicId)
    }

    @Test
    fun aShortPageOfMemberComicsLoadsNoPageAfterIt() {
        val screen = next<MemberComicClassActivity>(fromVipTab(R.id.btn_member_comic_class)).get()
        val adapter = screen.findViewById<RecyclerView>(R.id.recyclerView).adapter as MemberComicClassAdapter
        waitFor("the member comics") { adapter.items.isNotEmpty() }
        val pages = mutableListOf<Int>()
        // An observer added to live data while its owner is active first gets the current value:
        // the first page, of size 3. A second page would add another entry.
        screen.viewModel.comicPage.observe(screen) { pages += it.size }
        pullUp(screen.findViewById(R.id.refreshLayout))
        settle()
        // [3] means only the first page ever arrived.
        assertEquals(listOf(3), pages)
    }

    @Test
    fun aShortPageOfMemberComicsKeepsThreeToARow() {
        // With the first ten comics changed this way, the list holds ten items, per the wait
        // below.
        server.store.list("comics").take(10).forEach { it.addProperty("memberExclusive", "0") }
        val screen = next<MemberComicClassActivity>(fromVipTab(R.id.btn_member_comic_class)).get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the member comics") { list.adapter!!.itemCount == 10 }
        // At three to a row, position 6 starts the third row. Equal widths mean the last, partly
        // filled rows keep the same column width.
        assertEquals(row(list, 0).width, row(list, 6).width)
    }

    @Test
    fun comicOutShowsItsRows() {
        val screen = next<ComicOutActivity>(fromVipTab(R.id.btn_comic_out)).get()
        assertEquals("漫外福利", texts(screen.window.decorView).first())
        assertEquals(5, screen.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun exclusiveWallWearsAnOwnedWallOnly() {
        val screen = next<ExclusiveWallActivity>(fromVipTab(R.id.btn_decoration_more)).get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts laid-out rows, so 2 means both walls are bound.
        waitFor("the walls") { list.childCount == 2 }
        // Three texts per row: name, source, action.
        assertEquals(listOf("星空背景墙", "会员专属", "使用装扮", "海岸背景墙", "活动获得", "使用装扮"), texts(list))
        val status = { row: Int -> row(list, row).findViewById<View>(R.id.ДКС) }
        status(1).performClick()
        // Row 1 (活动获得) is not owned, so its button only toasts.
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "您还未拥有该装扮哦~" }
        status(0).performClick()
        // Index 2 is row 0's action text.
        waitFor("worn") { texts(list)[2] == "使用中" }
        assertEquals("401", server.store.userByBoxId("box-test").worn["4"])
    }

    @Test
    fun aFullPageOfMemberComicsShowsAdsBetweenThem() {
        server.store.list("comics").forEach { it.addProperty("memberExclusive", "0") }
        val screen = next<MemberComicClassActivity>(fromVipTab(R.id.btn_member_comic_class)).get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as MemberComicClassAdapter
        waitFor("page 1") { adapter.items.isNotEmpty() }
        // Nulls at 6, 13 and 20 put one ad after every six comics: comics at 0–5, an ad at 6,
        // comics at 7–12, an ad at 13, and so on.
        assertEquals(listOf(6, 13, 20), adapter.items.indices.filter { adapter.items[it] == null })
        assertEquals(listOf("广告"), texts(row(list, 6)))
    }
}
