/*
 * The content server stand-in's member gift routes (the VIP tab's gift page): the seed's gifts
 * with the user's claim state, and claiming one. A claimed gift stays claimed for the user.
 */
package contentserver

fun ContentServer.vipExtraRoutes() {
    // drawStatus: the seed's (0 not yet claimable, 1 claimable), 2 once this user claimed it
    route("api/user/equitiesList") { call ->
        val user = call.user
        store.list("gifts").page(call.int("currentPage", 1), call.int("pageSize", 6)).map { gift ->
            gift.deepCopy().apply { if (gift.str("id") in user.claimed) addProperty("drawStatus", 2) }
        }
    }
    route("api/user/drawEquity") { call ->
        val user = call.user
        val gift = store.find("gifts", call.str("id")) ?: throw ApiError(500, "礼包不存在")
        if (gift.str("id") in user.claimed) throw ApiError(500, "您已领取过该权益")
        if (gift.int("drawStatus") != 1) throw ApiError(500, "您还无法领取当前权益哦~")
        user.claimed += gift.str("id")
        "true"
    }
}
