/*
 * The content server stand-in's routes of the mine area: the profile (nickname, gender), the phone
 * (check, code, bind, unbind), the user's orders and the dress-up assets (list, wear). No SMS goes
 * out here: each code sent is kept in the run's log ("sendCode", with the phone and the code).
 */
package contentserver

import com.google.gson.JsonObject
import kotlin.random.Random

/** A mainland mobile number: 11 digits starting with 1. */
private val phonePattern = Regex("1\\d{10}")

private fun Call.phone(): String =
    str("phone").takeIf { phonePattern.matches(it) } ?: throw ApiError(500, "请填入正确的手机号")

/** Refuses a code that is not the last one sent to [phone]. */
private fun Call.checkCode(phone: String) {
    val sent = store.logs("sendCode").lastOrNull { it.body.str("phone") == phone }?.body?.str("code")
    if (sent == null || sent != str("code")) throw ApiError(500, "验证码错误")
}

fun ContentServer.mineRoutes() {
    route("api/user/updateUserInfo") { call ->
        val user = call.user
        user.nickname = call.str("nickname").ifBlank { throw ApiError(500, "昵称不能为空") }
        user.gender = call.str("gender").ifEmpty { user.gender }
        "true"
    }
    // newest first
    route("api/user/orderList") { call ->
        val user = call.user
        store.orders.filter { it.userId == user.id }.reversed().map { o ->
            val price = store.find("prices", o.priceId)
            mapOf(
                "orderId" to o.id, "goodsTitle" to price?.str("title"), "payPrice" to price?.str("price"),
                "addTime" to o.addTime, "orderStatus" to o.status,
            )
        }
    }
    // "true": the phone belongs to another user, so the app warns before sending the code
    route("api/user/checkPhone") { call ->
        val user = call.user
        val phone = call.phone()
        store.users.any { it !== user && it.phone == phone }.toString()
    }
    route("api/user/sendCode") { call ->
        val user = call.user
        val phone = call.phone()
        store.log("sendCode", user.id, JsonObject().apply {
            addProperty("phone", phone)
            addProperty("code", Random.nextInt(100000, 1000000).toString())
        })
        "true"
    }
    // the phone moves to this user from any other
    route("api/user/bindPhone") { call ->
        val user = call.user
        val phone = call.phone()
        call.checkCode(phone)
        store.users.filter { it.phone == phone }.forEach { it.phone = "" }
        user.phone = phone
        "true"
    }
    route("api/user/unbindPhone") { call ->
        val user = call.user
        val phone = call.phone()
        if (phone != user.phone) throw ApiError(500, "手机号与绑定的不一致")
        call.checkCode(phone)
        user.phone = ""
        "true"
    }
    // every asset of the type: unlock 1 when owned, useDress 1 on the one worn
    route("api/user/assetList") { call ->
        val user = call.user
        val type = call.str("type")
        store.list("assets").filter { it.str("type") == type }.map { a ->
            mapOf(
                "userAssetId" to a.str("userAssetId"), "img" to a.str("img"), "assetName" to a.str("assetName"),
                "remark" to a.str("remark"), "unlock" to if (a.bool("owned")) 1 else 0,
                "useDress" to if (user.worn[type] == a.str("userAssetId")) 1 else 0,
            )
        }
    }
    // use "1" wears an owned asset of the type, "0" takes the type's off; the avatar frame and
    // the medal show in the user's info
    route("api/user/useAsset") { call ->
        val user = call.user
        val type = call.str("type")
        var img: String? = null
        if (call.str("use") == "1") {
            val asset = store.list("assets").firstOrNull { it.str("type") == type && it.str("userAssetId") == call.str("userAssetId") }
                ?: throw ApiError(500, "装扮不存在")
            if (!asset.bool("owned")) throw ApiError(500, "您还未拥有该装扮哦~")
            user.worn[type] = asset.str("userAssetId")
            img = asset.str("img")
        } else {
            user.worn.remove(type)
        }
        when (type) {
            "3" -> user.headImg = img
            "2" -> user.nameplate = img
        }
        "true"
    }
}
