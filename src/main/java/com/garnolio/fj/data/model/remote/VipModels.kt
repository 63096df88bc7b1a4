package com.garnolio.fj.data.model.remote

/*
 * Membership models: price packages, payment methods, a started payment, the recharge ticker,
 * dress-up assets and member gifts.
 */

/** A price package; memberPackageType 3 is a permanent membership. */
data class VIPCenterListData(
    val id: String? = null,
    val title: String? = null,
    val price: String? = null,
    val originalPrice: String? = null,
    val tag: String? = null,
    val type: String? = null,
    val memberPackageType: Int? = null,
    var selected: Boolean = false,
)

/** A payment method; icon "ali" is Alipay; selected 1 marks the chosen one. */
data class PaymentMethodListData(
    val id: String? = null,
    val title: String? = null,
    val icon: String? = null,
    var selected: Int = 0,
)

/** A started payment: payWay "h5" (data is a URL), "native" (data is the SDK's order text) or "qr". */
data class PaymentData(
    val orderId: String? = null,
    val payWay: String? = null,
    val payType: String? = null,
    val data: String = "",
)

data class RechargeMessageListData(val userName: String? = null, val packageName: String? = null)

/** A medal, avatar frame or wall: unlock 1 = unlocked, useDress 1 = worn. */
data class AssetListData(
    val userAssetId: String? = null,
    val img: String? = null,
    val assetName: String? = null,
    val remark: String? = null,
    val unlock: Int = 0,
    var useDress: Int = 0,
)

/** A member gift: drawStatus 0 not yet claimable, 1 claimable, else claimed. */
data class EquitiesListData(
    val id: String? = null,
    val equityName: String? = null,
    val content: String? = null,
    val label: String? = null,
    val equityIcon: String? = null,
    val drawStatus: Int? = null,
)
