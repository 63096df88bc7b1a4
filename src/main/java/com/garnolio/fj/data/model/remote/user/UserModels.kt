package com.garnolio.fj.data.model.remote.user

/**
 * The user: profile, dress-up images, the device value and each module's membership expiry
 * (date text), and the server's risk flag ("0" = no risk).
 */
data class UserInfoData(
    val id: String = "",
    val nickname: String? = null,
    val gender: String? = null,
    var phone: String? = null,
    val headImgAssetImg: String? = null,
    val nameplateAssetImg: String? = null,
    val deviceVal: String? = null,
    val comicModuleExpiry: String? = null,
    val novelModuleExpiry: String? = null,
    val dramaModuleExpiry: String? = null,
    val riskStatus: String? = "0",
)

/** A login's answer: the token for later requests and the user. */
data class LoginData(val token: String? = null, val userInfo: UserInfoData? = null)

/** One order: orderStatus "0" unpaid, "1" paid, "2" cancelled. */
data class OrderListData(
    val orderId: String? = null,
    val goodsTitle: String? = null,
    val payPrice: String? = null,
    val addTime: String? = null,
    val orderStatus: String? = null,
)
