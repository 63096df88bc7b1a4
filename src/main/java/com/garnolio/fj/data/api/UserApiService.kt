package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.data.model.remote.EquitiesListData
import com.garnolio.fj.data.model.remote.TeenagerMainData
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The user's account: login by box id, user info and profile, dress-up assets and member gifts. */
interface UserApiService {
    @POST("api/user/loginWithBoxId")
    suspend fun loginWithBoxId(@Body request: LoginWithBoxIdRequest): Response<BaseResponse<LoginData>>

    @POST("api/user/equitiesList")
    suspend fun equitiesList(@Body request: EquitiesListRequest): Response<BaseResponse<List<EquitiesListData>>>

    @POST("api/user/drawEquity")
    suspend fun drawEquity(@Body request: DrawEquityRequest): Response<BaseResponse<String>>

    @POST("api/user/getUserInfo")
    suspend fun getUserInfo(): Response<BaseResponse<UserInfoData>>

    @POST("api/user/assetList")
    suspend fun assetList(@Body request: AssetListRequest): Response<BaseResponse<List<AssetListData>>>

    @POST("api/user/useAsset")
    suspend fun useAsset(@Body request: UseAssetRequest): Response<BaseResponse<String>>

    @POST("api/user/teenager")
    suspend fun getTeenagerList(): Response<BaseResponse<List<TeenagerMainData>>>
}

data class LoginWithBoxIdRequest(val boxId: String, val adId: String)

/** type: "2" medals, "3" avatar frames, "4" walls. */
data class AssetListRequest(val userId: String, val type: String)

/** use "1" wears userAssetId, "0" (with id "0") wears none of the type. */
data class UseAssetRequest(val userId: String, val use: String, val userAssetId: String, val type: String)
