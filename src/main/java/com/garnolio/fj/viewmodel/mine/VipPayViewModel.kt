package com.garnolio.fj.viewmodel.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.PaymentData
import com.garnolio.fj.data.model.remote.PaymentMethodListData
import com.garnolio.fj.data.repository.VipRepository

/**
 * The checkout page: the pay methods, starting a payment (the server makes the order), the order's
 * paid state and reporting a payment that did not go through. The page reads any query answer
 * other than "false" as paid, so a failed query posts nothing.
 */
class VipPayViewModel : BaseViewModel() {

    private val repository = VipRepository()

    private val paymentMethodList = MutableLiveData<List<PaymentMethodListData>>()

    private val paymentData = MutableLiveData<PaymentData>()

    private val queryResult = MutableLiveData<String>()

    fun paymentMethodList(): LiveData<List<PaymentMethodListData>> = paymentMethodList

    fun paymentData(): LiveData<PaymentData> = paymentData

    fun queryResult(): LiveData<String> = queryResult

    /** The pay methods of this app version (sent as the pay scene). */
    fun fetchSystemInfo(versionCode: String) = launch {
        paymentMethodList.value = repository.getPaymentMethod(versionCode)
    }

    fun createPayment(methodId: String, priceId: String, purchaseSource: String, sourceId: String, versionCode: String) = launch {
        paymentData.value = repository.initiationOfPayment(methodId, priceId, purchaseSource, sourceId, versionCode)
    }

    fun queryOrder(orderId: String) = launch {
        queryResult.value = repository.queryPatmentResult(orderId)
    }

    /** Tells the server the payment did not go through: "3" cancelled, "5" failed to start. */
    fun updateOrderStatus(orderId: String, status: String) = launch {
        repository.startPaymentFailed(orderId, status)
    }
}
