/*
 * Checks four mine-area screens, each opened from its row on the mine tab or the VIP tab with the
 * app's own intent. The order list is checked both with one server order and with none. The cache
 * test writes a file into the cache directory and confirms that the settings' clear action removes
 * it. The last test follows the VIP tab's agreement link to the web screen.
 */
package com.garnolio.fj.mine

import android.view.View
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.ui.activity.WebActivity
import com.garnolio.fj.ui.activity.mine.OrderActivity
import com.garnolio.fj.ui.activity.mine.SettingActivity
import contentserver.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The orders, the settings' cache clearing and the web page (the VIP tab's agreement link). */
class ScreensTest : MineTest() {

    @Test
    fun theOrdersOfTheUserAreListed() {
        user = server.store.userByToken(login())!!
        // The order has id o1, belongs to the logged-in user and has status "2". The row below is
        // expected to show it as a cancelled monthly comic card at -15.
        server.store.orders += Order("o1", user.id, "2", "1", "会员页", "0", "2024-05-01 10:00:00", status = "2")
        val orders = open<OrderActivity>(startMain(), R.id.order_item)
        until("the order") { orders.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val row = orders.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // The five texts are read from the row's views in the listed order and compared as one
        // list.
        assertEquals(
            listOf("漫画会员月卡", "-15", "订单号：o1", "2024-05-01 10:00:00", "已取消"),
            listOf(R.id.иЁихФ, R.id.жРй, R.id.бСБъОЛжИздьрнь, R.id.ЯЭЛццжцвяъБЙтКНб, R.id.еВкмфЬщьоСАшецхя)
                .map { row.findViewById<TextView>(it).text.toString() }
        )
        // With one order, the empty view stays hidden.
        assertEquals(View.GONE, orders.binding.emptyView.visibility)
    }

    @Test
    fun noOrdersShowTheEmptyView() {
        val orders = open<OrderActivity>(openMine(), R.id.order_item)
        until("the empty view") { orders.binding.emptyView.visibility == View.VISIBLE }
    }

    @Test
    fun clearingTheCacheDeletesItsFiles() {
        val settings = open<SettingActivity>(openMine(), R.id.setting_item)
        // The file is written into the activity's cache directory before clearing, so its removal
        // is the evidence.
        val cached = File(settings.cacheDir, "page.tmp").apply { writeText("x") }
        settings.binding.clearCacheItem.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.юдПЕрКГфЛвжьмаЮгиц).performClick()
        until("cleared") { latestToast() == "清理完成" }
        // The assertion checks both outcomes: the file is deleted and the loading dialog is
        // dismissed.
        assertFalse(cached.exists() || settings.loadingDialog.isShowing)
    }

    @Test
    fun theAgreementLinkOpensItsPage() {
        openMine().findViewById<View>(R.id.vip_item).performClick()
        // The safe call covers the time before the VIP page's fragment has created the view.
        until("the VIP tab") { main.get().findViewById<View>(R.id.tv_service_agreement)?.isShown == true }
        val web = open<WebActivity>(main.get(), R.id.tv_service_agreement)
        assertEquals("用户协议", web.binding.titleBar.titleText.text)
        // The web screen loads the server's service page and is titled "用户协议".
        assertEquals(server.url("page/service"), shadowOf(web.binding.webView).lastLoadedUrl)
    }
}
