/*
 * The content server stand-in's membership routes: prices, payment methods, orders and their
 * state, and the recharge ticker. Nothing here can pay: an order stays unpaid unless a test marks
 * it paid with [markPaid], the server's rule for a paid order.
 */
package contentserver

import java.util.concurrent.TimeUnit

fun ContentServer.vipRoutes() {
    route("api/vip/getMemberPriceList") { store.list("prices") }
    route("api/vip/getPaymentMethod") {
        store.list("paymentMethods").mapIndexed { i, m -> m.deepCopy().apply { addProperty("selected", if (i == 0) 1 else 0) } }
    }
    // the callers fill the slots by position: orderNo = payment method id, payType = price id,
    // productId = purchase source, couponCode = source id (returnUrl = app version code)
    route("api/vip/initiationOfPayment") { call ->
        val user = call.user
        val method = store.find("paymentMethods", call.str("orderNo")) ?: throw ApiError(500, "支付方式不存在")
        val price = store.find("prices", call.str("payType")) ?: throw ApiError(500, "套餐不存在")
        val order = Order(store.newId(), user.id, price.str("id"), method.str("id"), call.str("productId"),
            call.str("couponCode"), date(System.currentTimeMillis())!!)
        store.orders += order
        val data = if (method.str("payWay") == "h5") url("page/pay-${order.id}") else "order_id=${order.id}&total_amount=${price.str("price")}"
        mapOf("orderId" to order.id, "payWay" to method.str("payWay"), "payType" to method.str("payType"), "data" to data)
    }
    route("api/vip/queryPaymentResult") { call ->
        (store.orders.firstOrNull { it.id == call.str("orderNo") }?.status == "1").toString()
    }
    route("api/vip/startPaymentFailed") { call ->
        val order = store.orders.firstOrNull { it.id == call.str("orderNo") && it.userId == call.user.id } ?: throw ApiError(500, "订单不存在")
        if (order.status == "0") order.status = "2"
        order.failReason = call.str("failReason")
        "true"
    }
    // the latest paid orders, then the seed's announcements
    route("api/vip/getRechargeMessageList") {
        store.orders.filter { it.status == "1" }.reversed().map { o ->
            mapOf("userName" to store.users.first { it.id == o.userId }.nickname, "packageName" to store.find("prices", o.priceId)?.str("title"))
        } + store.list("rechargeMessages")
    }
}

/**
 * Marks the order paid and extends the user's membership of each module of its package by the
 * package's days. No route calls it: only a test may, standing for a payment made.
 */
fun ContentServer.markPaid(orderId: String) = synchronized(store) {
    val order = store.orders.first { it.id == orderId }
    val user = store.users.first { it.id == order.userId }
    val price = store.find("prices", order.priceId)!!
    order.status = "1"
    for (module in price.strings("modules")) {
        val from = maxOf(user.expiry[module] ?: 0L, System.currentTimeMillis())
        user.expiry[module] = from + TimeUnit.DAYS.toMillis(price.int("days").toLong())
    }
}
