/*
 * Follows an H5 order for the novel monthly card from the price list to payment. The order queries
 * "false" until the server marks it paid and "true" afterwards. The refreshed user info then opens
 * only the novel module, a VIP novel chapter opens, and the recharge record names the package.
 */
package com.garnolio.fj.data

import com.garnolio.fj.App
import com.garnolio.fj.ServerTest
import com.garnolio.fj.data.repository.NovelRepository
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.data.repository.VipRepository
import contentserver.markPaid
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VipRepositoryTest : ServerTest() {

    @Test
    fun anOrderStaysUnpaidUntilPaidAndThenOpensTheModule() = runBlocking {
        login()
        val repository = VipRepository()
        val novelPackage = repository.getMemberPriceList().first { it.title == "小说会员月卡" }
        val h5 = repository.getPaymentMethod("1").first { it.icon == "h5" }
        // The method id and the package id come from the two lists fetched above, so the order
        // uses ids the server itself issued.
        val payment = repository.initiationOfPayment(h5.id!!, novelPackage.id!!, "小说", "2001", "1")
        assertEquals("h5", payment.payWay)
        assertTrue(payment.data.startsWith(server.base))
        assertEquals("false", repository.queryPatmentResult(payment.orderId!!))

        // a payment made, which nothing here can do: the test marks the order paid
        server.markPaid(payment.orderId!!)
        assertEquals("true", repository.queryPatmentResult(payment.orderId!!))
        // The module checks below read App.instance.userInfo, so it is first replaced with a fresh
        // getUserInfo taken after the payment.
        App.instance.userInfo = UserRepository().getUserInfo()
        assertTrue(App.isNovelActive() && !App.isComicActive())
        // Opening 200104 without an ApiException shows that the novel membership unlocks chapters.
        assertEquals("200104", NovelRepository().openChapter("2001", "200104").myInfo!!.id)
        assertEquals("小说会员月卡", repository.getRechargeMessageList().first().packageName)
    }
}
