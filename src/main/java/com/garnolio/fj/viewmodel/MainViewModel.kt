/*
 * The main screen's requests: the version check (an answer only when the server offers a newer
 * version), the payment query polled after a WeChat payment, and the exit report.
 */
package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.SystemUpdateData
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.data.repository.VipRepository

class MainViewModel : BaseViewModel() {

    private val systemRepository = SystemRepository()

    private val vipRepository = VipRepository()

    val versionUpdateResult = MutableLiveData<SystemUpdateData?>()

    /** "true" once the order is paid. */
    val queryPaymentResult = MutableLiveData<String>()

    /** Asks the server for a version newer than [versionCode]; none answers with an error code. */
    fun checkVersionUpdate(versionCode: String, versionName: String, adId: Int, platform: String) = launch {
        val update: SystemUpdateData? = systemRepository.versionUpdate(
            App.instance.channelId, App.instance.deviceToken ?: "", versionCode.toInt(), platform
        )
        if (update != null) versionUpdateResult.value = update
    }

    fun queryPayment(orderId: String) = launch {
        queryPaymentResult.value = vipRepository.queryPatmentResult(orderId)
    }

    fun reportAppExit() = launch {
        systemRepository.closeApp()
    }
}
