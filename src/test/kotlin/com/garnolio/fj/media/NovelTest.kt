package com.garnolio.fj.media

import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.next
import com.garnolio.fj.data.repository.NovelRepository
import com.garnolio.fj.ui.activity.novel.ReadingNovelActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The novel reader, reached from the main screen's novel page. */
class NovelTest : MediaTest() {

    private lateinit var controller: ActivityController<ReadingNovelActivity>
    private lateinit var reader: ReadingNovelActivity

    /** Opens 落花时节 (novel 2001) from the novel page and waits for its first chapter's text. */
    private fun openNovel(): ReadingNovelActivity {
        val (main, page) = openPage("小说")
        await("the novels") { find(page.requireView(), "落花时节") != null }
        tap(page.requireView(), "落花时节")
        await("the reader") { shadowOf(main).peekNextStartedActivity() != null }
        controller = next<ReadingNovelActivity>(main)
        reader = controller.get()
        await("the chapter") { shown().isNotEmpty() }
        return reader
    }

    /** The chapter titles the reader shows, in order. */
    private fun shown(): List<String> = (0 until reader.binding.rvContent.childCount).map {
        reader.binding.rvContent.getChildAt(it).findViewById<TextView>(R.id.ШаЯгдТахБцАеВпшшТ).text.toString()
    }

    private fun text(chapter: Int): TextView {
        val row = reader.binding.rvContent.getChildAt(shown().indexOf("第${chapter}章"))
        return row.findViewById(R.id.ауяючТДчФыЮЧюхаюР)
    }

    /** Waits for the reader to show [chapters]. */
    private fun expect(vararg chapters: Int) {
        val titles = chapters.map { "第${it}章" }
        await("chapters $titles") { shown() == titles }
    }

    @Test
    fun aNovelOpensFromTheMainScreenAtItsFirstChapter() {
        startApp()
        openNovel()
        assertEquals(listOf("第1章"), shown())
        assertEquals("落花时节第1章正文。".repeat(3), text(1).text.toString())
        assertEquals("落花时节", reader.binding.tvTitle.text.toString())
        assertEquals(4, reader.binding.progressBar.max)
        assertEquals(1, reader.binding.progressBar.progress)
    }

    @Test
    fun neighbourChaptersLoadByButtonsAndPulls() {
        startApp()
        openNovel()
        reader.binding.btnNextChapter.performClick()
        expect(1, 2)
        // at the first chapter a pull down has nothing before it: it ends and asks for nothing
        reader.binding.refreshLayout.autoRefresh()
        await("the pull's end") { reader.binding.refreshLayout.state == RefreshState.None }

        // opened again, the reader starts at the chapter read last (so 2: the pull asked for no 1)
        openNovel()
        expect(2)
        reader.binding.btnPrevChapter.performClick()
        expect(1, 2)
        openNovel()
        expect(1)
        reader.binding.refreshLayout.autoLoadMore()
        expect(1, 2)
        openNovel()
        expect(2)
        reader.binding.refreshLayout.autoRefresh()
        expect(1, 2)
    }

    /** Taps the text: the menu opens (or, from the settings, comes back). */
    private fun tapText() {
        reader.binding.rvContent.getChildAt(0).performClick()
    }

    @Test
    fun theCatalogueJumpsToALockedChapterThatTheAdRouteOpens() {
        startApp()
        openNovel()
        tapText()
        reader.binding.btnCatalogue.performClick()
        assertTrue(reader.binding.layoutCatalogue.isShown)
        await("the catalogue") { find(reader.binding.rvCatalogue, "第4章") != null }
        tap(reader.binding.rvCatalogue, "第3章")
        assertFalse(reader.binding.layoutCatalogue.isShown)
        // without the reading membership chapter 3 is locked (510): the pay dialog
        await("the pay dialog") { reader.payDialog!!.isShowing }
        reader.payDialog!!.binding.lookAdsButton.performClick()
        // the rewarded ad pays and closes; the server unlocks the chapter, and the reader shows it
        await("chapter 3") { shown() == listOf("第3章") }
        assertFalse(reader.payDialog!!.isShowing)
        assertEquals("落花时节第3章正文。".repeat(3), text(3).text.toString())
    }

    @Test
    fun theSettingsChangeTheText() {
        startApp()
        openNovel()
        fun sp(size: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), reader.resources.displayMetrics)
        fun color(id: Int) = reader.getColor(id)
        fun background() = (reader.binding.rvContent.background as ColorDrawable).color
        assertEquals(sp(15), text(1).textSize)
        tapText()
        reader.binding.btnSettings.performClick()
        assertTrue(reader.binding.layoutSettings.isShown)
        reader.binding.rbFontLarge.performClick()
        reader.binding.rbBgDark.performClick()
        idle(100)
        assertEquals(sp(18), text(1).textSize)
        assertEquals(color(R.color.reader_dark), background())
        assertEquals(color(R.color.reader_light), text(1).currentTextColor)
        // back to the menu, which switches to night and to day again
        tapText()
        assertTrue(reader.binding.layoutMenu.isShown)
        reader.binding.btnDayNight.performClick()
        assertEquals("日间", reader.binding.tvDayNight.text.toString())
        assertEquals(color(R.color.reader_bg_night), background())
        reader.binding.btnDayNight.performClick()
        idle(100)
        assertEquals("夜间", reader.binding.tvDayNight.text.toString())
        assertEquals(color(R.color.reader_bg_default), background())
        assertEquals(color(R.color.reader_dark), text(1).currentTextColor)
    }

    @Test
    fun aReadingRecordRunsWhileTheReaderIsShownAndEndsByItsId() {
        startApp()
        openNovel()
        fun records() = synchronized(server.store) { server.store.records.filter { it.contentId == "2001" } }
        await("the record") { records().isNotEmpty() && reader.recordsId == records()[0].id }
        // a record opened later elsewhere: the reader must end its own, not the latest
        val other = runBlocking { NovelRepository().startReadingRecord("2002") }
        controller.pause().stop()
        await("the record's end") { !records().single().open }
        assertTrue(server.store.records.single { it.id == other }.open)
        // shown again: a new record
        controller.restart()
        await("a second record") { records().size == 2 && reader.recordsId == records()[1].id }
        // closed with back
        reader.onBackPressedDispatcher.onBackPressed()
        controller.stop().destroy()
        await("its end") { records().none { it.open } }
    }

    @Test
    fun atTheLastChapterAPullUpEnds() {
        startApp("novel")
        openNovel()
        tapText()
        reader.binding.btnCatalogue.performClick()
        await("the catalogue") { find(reader.binding.rvCatalogue, "第4章") != null }
        tap(reader.binding.rvCatalogue, "第4章")
        expect(4)
        reader.binding.refreshLayout.autoLoadMore()
        await("the pull's end") { reader.binding.refreshLayout.state == RefreshState.None }
        assertEquals(listOf("第4章"), shown())
    }

    /** Sets the text of chapter [sort] of 落花时节 on the server. */
    private fun setContent(sort: Int, content: String) = synchronized(server.store) {
        server.store.find("novels", "2001")!!.getAsJsonArray("chapters")[sort - 1].asJsonObject.addProperty("content", content)
    }

    /** Opens chapter [chapter] from the catalogue. */
    private fun pick(chapter: String) {
        tapText()
        reader.binding.btnCatalogue.performClick()
        await("the catalogue") { find(reader.binding.rvCatalogue, "第4章") != null }
        tap(reader.binding.rvCatalogue, chapter)
    }

    @Test
    fun aChapterWithoutTextShowsNoTextOfTheChapterBefore() {
        setContent(2, "")
        startApp()
        openNovel()
        pick("第2章")
        expect(2)
        assertEquals("", text(2).text.toString())
    }

    @Test
    fun afterALockedPickTheChapterButtonsAskForNothing() {
        startApp()
        openNovel()
        pick("第3章")
        await("the pay dialog") { reader.payDialog!!.isShowing }
        reader.payDialog!!.binding.closeButton.performClick()
        // the text still shown opens the menu; its buttons find no chapter to go on from
        tapText()
        reader.binding.btnNextChapter.performClick()
        reader.binding.btnPrevChapter.performClick()
        assertTrue(reader.binding.refreshLayout.autoLoadMore())
        await("the pull's end") { reader.binding.refreshLayout.state == RefreshState.None }
        assertTrue(reader.binding.layoutMenu.isShown)
    }

    @Test
    fun aPullUpOnTheLastChapterEndsWhenTheOneBeforeLoadedLast() {
        setContent(3, "　　落花时节第3章正文。".repeat(200))
        setContent(4, "　　落花时节第4章正文。".repeat(200))
        startApp("novel")
        openNovel()
        pick("第4章")
        expect(4)
        reader.binding.refreshLayout.autoRefresh()
        await("chapter 3") { reader.contentAdapter!!.itemCount == 2 && reader.binding.refreshLayout.state == RefreshState.None }
        // read on to the start of chapter 4
        reader.binding.rvContent.scrollBy(0, reader.binding.rvContent.getChildAt(0).bottom)
        await("chapter 4 at the top") { shown().firstOrNull() == "第4章" }
        assertTrue(reader.binding.refreshLayout.autoLoadMore())
        await("the pull's end") { reader.binding.refreshLayout.state == RefreshState.None }
        assertEquals(2, reader.contentAdapter!!.itemCount)
    }
}
