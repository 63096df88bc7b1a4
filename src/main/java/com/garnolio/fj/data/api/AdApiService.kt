/*
 * Declares the ad-record calls as suspend POST requests that send their body as JSON and return
 * Retrofit's raw Response, so a caller checks the HTTP status before reading the BaseResponse
 * payload.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Ad records: shows, loads and rewarded-ad callbacks. */
interface AdApiService {
    @POST("api/ad/syncAdRecord")
    suspend fun syncAdRecord(@Body request: SyncAdRecordRequest): Response<BaseResponse<String>>

    @POST("api/ad/serverCallback")
    suspend fun serverCallback(@Body request: ServerCallbackRequest): Response<BaseResponse<Boolean>>

    @POST("api/ad/loadAdInfo")
    suspend fun loadAdInfo(@Body request: AdInfoRequest): Response<BaseResponse<String>>
}
