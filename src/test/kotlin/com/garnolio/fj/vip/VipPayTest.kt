package com.garnolio.fj.vip

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.mine.BindPhoneActivity
import com.garnolio.fj.ui.activity.mine.VIPPayActivity
import com.garnolio.fj.ui.adapter.mine.VIPPayAdapter
import com.garnolio.fj.ui.fragment.vip.VipFragment
import com.google.gson.JsonArray
import contentserver.markPaid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The checkout the 会员 tab opens: pay methods, each pay route, the order's result. */
class VipPayTest : VipTest() {

    /** Opens the checkout from the 会员 tab's headline button, the main screen going to the background. */
    private fun checkout(vip: VipFragment = vipTab()): ActivityController<VIPPayActivity> {
        vip.binding.btnOpenVip.performClick()
        main.pause().stop()
        return next<VIPPayActivity>(main.get()).also { pay ->
            waitFor("the pay methods") { pay.get().binding.recyclerView.adapter!!.itemCount > 0 }
        }
    }

    /** Picks the method in [row] and pays; the server's order, once the checkout has its answer. */
    private fun payWith(pay: VIPPayActivity, row: Int) = with(pay.binding) {
        row(recyclerView, row).performClick()
        payButton.performClick()
        waitFor("the payment's start") { pay.viewModel.paymentData().value != null }
        server.store.orders.single()
    }

    /** The user leaves for the pay page that [pay] opened and comes back. */
    private fun leaveAndReturn(pay: ActivityController<VIPPayActivity>) {
        val page = shadowOf(pay.get()).nextStartedActivity
        pay.pause().stop()
        shadowOf(pay.get()).receiveResult(page, Activity.RESULT_CANCELED, null)
        pay.restart().resume()
    }

    @Test
    fun checkoutShowsThePickedPackageAndTheServersPayMethods() {
        val pay = checkout().get()
        val methods = (pay.binding.recyclerView.adapter as VIPPayAdapter).payMethods!!
        assertEquals(listOf("收银台", "30", "全站会员月卡"), listOf(pay.binding.titleBar.titleText, pay.binding.priceText, pay.binding.productName).map { it.text })
        assertEquals(listOf("支付宝" to 1, "网页支付" to 0), methods.map { it.title to it.selected })
        assertTrue(pay.binding.tipText.text.contains("官方客服QQ：10000"))

        // a tap moves the mark
        row(pay.binding.recyclerView, 1).performClick()
        assertEquals(listOf(0, 1), methods.map { it.selected })
    }

    @Test
    fun h5PaymentOpensTheServersPayPageAndStaysUnpaid() {
        val pay = checkout()
        val order = payWith(pay.get(), 1)
        val page = shadowOf(pay.get()).peekNextStartedActivity()
        assertEquals(Intent.ACTION_VIEW to server.url("page/pay-${order.id}"), page.action to page.dataString)

        leaveAndReturn(pay)
        // the return queries the order: unpaid, so it is reported cancelled and the page stays
        waitFor("the cancel report") { order.failReason == "3" }
        idle(3000)
        assertEquals("2" to "3", order.status to order.failReason)
        assertFalse(pay.get().isFinishing)
        // MainActivity polls this order when it comes back
        assertEquals(true to order.id, MainActivity.goWechat to MainActivity.wechatOrderId)
        assertEquals(listOf(510, 510, 510), lockedChapters())
    }

    @Test
    fun anH5OrderPaidOnThePageIsNotReportedCancelled() {
        val pay = checkout()
        val order = payWith(pay.get(), 1)
        val page = shadowOf(pay.get()).peekNextStartedActivity()
        // Android answers a start for a result in a new task at once, as cancelled
        if (page.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) shadowOf(pay.get()).receiveResult(page, Activity.RESULT_CANCELED, null)
        pay.pause().stop()
        settle()
        // the user pays on the page and comes back
        server.markPaid(order.id)
        shadowOf(pay.get()).receiveResult(page, Activity.RESULT_CANCELED, null)
        pay.restart().resume()
        waitFor("the bind offer") { ShadowDialog.getShownDialogs().any { it is TipDialog } }
        settle()
        assertEquals("1" to "", order.status to order.failReason)
    }

    @Test
    fun noPayMethodsAreNoFailure() {
        server.store.seed.add("paymentMethods", JsonArray())
        vipTab().binding.btnOpenVip.performClick()
        main.pause().stop()
        val pay = next<VIPPayActivity>(main.get()).get()
        waitFor("the pay methods") { pay.viewModel.paymentMethodList().value != null }
        assertEquals(null, pay.viewModel.errorState.value)
    }

    @Test
    fun alipayPaymentAnswersUnpaid() {
        val pay = checkout()
        val order = payWith(pay.get(), 0)
        waitFor("the SDK's answer") { ShadowToast.getTextOfLatestToast() == "支付服务不可用，订单未支付" }
        waitFor("the cancel report") { order.failReason == "3" }
        assertEquals("2", order.status)
        assertFalse(pay.get().isFinishing)
        assertEquals(listOf(510, 510, 510), lockedChapters())
    }

    @Test
    fun aPaymentPageThatNeverOpensIsReportedAsAFailedStart() {
        val pay = checkout()
        val order = payWith(pay.get(), 1)
        // the user never left the checkout: three seconds on, the start is reported failed
        idle(3000)
        waitFor("the failure report") { order.failReason == "5" }
        assertEquals("2", order.status)
    }

    @Test
    fun aPaidOrderMakesTheModulesActiveAndOpensLockedChapters() {
        val vip = vipTab()
        val pay = checkout(vip)
        val order = payWith(pay.get(), 1)
        assertFalse(App.hasAnyModuleActive())
        server.markPaid(order.id)
        leaveAndReturn(pay)

        // paid: without a phone the page offers to bind one, and either way reports success
        waitFor("the bind offer") { ShadowDialog.getShownDialogs().any { it is TipDialog } }
        val dialog = ShadowDialog.getShownDialogs().single { it is TipDialog }
        assertEquals(pay.get().getString(R.string.bind_phone_tip), dialog.findViewById<TextView>(R.id.ауяючТДчФыЮЧюхаюР).text)
        dialog.findViewById<View>(R.id.юдПЕрКГфЛвжьмаЮгиц).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).resultCode)
        assertTrue(pay.get().isFinishing)
        assertEquals(BindPhoneActivity::class.java.name, shadowOf(pay.get()).nextStartedActivity.component!!.className)

        // back on the 会员 tab the user reloads: the modules count as active
        main.restart().resume()
        waitFor("the member layout") { vip.binding.layoutVip.visibility == View.VISIBLE }
        assertTrue(App.isComicActive() && App.hasAnyModuleActive())
        assertTrue(vip.binding.tvExpiry.text.startsWith("会员到期时间:20"))
        assertEquals(listOf(200, 200, 200), lockedChapters())
    }
}
