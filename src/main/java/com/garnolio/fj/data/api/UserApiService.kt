package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.TeenagerMainData
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The user's account: login by box id, user info and profile. */
interface UserApiService {
    @POST("api/user/loginWithBoxId")
    suspend fun loginWithBoxId(@Body request: LoginWithBoxIdRequest): Response<BaseResponse<LoginData>>

    @POST("api/user/getUserInfo")
    suspend fun getUserInfo(): Response<BaseResponse<UserInfoData>>

    @POST("api/user/teenager")
    suspend fun getTeenagerList(): Response<BaseResponse<List<TeenagerMainData>>>
}

data class LoginWithBoxIdRequest(val boxId: String, val adId: String)
