/*
 * Declares the membership and payment endpoints as suspend POST calls under api/vip. Each answer
 * is wrapped in Response and the shared BaseResponse envelope.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.PaymentData
import com.garnolio.fj.data.model.remote.PaymentMethodListData
import com.garnolio.fj.data.model.remote.RechargeMessageListData
import com.garnolio.fj.data.model.remote.VIPCenterListData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Membership: prices, payment methods, orders and their state, the recharge ticker. */
interface VipApiService {
    /**
     * Both the price and the payment-method calls answer bare lists, one entry per package or
     * method.
     */
    @POST("api/vip/getMemberPriceList")
    suspend fun getMemberPriceList(@Body request: MemberPriceListRequest): Response<BaseResponse<List<VIPCenterListData>>>

    @POST("api/vip/getPaymentMethod")
    suspend fun getPaymentMethod(@Body request: PaymentMethodRequest): Response<BaseResponse<List<PaymentMethodListData>>>

    /**
     * The answer's payWay decides how its data text is read.
     */
    @POST("api/vip/initiationOfPayment")
    suspend fun initiationOfPayment(@Body request: InitiationOfPaymentRequest): Response<BaseResponse<PaymentData>>

    @POST("api/vip/queryPaymentResult")
    suspend fun queryPaymentResult(@Body request: QueryPatmentRequest): Response<BaseResponse<String>>

    @POST("api/vip/startPaymentFailed")
    suspend fun startPaymentFailed(@Body request: StartPaymentFailedRequest): Response<BaseResponse<String>>

    /**
     * Sends no body; the list feeds the recharge ticker.
     */
    @POST("api/vip/getRechargeMessageList")
    suspend fun getRechargeMessageList(): Response<BaseResponse<List<RechargeMessageListData>>>
}
