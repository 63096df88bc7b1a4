/*
 * Declares the app-wide system endpoints as suspend POST calls returning Retrofit Responses.
 * openApp and getAllConfiguration take no body; the others send their request classes as JSON.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.SystemUpdateData
import com.garnolio.fj.data.model.remote.system.AllConfigData
import com.garnolio.fj.data.model.remote.system.SystemInfoData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** App lifecycle, device and error reports, version check and the server's configuration. */
interface SystemApiService {
    @POST("api/system/openApp")
    suspend fun openApp(): Response<BaseResponse<String>>

    @POST("api/system/closeApp")
    suspend fun closeApp(@Body request: CloseAppRequest): Response<BaseResponse<String>>

    @POST("api/system/resourceAnomaly")
    suspend fun resourceAnomaly(@Body request: ResourceAnomalyRequest): Response<BaseResponse<String>>

    /**
     * Sends version, maker, model and package name under snake_case keys, unlike saveDeviceInfo's
     * camelCase ones, because the field names become the JSON keys.
     */
    @POST("api/system/loadingInitialSystemInfo")
    suspend fun loadingInitialSystemInfo(@Body request: LoadingInitialSystemInfoRequest): Response<BaseResponse<SystemInfoData>>

    @POST("api/system/getAllConfiguration")
    suspend fun getAllConfiguration(): Response<BaseResponse<AllConfigData>>

    @POST("api/system/saveDeviceInfo")
    suspend fun saveDeviceInfo(@Body request: SaveDeviceInfoRequest): Response<BaseResponse<String>>

    /**
     * appVersion is a numeric version code, and the answer's versionCode and isForceUpdate come
     * back for comparison.
     */
    @POST("api/system/versionUpdate")
    suspend fun versionUpdate(@Body request: VersionUpdateRequest): Response<BaseResponse<SystemUpdateData>>

    @POST("api/system/uploadUserErrorLogs")
    suspend fun uploadUserErrorLogs(@Body request: UploadUserErrorLogsRequest): Response<BaseResponse<String>>
}
