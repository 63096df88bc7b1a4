/* The comic tab's label pages, their chart, and the ranking and class screens they open. */
package com.garnolio.fj.comic

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.comic.ComicClassActivity
import com.garnolio.fj.ui.activity.comic.ComicRankingActivity
import com.garnolio.fj.ui.adapter.comic.ComicClassAdapter
import com.garnolio.fj.ui.adapter.comic.ComicLabelAdapter
import com.garnolio.fj.ui.adapter.comic.ComicRankingAdapter
import com.garnolio.fj.ui.fragment.comic.ComicRankingFragment
import com.garnolio.fj.ui.fragment.comic.ComicRankingType
import com.donkingliang.labels.LabelsView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The comic tab's label pages are reached through comic.fragments: index 0 is the 耽美 page and 1
 * the 韩漫 page, as the waits below show.
 */
class ComicHomeTest : ComicTest() {

    /**
     * Null items stay null in the result, such as the seventh item of a list's first page.
     */
    private fun names(list: RecyclerView) = (list.adapter as ComicLabelAdapter).items.map { it?.name }

    @Test
    fun labelPagesShowBannerChartModulesAndAPagedList() {
        val main = mainScreen()
        val comic = comicTab(main)
        val girl = comic.fragments[0].requireView()
        val list = girl.findViewById<RecyclerView>(R.id.comicRecycler)
        // the list, two 耽美 banners and their loop copies, the chart and the modules, each in its own answer
        waitFor("the 耽美 page") {
            // All three answers are waited for in one condition, so the assertions never read a
            // page that is only partly filled.
            list.adapter!!.itemCount > 0 && girl.findViewById<ViewPager2>(R.id.bannerViewPager).adapter!!.itemCount == 4 &&
                texts(girl).containsAll(listOf("机甲黎明的故事", "精品", "新作"))
        }
        val shown = texts(girl)
        // Takes the two texts after the heading's first occurrence. If the heading is missing,
        // indexOf gives -1 and the page's first two texts come back, so the assertion fails on an
        // unrelated list.
        fun after(heading: String) = shown.drop(shown.indexOf(heading) + 1).take(2)
        // 总榜 chart, then 精品 (featured first) and 新作 (latest updated)
        assertEquals(listOf("机甲黎明", "机甲黎明的故事"), after("更多"))
        assertEquals(listOf("猫咪侦探", "连载中"), after("精品"))
        assertEquals(listOf("校园怪谈", "连载中"), after("新作"))
        // Page 1 holds 7 items: six comics and one null row at the end.
        assertEquals(listOf("星海漫游", "猫咪侦探", "龙城少年", "机甲黎明", "校园怪谈", "云端王座", null), names(list))

        pullUp(girl.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // More than 7, because page 1 had exactly 7 items.
        waitFor("page 2") { list.adapter!!.itemCount > 7 }
        // Page 2 adds 4 items, so the list holds 11 and row 10 is its last, 雾隐山庄.
        assertEquals(listOf("时光邮局", "星火燎原", "青空物语", "雾隐山庄"), names(list).drop(7))
        assertEquals("雾隐山庄", texts(row(list, 10)).first())

        comic.binding.tabLayout.getTabAt(1)!!.select()
        // A lambda, because the 韩漫 page has no view until its tab is selected, so it is looked up
        // again on every check.
        val boy = { comic.fragments[1].view?.findViewById<RecyclerView>(R.id.comicRecycler) }
        waitFor("the 韩漫 list") { (boy()?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("剑影长歌", "都市异闻录", "月下茶馆", "山海奇谈", "重生之路", "深海之歌", null), names(boy()!!))
        // its one banner shows and opens its comic
        val banner = comic.fragments[1].requireView().findViewById<ViewPager2>(R.id.bannerViewPager).getChildAt(0) as RecyclerView
        waitFor("the 韩漫 banner") { banner.childCount == 1 }
        banner.getChildAt(0).findViewById<View>(R.id.img).performClick()
        assertEquals("1002", extrasOfNext(main)["id"])
    }

    @Test
    fun chartTabsShowEachPeriodAndATapOpensTheComic() {
        val main = mainScreen()
        val girl = comicTab(main).fragments[0].requireView()
        waitFor("the chart") { texts(girl).contains("机甲黎明的故事") }
        girl.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // Tab 1 is 月榜, so its chart sits in the inner RecyclerView's view holder at position 1.
        // That holder exists only once laid out, which is why chart is a lambda.
        val pages = girl.findViewById<ViewPager2>(R.id.rankingViewPager).getChildAt(0) as RecyclerView
        val chart = { pages.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor("the 月榜 page") { chart()?.childCount ?: 0 > 0 }
        assertEquals("云端王座", texts(chart()!!).first())
        tap(chart()!!, 0)
        // The top 月榜 row, 云端王座, opens id 1011 and reports 月榜 as the source.
        assertEquals(mapOf("id" to "1011", "clickSource" to "月榜"), extrasOfNext(main))
    }

    /**
     * Gives an empty list while that type's fragment is missing or has no view, so it can be
     * polled. Every ranking item is cast to ComicData.
     */
    private fun rankingNames(ranking: ComicRankingActivity, type: ComicRankingType) = ranking.supportFragmentManager.fragments
        .filterIsInstance<ComicRankingFragment>().singleOrNull { it.rankingType == type }?.view
        ?.let { (it.findViewById<RecyclerView>(R.id.recyclerView).adapter as ComicRankingAdapter).items.map { c -> (c as ComicData).name } }.orEmpty()

    @Test
    fun rankingShowsEachTypeBySort() {
        val ranking = openFromHome<ComicRankingActivity>(mainScreen(), R.id.rankingEntry)
        fun names(type: ComicRankingType) = rankingNames(ranking, type)
        waitFor("耽美 by total") { names(ComicRankingType.ZM).isNotEmpty() }
        // Sorted by total. Clicking tvDay switches to day, and the 韩漫 tab then loads by day too,
        // so the chosen sort carries over between tabs.
        assertEquals(listOf("机甲黎明", "雾隐山庄", "青空物语"), names(ComicRankingType.ZM).take(3))
        ranking.findViewById<TextView>(R.id.tvDay).performClick()
        waitFor("耽美 by day") { names(ComicRankingType.ZM).first() == "时光邮局" }
        ranking.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor("韩漫 by day") { names(ComicRankingType.HM).isNotEmpty() }
        assertEquals(listOf("深海之歌", "重生之路", "山海奇谈"), names(ComicRankingType.HM).take(3))
    }

    @Test
    fun aRankingAskedForOnOneTabIsShownOnThatTab() {
        val ranking = openFromHome<ComicRankingActivity>(mainScreen(), R.id.rankingEntry)
        val tabs = ranking.findViewById<TabLayout>(R.id.tabLayout)
        waitFor("耽美 by total") { rankingNames(ranking, ComicRankingType.ZM).isNotEmpty() }
        tabs.getTabAt(1)!!.select()
        waitFor("韩漫 by total") { rankingNames(ranking, ComicRankingType.HM).isNotEmpty() }
        tabs.getTabAt(0)!!.select()
        // The earlier answers are let in first, so the day click below starts the only request in
        // flight.
        settle()
        // 日榜 on the 耽美 tab, then the 韩漫 tab before its answer comes
        ranking.findViewById<TextView>(R.id.tvDay).performClick()
        // The tab is switched before the 耽美 day answer arrives. Each tab must still end up with
        // its own day list, not the other's.
        tabs.getTabAt(1)!!.select()
        waitFor("韩漫 by day") { rankingNames(ranking, ComicRankingType.HM).firstOrNull() == "深海之歌" }
        waitFor("耽美 by day") { rankingNames(ranking, ComicRankingType.ZM).first() == "时光邮局" }
    }

    @Test
    fun aRefreshAfterTheShortLastPageTakesBackTheFootersNoMore() {
        val girl = comicTab(mainScreen()).fragments[0].requireView()
        val list = girl.findViewById<RecyclerView>(R.id.comicRecycler)
        val layout = girl.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val footer = girl.findViewById<View>(R.id.loadMoreFooter)
        waitFor("page 1") { list.adapter!!.itemCount == 7 }
        pullUp(layout)
        // Page 2 adds only 4 items to the 7, a short page, so the footer shows its no-more state.
        waitFor("the short page 2") { list.adapter!!.itemCount == 11 }
        val noMore = texts(footer)
        layout.autoRefresh()
        // Two seconds of looper time let the refresh's animation and delayed work run before page
        // 1 is checked again.
        idle(2000)
        waitFor("page 1 again") { list.adapter!!.itemCount == 7 }
        // After page 1 is loaded again, the footer must no longer show the no-more texts.
        assertNotEquals(noMore, texts(footer))
    }

    @Test
    fun theBannerStopsTurningWhenTheMainScreenCloses() {
        val girl = comicTab(mainScreen()).fragments[0].requireView()
        val banner = girl.findViewById<ViewPager2>(R.id.bannerViewPager)
        waitFor("the banner") { banner.adapter!!.itemCount == 4 }
        mainController.pause().stop().destroy()
        // Read after the destroy, so only turns made after the screen closed would change it. Six
        // seconds of looper time must leave it where it was.
        val shown = banner.currentItem
        idle(6000)
        assertEquals(shown, banner.currentItem)
    }

    @Test
    fun aFullPageAfterAShortOneTakesBackTheClassFootersNoMore() {
        val screen = openFromHome<ComicClassActivity>(mainScreen(), R.id.classListEntry)
        val adapter = screen.findViewById<RecyclerView>(R.id.comicList).adapter as ComicClassAdapter
        val labels = screen.findViewById<LabelsView>(R.id.labelLayout)
        // 21 rows is a full first page of 全部.
        waitFor("全部") { adapter.comics.size == 21 }
        labels.getChildAt(1).performClick()
        // 热血 gives a short page of 1 to 20 rows, which marks the footer as having no more.
        waitFor("the short page of 热血") { adapter.comics.size in 1..20 }
        val noMore = texts(screen.findViewById(R.id.loadMoreFooter))
        labels.getChildAt(0).performClick()
        waitFor("全部 again") { adapter.comics.size == 21 }
        // Back on the full 全部 page, the footer must leave the no-more state.
        assertNotEquals(noMore, texts(screen.findViewById(R.id.loadMoreFooter)))
    }

    @Test
    fun classFilterByLabelAndSortPagesOn() {
        val screen = openFromHome<ComicClassActivity>(mainScreen(), R.id.classListEntry)
        val adapter = screen.findViewById<RecyclerView>(R.id.comicList).adapter as ComicClassAdapter
        waitFor("page 1") { adapter.comics.isNotEmpty() }
        val labels = screen.findViewById<LabelsView>(R.id.labelLayout)
        assertLabelsExpandAtTheFirstTap(labels, screen.findViewById(R.id.expandText))
        // 18 comics by heat with ad rows at 6, 13 and 20
        assertEquals(21, adapter.comics.size)
        assertEquals(listOf(6, 13, 20), adapter.comics.indices.filter { adapter.comics[it] == null })
        pullUp(screen.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        waitFor("page 2") { adapter.comics.size > 21 }
        // Page 2 adds two comics, both after the 21 rows of page 1.
        assertEquals(listOf("校园怪谈", "星海漫游"), adapter.comics.drop(21).map { it?.name })

        labels.getChildAt(1).performClick()
        screen.findViewById<TextView>(R.id.sortNew).performClick()
        waitFor("热血, newest first") { adapter.comics.firstOrNull()?.name == "雾隐山庄" }
        // Ten comics and no null row: this short 热血 page has no ad rows.
        assertEquals(listOf("雾隐山庄", "铁骨铮铮", "星火燎原", "时光邮局", "深海之歌", "校园怪谈", "山海奇谈", "龙城少年", "都市异闻录", "星海漫游"), adapter.comics.map { it?.name })

        // the short page marked only the footer: a full page of another label still pages on
        labels.getChildAt(0).performClick()
        // The newest-first sort stays when the label changes back, and 全部 fills a full page again.
        waitFor("全部, newest first") { adapter.comics.size == 21 }
        pullUp(screen.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // The 2 more rows show that the earlier short page did not stop paging for this label.
        waitFor("its page 2") { adapter.comics.size == 23 }
        // an ad row, shown again in a row that a comic left, opens nothing
        val list = screen.findViewById<RecyclerView>(R.id.comicList)
        // Row 22 is brought up first, so the ad row at 6 is bound again into a view a comic row
        // held before.
        row(list, 22)
        tap(list, 6)
        // Nothing has been started on this screen before, so null means the tap on the ad row
        // started nothing.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theTopBarFadesInAsTheShownPageScrolls() {
        val main = mainScreen()
        val comic = comicTab(main)
        val girl = comic.fragments[0].requireView()
        waitFor("the 耽美 page") { texts(girl).contains("机甲黎明的故事") }
        girl.findViewById<View>(R.id.scrollView).scrollTo(0, 200)
        // At 200 px of scroll, the top bar is half opaque.
        assertEquals(0.5f, comic.binding.topBarBg.alpha)
        comic.binding.tabLayout.getTabAt(1)!!.select()
        // The 韩漫 page is unscrolled, so the bar's alpha follows that page and returns to 0.
        waitFor("the 韩漫 page") { comic.binding.topBarBg.alpha == 0f }
    }

    @Test
    fun aLabelPageKeepsShowingAfterTheUserVisitsAnother() {
        val main = mainScreen()
        val comic = comicTab(main)
        val girl = comic.fragments[0]
        waitFor("the 耽美 page") { texts(girl.requireView()).contains("机甲黎明的故事") }
        // as when other pages stand beside it: a page out of sight is not cached
        (comic.binding.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(0)
        comic.binding.tabLayout.getTabAt(1)!!.select()
        waitFor("the 韩漫 page") { comic.fragments[1].view?.let { texts(it).contains("山海奇谈的故事") } == true }
        comic.binding.tabLayout.getTabAt(0)!!.select()
        waitFor("the 耽美 page again") { girl.view?.isShown == true }
        // Both the chart's text and a list name must be there after the page is shown again.
        assertTrue(texts(girl.requireView()).containsAll(listOf("机甲黎明的故事", "星海漫游")))
    }

    @Test
    fun theGuessEntryOfThe韩漫PageOpensTheClassFilterOn韩漫() {
        val main = mainScreen()
        val comic = comicTab(main)
        comic.binding.tabLayout.getTabAt(1)!!.select()
        val boy = { comic.fragments[1].view }
        waitFor("the 韩漫 page") { boy()?.findViewById<RecyclerView>(R.id.comicRecycler)?.adapter?.itemCount ?: 0 > 0 }
        boy()!!.findViewById<TextView>(R.id.classTypeTab).performClick()
        val screen = next<ComicClassActivity>(main).get()
        val adapter = screen.findViewById<RecyclerView>(R.id.comicList).adapter as ComicClassAdapter
        waitFor("the list") { adapter.comics.isNotEmpty() }
        // The class screen opens with its 韩漫 choice marked in the selected text colour.
        assertEquals(screen.getColor(R.color.text_selected), screen.findViewById<TextView>(R.id.classHanman).currentTextColor)
        // Each listed comic is checked against the server store, and every one must be of type
        // hanman.
        assertEquals(listOf("hanman"), adapter.comics.map { server.store.find("comics", it!!.id!!)!!.get("type").asString }.distinct())
    }

    @Test
    fun theVipEntryOpensTheMainScreenOnItsVipTab() {
        val main = mainScreen()
        tapHomeEntry(main, R.id.vipEntry)
        // the one main screen comes back to the front
        val info = app.packageManager.getActivityInfo(ComponentName(app, MainActivity::class.java), 0)
        // singleTask is asserted so that building a second MainActivity from the started intent
        // stands for the one main screen coming back to the front.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode)
        val again = next<MainActivity>(main).get()
        // That main screen must then show its VIP tab selected.
        waitFor("the VIP tab") { again.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId == R.id.navigation_vip }
    }
}
