/*
 * Wraps the VIP and payment endpoints of VipApiService as suspend calls that return parsed data.
 * Each method builds a request object, runs the service call inside requestIO, passes it through
 * handleResult, and returns whatever checkResponse makes of the response's code, message and body.
 * All methods share one Retrofit service per repository instance, created on first use. The
 * payment methods are linked by the order number passed to each of them.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.utils.VersionUtil
import com.garnolio.fj.data.api.InitiationOfPaymentRequest
import com.garnolio.fj.data.api.MemberPriceListRequest
import com.garnolio.fj.data.api.PaymentMethodRequest
import com.garnolio.fj.data.api.QueryPatmentRequest
import com.garnolio.fj.data.api.StartPaymentFailedRequest
import com.garnolio.fj.data.api.VipApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.PaymentData
import com.garnolio.fj.data.model.remote.PaymentMethodListData
import com.garnolio.fj.data.model.remote.RechargeMessageListData
import com.garnolio.fj.data.model.remote.VIPCenterListData

class VipRepository : BaseRepository() {

    companion object {
        /**
         * Called from the lazy initializer below, so each repository instance builds its own
         * service rather than sharing one across instances.
         */
        private fun createService() = RetrofitConfig.createService(VipApiService::class.java)
    }

    /**
     * The default lazy is synchronized, so concurrent first calls still create only one service.
     */
    private val serviceLazy =  lazy { createService() }

    /**
     * Every access reads through the lazy holder, so the first method call pays the creation cost.
     */
    val service get() = serviceLazy.value



    /**
     * 获取会员价格列表
     */
    suspend fun getMemberPriceList(): List<VIPCenterListData> {
        // The current app version code is sent as text with the request.
        val memberPriceListRequest = MemberPriceListRequest(versionCode = VersionUtil.getVersionCode().toString())

        // The return inside let leaves the whole function, because let is inline, so
        // checkResponse's value is the method's result.
        return handleResult(
            requestIO {
                service.getMemberPriceList(memberPriceListRequest)
            }
        ).let { result ->
            return checkResponse(result.code(), result.message(), result.body())
        }
    }

    /**
     * 获取支付方式
     */
    suspend fun getPaymentMethod(payScene: String): List<PaymentMethodListData> {
        // The pay scene is passed through unchanged as the only request field.
        val paymentMethodRequest = PaymentMethodRequest(payScene)

        return handleResult(
            requestIO {
                service.getPaymentMethod(paymentMethodRequest)
            }
        ).let { result ->
            return checkResponse(result.code(), result.message(), result.body())
        }
    }

    /**
     * @description 发起支付并获取支付参数
     * @param orderNo 订单号
     * @param payType 支付类型
     * @param productId 商品标识
     * @param couponCode 优惠码
     * @param returnUrl 支付完成H5访问地址
     */
    suspend fun initiationOfPayment(
        orderNo: String,
        payType: String,
        productId: String,
        couponCode: String,
        returnUrl: String
    ): PaymentData {
        // The last argument is read from the app's string resources, so App.instance must be set
        // before this runs.
        val initiationOfPaymentRequest = InitiationOfPaymentRequest(
            orderNo,
            payType,
            productId,
            couponCode,
            returnUrl,
            App.instance.resources.getString(R.string.会员)
        )

        return handleResult(
            requestIO {
                service.initiationOfPayment(initiationOfPaymentRequest)
            }
        ).let { result ->
            return checkResponse(result.code(), result.message(), result.body())
        }
    }

    /**
     * 支付状态查询
     */
    suspend fun queryPatmentResult(orderNo: String): String {
        // The same order number used when starting payment identifies which payment to query.
        val queryPatmentRequest = QueryPatmentRequest(orderNo)

        return handleResult(
            requestIO {
                service.queryPaymentResult(queryPatmentRequest)
            }
        ).let { result ->
            return checkResponse(result.code(), result.message(), result.body())
        }
    }

    /**
     * @description 支付启动失败
     */
    suspend fun startPaymentFailed(orderNo: String, failReason: String): String {
        // Named arguments bind the order number and failure reason to their matching request
        // fields.
        val startPaymentFailedRequest =
            StartPaymentFailedRequest(orderNo = orderNo, failReason = failReason)

        return handleResult(
            requestIO {
                service.startPaymentFailed(startPaymentFailedRequest)
            }
        ).let { result ->
            return checkResponse(result.code(), result.message(), result.body())
        }
    }

    /**
     * 订单通知消息列表
     */
    suspend fun getRechargeMessageList(): List<RechargeMessageListData> {
        // No request object is built, since this endpoint takes no parameters.
        return handleResult(
            requestIO {
                service.getRechargeMessageList()
            }
        ).let { result ->
            return checkResponse(result.code(), result.message(), result.body())
        }
    }
}
