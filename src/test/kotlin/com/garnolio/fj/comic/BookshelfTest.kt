/* The bookshelf tab: collected and read comics, deleting them, and the recommendations. */
package com.garnolio.fj.comic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.adapter.comic.CollectAdapter
import com.garnolio.fj.ui.adapter.comic.ComicContentAdapter
import com.garnolio.fj.ui.adapter.mine.BookshelfAdapter
import com.garnolio.fj.ui.fragment.bookshelf.BookFragment
import com.garnolio.fj.ui.fragment.bookshelf.BookListFragment
import com.garnolio.fj.ui.fragment.bookshelf.BookType
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Each test builds the main screen itself and then works the bookshelf through its page fragments.
 * The stored user for "box-test" is read and changed directly on the server, so the server's data
 * and what the pages show can be checked against each other.
 */
class BookshelfTest : ComicTest() {

    /**
     * Set at the start of every test, before any helper here reads it; each helper finds its views
     * and fragments through it.
     */
    private lateinit var main: MainActivity

    /**
     * A getter, so each read looks the user up again in the server store. Changes made before the
     * bookshelf opens are what its first request gets back.
     */
    private val user get() = server.store.userByBoxId("box-test")

    /** Opens the bookshelf tab on its page [tab] (0 收藏, 1 历史). */
    private fun bookshelf(tab: Int = 0) {
        // Only the 收藏 page is waited for, and it must have a view, because the next line reaches
        // the tab layout through the BookFragment's binding straight away.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_book
        waitFor("the bookshelf") { page(BookType.Collect)?.view != null }
        // single() fails the test if more than one BookFragment is attached, so a duplicate tab
        // fragment stops the test instead of being picked at random.
        main.supportFragmentManager.fragments.filterIsInstance<BookFragment>().single().binding.tabLayout.getTabAt(tab)!!.select()
    }

    /**
     * Gives null while the BookFragment or the page of that type is not attached yet, so it can
     * sit inside waitFor conditions. Callers use !! only after a wait has made the page exist.
     */
    private fun page(type: BookType) = main.supportFragmentManager.fragments.filterIsInstance<BookFragment>().singleOrNull()
        ?.childFragmentManager?.fragments.orEmpty().filterIsInstance<BookListFragment>().firstOrNull { it.bookType == type }

    private fun collected() = (page(BookType.Collect)!!.binding.rvBookList.adapter as CollectAdapter).data.map { it.name }

    /**
     * Gives null until the history page has a view, so a wait on it keeps polling instead of
     * throwing.
     */
    private fun history() = page(BookType.History)?.view?.let { (page(BookType.History)!!.binding.rvBookList.adapter as BookshelfAdapter).getData()?.list?.map { it.name } }

    /** Opens 耽美 comic [row] of the comic tab's list in the reader and waits for its first chapter. */
    private fun read(row: Int): ComicDetailsActivity {
        // The comic tab's home list, reached through main; row [row] is counted as the adapter
        // holds it.
        val list = main.findViewById<RecyclerView>(R.id.comicRecycler)
        waitFor("the home list") { list.adapter!!.itemCount > 0 }
        tap(list, row)
        // next checks that the tap started the reader and builds it. More than one item in its
        // detailsList is taken as the chapter having come in.
        return next<ComicDetailsActivity>(main).get().also { reader ->
            waitFor("the chapter") { reader.findViewById<RecyclerView>(R.id.detailsList).adapter!!.itemCount > 1 }
        }
    }

    /** Turns on edit mode and selects the rows [rows] of [type]'s page through each row's overlay. */
    private fun select(type: BookType, vararg rows: Int) {
        // Edit mode is switched on only when the edit bar is hidden, so a second call on the same
        // page does not switch it off. Called with no rows, it only enters edit mode.
        if (page(type)!!.binding.llEdit.visibility != View.VISIBLE) main.findViewById<View>(R.id.btn_edit).performClick()
        // Collected rows and history rows use different overlay ids for selecting a row.
        val overlay = if (type == BookType.Collect) R.id.layer else R.id.шщжнЪоЕХяССнЗгФБГз
        for (row in rows) row(page(type)!!.binding.rvBookList, row).findViewById<View>(overlay).performClick()
    }

    /** The extras of the reader the bookshelf opens, once the click report answered. */
    private fun openedReader(): Map<String, Any?> {
        waitFor("the reader") { shadowOf(main).peekNextStartedActivity() != null }
        return extrasOfNext(main)
    }

    @Test
    fun aComicCollectedInTheReaderIsUnderCollected() {
        main = mainScreen()
        val reader = read(0)
        reader.findViewById<View>(R.id.collectButton).performClick()
        // The collect is checked on the server first, so the bookshelf's request after it already
        // sees 1001.
        waitFor("collected") { "1001" in user.favourites }
        // Finishing the reader leaves main in front before the bookshelf tab is opened.
        reader.finish()
        bookshelf()
        waitFor("the collected page") { collected().isNotEmpty() }
        assertEquals(listOf("星海漫游"), collected())
    }

    @Test
    fun aComicReadIsUnderHistoryAndOpensAgain() {
        main = mainScreen()
        // Opening the comic at row 1 and closing it again is the only step taken, and that is
        // enough to put it under history.
        read(1).finish()
        bookshelf(tab = 1)
        waitFor("the history page") { history()?.isNotEmpty() == true }
        assertEquals(listOf("猫咪侦探"), history())
        tap(page(BookType.History)!!.binding.rvBookList, 0)
        assertEquals(mapOf("id" to "1003", "clickSource" to "书架"), openedReader())
    }

    @Test
    fun twoSelectedAreDeletedOnlyAfterConfirming() {
        main = mainScreen()
        // Added after the main screen but before the bookshelf opens, so the first load of the
        // collected page already holds all three.
        user.favourites += listOf("1001", "1002", "1003")
        bookshelf()
        waitFor("the collected page") { collected().size == 3 }
        select(BookType.Collect, 0, 2)
        val delete = page(BookType.Collect)!!.binding.llDelete
        delete.performClick()
        // Cancelling the tip must leave all three on the server, and the rows stay selected for
        // the second press.
        answerTip(confirm = false)
        assertEquals(3, user.favourites.size)
        delete.performClick()
        answerTip(confirm = true)
        waitFor("the deletion") { collected() == listOf("剑影长歌") }
        assertEquals(setOf("1002"), user.favourites)
    }

    @Test
    fun aDeleteOnPage2ReloadsThePagesFromTheFirst() {
        main = mainScreen()
        // 14 comics give a full first page of 12 and a page 2 of 2. The expected order, 1013 down
        // to 1002, means the rows run by id from the highest. Selecting rows 0 and 13 deletes 1014
        // and 1001, one from each page.
        user.favourites += (1001..1014).map { it.toString() }
        bookshelf()
        waitFor("page 1") { collected().size == 12 }
        pullUp(page(BookType.Collect)!!.binding.refreshLayout)
        waitFor("page 2") { collected().size == 14 }
        select(BookType.Collect, 0, 13)
        page(BookType.Collect)!!.binding.llDelete.performClick()
        answerTip(confirm = true)
        // Both must drop to 12, so a list still showing the old page 2 next to a reloaded page 1
        // does not pass.
        waitFor("the reload") { user.favourites.size == 12 && collected().size == 12 }
        assertEquals((1013 downTo 1002).map { server.store.find("comics", "$it")!!.get("name").asString }, collected())
    }

    @Test
    fun aHistoryDeleteOnPage2ReloadsThePagesFromTheFirst() {
        // The history is written on the server before the main screen exists, so the first history
        // load holds all 14.
        for (id in 1001..1014) user.read("$id", "c1")
        main = mainScreen()
        bookshelf(tab = 1)
        waitFor("page 1") { history()?.size == 12 }
        pullUp(page(BookType.History)!!.binding.refreshLayout)
        waitFor("page 2") { history()?.size == 14 }
        select(BookType.History, 0, 13)
        page(BookType.History)!!.binding.llDelete.performClick()
        answerTip(confirm = true)
        waitFor("the reload") { user.lastChapter.size == 12 && history()?.size == 12 }
        assertEquals((1013 downTo 1002).map { server.store.find("comics", "$it")!!.get("name").asString }, history())
    }

    @Test
    fun recommendationsOpenTheComic() {
        main = mainScreen()
        bookshelf()
        val list = page(BookType.Collect)!!.binding.rvRecommend
        waitFor("the recommendations") { list.childCount > 0 }
        // The six recommended names, in the order the server ranks them.
        assertEquals(listOf("山海奇谈", "机甲黎明", "狐妖物语", "零号档案", "月下茶馆", "雾隐山庄"), (list.adapter as ComicContentAdapter).comics.map { it.name })
        tap(list, 0)
        // 1008 is 山海奇谈, the first recommendation.
        assertEquals(mapOf("id" to "1008", "clickSource" to "书架"), openedReader())
    }

    @Test
    fun historyIsDeletedByShelfIdsAfterSelectAllAndCancelAll() {
        for (id in listOf("1001", "1003", "1005")) user.read(id, "c1")
        main = mainScreen()
        bookshelf(tab = 1)
        waitFor("the history page") { history()?.size == 3 }
        val history = page(BookType.History)!!.binding
        // With no rows given, select only turns on edit mode.
        select(BookType.History)
        history.llSelectAll.performClick()
        assertEquals("取消全选", history.tvSelectAll.text)
        history.llSelectAll.performClick()
        // After select all and then cancel all, nothing is selected, so only the two rows picked
        // next are deleted.
        assertEquals("全选", history.tvSelectAll.text)
        select(BookType.History, 0, 1)
        history.llDelete.performClick()
        answerTip(confirm = true)
        waitFor("the deletion") { history() == listOf("星海漫游") }
        // 1001 was read first and is the one left, so rows 0 and 1 were 1005 and 1003, the two
        // read last.
        assertEquals(setOf("1001"), user.lastChapter.keys)
    }

    @Test
    fun aRefusedRequestShowsTheServersMessage() {
        main = mainScreen()
        // The token is emptied after the main screen is up, so the bookshelf's request is the one
        // the server refuses. Its message, 未登录, must reach the toast.
        SpUtil.putString(app, "TOKEN", "")
        bookshelf()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "未登录" }
    }
}
