/*
 * Sends ad-related records to a backend through a Retrofit service. Each public suspend method
 * maps its arguments and an AdEcpmInfo into a request object and runs the call inside requestIO.
 * It passes that outcome to handleResult, then gives the status code, message and body to
 * checkResponse, and returns what checkResponse returns. The only shared state is the lazily built
 * API service, and the methods need no particular call order.
 */
package com.garnolio.fj.data.repository

import appconfig.ConfigManager
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.data.api.AdApiService
import com.garnolio.fj.data.api.AdInfoRequest
import com.garnolio.fj.data.api.ServerCallbackRequest
import com.garnolio.fj.data.api.SyncAdRecordRequest
import com.garnolio.fj.data.api.config.RetrofitConfig

/**
 * 广告信息仓库
 *
 * 封装与广告相关的网络请求
 * 继承BaseRepository以利用网络请求处理能力
 */
class AdRepository : BaseRepository() {

    /**
     * 延迟初始化API服务
     */
    private val apiService: AdApiService by lazy {
        // Built on first use by any request method and reused afterwards; Kotlin's default lazy is
        // synchronized, so concurrent first calls still create it once.
        RetrofitConfig.createService(AdApiService::class.java)
    }

    suspend fun syncAdRecord(
        adInfo: AdEcpmInfo,
        deviceId: String,
        appVersion: String,
        placementId: String,
        showCount: Int,
        clicked: Boolean,
        userId: String
    ): String {
        // Without ad settings the limit falls to 0, so any non-negative showCount marks the record
        // as over the limit; with 5 configured, showCount 4 gives "0" and 5 gives "1".
        val numberOfAds = ConfigManager.getAdData()?.numberOfAds ?: 0
        // "1" once the show count has reached the configured number of ads
        val exceededLimit = if (showCount >= numberOfAds) "1" else "0"
        // Arguments are positional, so their order must follow SyncAdRecordRequest's constructor;
        // missing ad fields go out as empty strings and a missing ecpm as "0".
        val request = SyncAdRecordRequest(
            deviceId,
            adInfo.adType.orEmpty(),
            adInfo.networkId.orEmpty(),
            adInfo.adUniqueId.orEmpty(),
            adInfo.requestId.orEmpty(),
            appVersion,
            adInfo.ecpm ?: "0",
            placementId,
            adInfo.placementId.orEmpty(),
            userId,
            clicked,
            showCount,
            exceededLimit
        )
        val response = handleResult(requestIO { apiService.syncAdRecord(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun serverCallback(eventType: String, orderId: String): Boolean {
        val request = ServerCallbackRequest(eventType, orderId)
        val response = handleResult(requestIO { apiService.serverCallback(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun loadAdInfo(
        adSubPos: String,
        appVersion: String,
        deviceId: String,
        adInfo: AdEcpmInfo,
    ): String {
        // Also positional; every nullable field, including the header-bidding flag, becomes an
        // empty string, and a missing ecpm stays empty here rather than becoming "0".
        val request = AdInfoRequest(
            adInfo.placementId.orEmpty(),
            adInfo.networkPlacementId.orEmpty(),
            adInfo.networkId.orEmpty(),
            adInfo.networkName.orEmpty(),
            adInfo.groupId.orEmpty(),
            adInfo.abFlag.orEmpty(),
            adInfo.loadPriority.orEmpty(),
            adInfo.playPriority.orEmpty(),
            adInfo.ecpm.orEmpty(),
            adInfo.currency.orEmpty(),
            adInfo.isHeaderBidding().orEmpty(),
            adInfo.requestId.orEmpty(),
            adSubPos,
            adInfo.adType.orEmpty(),
            adInfo.networkAdType.orEmpty(),
            adInfo.scene.orEmpty(),
            "",
            "",
            adInfo.bidType.orEmpty(),
            adInfo.adSourceIndex.orEmpty(),
            adInfo.channelObject.orEmpty(),
            appVersion,
            deviceId
        )
        val response = handleResult(requestIO { apiService.loadAdInfo(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

}
