/*
 * Exercises the decoration screen opened from the mine tab against the test server. The tap helper
 * clicks cells in the medal list and in the frame list, after first waiting until the cell's view
 * holder is bound. The frames helper moves the screen's pager to its second page and waits for the
 * frame list to exist, so it has to run before any frame cell is tapped. Each test checks the
 * outcome twice, on the server's user record and on the screen's image views; the first test also
 * checks the mine tab after returning to it.
 */
package com.garnolio.fj.mine

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.ui.activity.mine.ChangeDecorationActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Wearing an avatar frame and a medal (ChangeDecorationActivity, from the mine tab's 我的装扮 row). */
class DecorationTest : MineTest() {

    /** Taps the cell at adapter position [position] (0 is "默认", asset i is at i + 1) once the list is in. */
    private fun tap(list: RecyclerView, position: Int) {
        // The lookup returns null until a layout pass has bound that row, so clicking straight
        // away would throw on the `!!` below.
        until("the assets") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun ChangeDecorationActivity.frames(): RecyclerView {
        // Page 1 of the pager holds the frame list, which is not in the view tree until the pager
        // creates that page; that is why the wait below is needed.
        binding.viewPager.currentItem = 1
        until("the frames page") { findViewById<RecyclerView>(R.id.rv_avatar) != null }
        return findViewById(R.id.rv_avatar)
    }

    @Test
    fun aMedalAndAnAvatarFrameAreWornAndShowOnTheMineTab() {
        val decoration = open<ChangeDecorationActivity>(openMine(), R.id.decoration_item)
        tap(decoration.findViewById(R.id.recycler_view), 1)
        until("the medal worn") { user.nameplate == server.url("img/medal-1.png") && decoration.binding.medalIcon.drawable != null }
        tap(decoration.frames(), 1)
        until("the frame worn") { user.headImg == server.url("img/avatar-1.png") && decoration.binding.ivAvatarBox.drawable != null }
        decoration.finish()
        val mine = backToMain()
        until("the mine tab shows both") {
            mine.findViewById<ImageView>(R.id.iv_medal).drawable != null && mine.findViewById<ImageView>(R.id.iv_avatar_box).drawable != null
        }
    }

    @Test
    fun frameCellsShowTheirNamesWhileScrolling() {
        // The assertion below compares the cell at position p with names[p - 1]. So names[0] and
        // names[1] must match the two frames listed before the 15 added here, which take names[2]
        // through names[16].
        val names = listOf("星光头像框", "樱花头像框") + (1..15).map { "头像框$it" }
        for (i in 1..15) server.store.array("assets").add(JsonObject().apply {
            // The 15 added assets get ids 311 to 325 and type "3", the same key under which the
            // third test stores the worn frame.
            addProperty("userAssetId", "${310 + i}"); addProperty("type", "3"); addProperty("assetName", names[i + 1])
        })
        val frames = open<ChangeDecorationActivity>(openMine(), R.id.decoration_item).frames()
        // 18 is the default cell plus 17 frames. A nonzero childCount means a layout pass has
        // attached cells.
        until("the frames") { frames.adapter!!.itemCount == 18 && frames.childCount > 0 }
        repeat(8) {
            // Four steps of 300 px down and then four back up make cells recycle and rebind in
            // both directions. Every attached cell must still show the name for its own position.
            frames.scrollBy(0, if (it < 4) 300 else -300)
            idle(50)
            for (cell in (0 until frames.childCount).map { frames.getChildAt(it) }) {
                val position = frames.getChildAdapterPosition(cell)
                assertEquals(if (position == 0) "默认" else names[position - 1], cell.findViewById<TextView>(R.id.ШаЯгдТахБцАеВпшшТ).text.toString())
            }
        }
    }

    @Test
    fun theDefaultCellTakesTheFrameOffAndAnAssetNotOwnedIsRefused() {
        user = server.store.userByToken(login())!!
        // The frame is marked as worn before the screen opens, so the screen starts out with a
        // frame image to remove.
        user.worn["3"] = "301"
        user.headImg = server.url("img/avatar-1.png")
        val decoration = open<ChangeDecorationActivity>(startMain(), R.id.decoration_item)
        val frames = decoration.frames()
        until("the frame worn shows") { decoration.binding.ivAvatarBox.drawable != null }
        // A tap at position 2 is expected to be refused with a toast, and nothing is worn.
        tap(frames, 2)
        assertEquals("您还未拥有该装扮哦~", latestToast())
        tap(frames, 0)
        // Tapping the default cell has to clear the server's worn entry and the frame image. It
        // also clears headImg, which the next line checks.
        until("the frame taken off") { user.worn["3"] == null && decoration.binding.ivAvatarBox.drawable == null }
        assertNull(user.headImg)
    }
}
