/* The collection screen opened from the comic tab: collected comics, editing and deleting them, recommendations. */
package com.garnolio.fj.comic

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.comic.ComicCollectActivity
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.adapter.comic.CollectAdapter
import com.garnolio.fj.ui.adapter.comic.ComicContentAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Every test starts from openCollection, which sets the favourites on the server before the
 * collection screen loads them.
 */
class ComicCollectTest : ComicTest() {

    /**
     * A getter, so each read gives the server's current set.
     */
    private val favourites get() = server.store.userByBoxId("box-test").favourites

    private lateinit var screen: ComicCollectActivity

    private val list get() = screen.findViewById<RecyclerView>(R.id.collectRecyclerView)

    private fun collected() = (list.adapter as CollectAdapter).data.map { it.name }

    /** Opens the collection from the comic tab, [ids] collected. */
    private fun openCollection(vararg ids: String) {
        val main = mainScreen()
        favourites += ids
        screen = openFromHome(main, R.id.collectEntry)
        // Waits for as many rows as ids given. With no ids, the wait would pass at once.
        waitFor("the collection") { collected().size == ids.size }
    }

    @Test
    fun collectionDeletesTheSelectedAfterConfirming() {
        openCollection("1001", "1003", "1005")
        // The rows come newest id first: 1005, 1003, 1001.
        assertEquals(listOf("龙城少年", "猫咪侦探", "星海漫游"), collected())
        val edit = screen.findViewById<TextView>(R.id.editButton)
        edit.performClick()
        assertEquals("完成", edit.text)
        // Rows 0 and 2 are 1005 and 1001, which leaves 1003.
        for (row in listOf(0, 2)) row(list, row).findViewById<View>(R.id.layer).performClick()
        val delete = screen.findViewById<View>(R.id.删除)
        delete.performClick()
        answerTip(confirm = true)
        waitFor("the deletion") { collected() == listOf("猫咪侦探") }
        assertEquals(setOf("1003"), favourites)

        // 全选 then 删除 empties it
        screen.findViewById<View>(R.id.selectAllLayout).performClick()
        // With the one row left, select all marks it and the label turns to 取消全选. The same delete
        // button then empties both the list and the server.
        assertEquals("取消全选", screen.findViewById<TextView>(R.id.全选).text)
        delete.performClick()
        answerTip(confirm = true)
        waitFor("an empty collection") { collected().isEmpty() }
        assertEquals(emptySet<String>(), favourites)
    }

    @Test
    fun recommendationsOpenTheComic() {
        openCollection("1008")
        val recommended = screen.findViewById<RecyclerView>(R.id.contentRecyclerView)
        waitFor("the recommendations") { recommended.childCount > 0 }
        // the most read, without the collected 山海奇谈
        assertEquals(listOf("机甲黎明", "狐妖物语", "零号档案", "月下茶馆", "雾隐山庄", "铁骨铮铮"), (recommended.adapter as ComicContentAdapter).comics.map { it.name })
        tap(recommended, 1)
        // Row 1 is 狐妖物语, id 1014; the collection screen reports the click as 详情.
        assertEquals(mapOf("id" to "1014", "clickSource" to "详情"), extrasOfNext(screen))
    }

    @Test
    fun returningFromTheReaderReloadsTheCollection() {
        openCollection("1001", "1003")
        tap(list, 0)
        // Peeked before next takes it, so the result can later be handed back for this same
        // request.
        val intent = shadowOf(screen).peekNextStartedActivity()
        val reader = next<ComicDetailsActivity>(screen).get()
        waitFor("the details") { reader.findViewById<RecyclerView>(R.id.detailsList).adapter!!.itemCount > 1 }
        // Row 0 is 1003, already collected, so the button un-collects it, and the wait expects
        // 1001 alone.
        reader.findViewById<View>(R.id.collectButton).performClick()
        waitFor("uncollected") { favourites == setOf("1001") }
        reader.finish()
        // The reader's finish does not deliver a result here. The screen is handed RESULT_CANCELED
        // for the intent it started, and even a cancelled return must reload the list.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_CANCELED, null)
        waitFor("the reload") { collected() == listOf("星海漫游") }
    }
}
