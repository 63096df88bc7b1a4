/* The comic search: the gate for non-members, results, the keyword rule, hot words and the searched-keyword ranking. */
package com.garnolio.fj.comic

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.R
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.comic.ComicSearchActivity
import com.garnolio.fj.ui.adapter.comic.SearchAdapter
import dialog.AdsDialog
import dialog.VipMaskDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Each test changes the server's store first and only then opens the search, because the main
 * screen logs in as box-test and loads the configuration when it starts, so later store changes
 * may not reach what the search screen has already read.
 */
class ComicSearchTest : ComicTest() {

    /**
     * Set by openSearch, and every helper below reads its views from it, so openSearch must run
     * before any of them.
     */
    private lateinit var search: ComicSearchActivity

    /** Opens the search from the comic tab; [searchBool] is the server's "no ad search" setting. */
    private fun openSearch(searchBool: Boolean) {
        // The flag is written into the config object in place, before mainScreen calls
        // loadAllConfiguration, so that load returns the new value.
        server.store.obj("config").getAsJsonObject("sys").getAsJsonObject("system").addProperty("searchBool", searchBool)
        val main = mainScreen()
        comicTab(main).binding.searchButton.performClick()
        search = next<ComicSearchActivity>(main).get()
    }

    private fun type(keyword: String) {
        // The keyword goes in unchanged, so blank or padded keywords take the same path as real
        // ones.
        search.findViewById<EditText>(R.id.searchEditText).setText(keyword)
        search.findViewById<View>(R.id.searchButton).performClick()
    }

    /**
     * Reads the adapter's items rather than the laid-out rows, so it reflects the data as soon as
     * the adapter holds it.
     */
    private fun results() = (search.findViewById<RecyclerView>(R.id.recyclerView).adapter as SearchAdapter).items.map { it.name }

    /** The gate's dialog: its texts, then its second button (看广告 / 取消) pressed. */
    private fun passGate(): List<String> {
        // The cast fails the test if the latest dialog is not the gate. The dialog's texts are
        // collected before the button press.
        val dialog = ShadowDialog.getLatestDialog() as AdsDialog
        return texts(dialog.window!!.decorView).also { dialog.findViewById<View>(R.id.tv_look).performClick() }
    }

    @Test
    fun aNonMemberSearchesAfterARewardedAd() {
        openSearch(searchBool = false)
        type("星海")
        // drop(1) skips the dialog's first text. The four texts after it are compared.
        assertEquals(listOf("提示", "看一则广告完成一次搜索\n开通VIP永久解锁搜索功能", "看广告", "开通会员"), passGate().drop(1))
        // Results arrive after the ad, so the test polls instead of asserting at once.
        waitFor("the results") { results().isNotEmpty() }
        assertEquals(listOf("星海漫游"), results())
        assertEquals(View.GONE, search.findViewById<View>(R.id.emptyView).visibility)

        type("无此漫画")
        passGate()
        waitFor("no results") { results().isEmpty() }
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun aKeywordUnderTwoCharactersOnlyToasts() {
        openSearch(searchBool = false)
        // " 星 " has one character once its spaces are ignored, so it gets the same toast as the
        // empty keyword.
        for (keyword in listOf("", " 星 ")) {
            type(keyword)
            assertEquals("请输入至少两个关键字", ShadowToast.getTextOfLatestToast())
            assertFalse(ShadowDialog.getLatestDialog() is AdsDialog && ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun hotWordsAndTheRankingOfSearchedKeywords() {
        // Raised to 20 before the search opens, 机甲 leads the ranking it loads. 星海 stays at 12, as
        // the last assertion below checks.
        server.store.list("hotSearches").single { it.get("searchKeyword").asString == "机甲" }.addProperty("searchCount", 20)
        openSearch(searchBool = false)
        val ranking = search.findViewById<LabelsView>(R.id.rankingLabels)
        waitFor("the ranking") { ranking.childCount > 0 }
        assertEquals(listOf("机甲", "星海", "侦探"), texts(ranking))
        val hot = search.findViewById<LabelsView>(R.id.hotLabels)
        assertEquals(listOf("木瓜黄", "水千丞", "巫哲", "北南", "乐可", "董卓"), texts(hot))

        // Child 2 of the ranking is 侦探, per the order asserted above.
        ranking.getChildAt(2).performClick()
        passGate()
        waitFor("侦探's results") { results() == listOf("猫咪侦探") }

        // a hot word without results offers the membership to a non-member; closing it shows the masks
        hot.getChildAt(0).performClick()
        passGate()
        waitFor("the membership offer") { ShadowDialog.getLatestDialog() is VipMaskDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeButton).performClick()
        assertTrue(search.findViewById<View>(R.id.vipMaskLayout).isShown && search.findViewById<View>(R.id.adsLayout).isShown)
        assertFalse(search.findViewById<View>(R.id.recyclerView).isShown)
    }

    @Test
    fun withSearchOnlyForMembersTheGateOffersNoAd() {
        openSearch(searchBool = true)
        type("星海")
        assertEquals(listOf("提示", "开通VIP永久解锁搜索功能", "取消", "开通会员"), passGate().drop(1))
        // an ad and a search would have been answered by now
        idle(5000)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), results())
        // A count still at 12 shows the search never reached the server.
        assertEquals(12, server.store.list("hotSearches").single { it.get("searchKeyword").asString == "星海" }.get("searchCount").asInt)
    }

    @Test
    fun aMemberSearchesWithoutTheGateAndIsOfferedNoMembership() {
        // Expiry set one day ahead (86_400_000 ms) marks box-test as a comic member before the
        // login in mainScreen.
        server.store.userByBoxId("box-test").expiry["comic"] = System.currentTimeMillis() + 86_400_000
        openSearch(searchBool = true)
        type("侦探")
        waitFor("the results") { results() == listOf("猫咪侦探") }
        search.findViewById<LabelsView>(R.id.hotLabels).getChildAt(0).performClick()
        waitFor("no results") { results().isEmpty() }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && (it is AdsDialog || it is VipMaskDialog) })
    }
}
