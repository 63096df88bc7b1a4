/*
 * Wraps the user endpoints of UserApiService (login, the user's info and profile) as suspend
 * calls that return parsed data, in the same way as the other repositories.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.data.api.LoginWithBoxIdRequest
import com.garnolio.fj.data.api.UserApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.TeenagerMainData
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.model.remote.user.UserInfoData

class UserRepository : BaseRepository() {

    private val apiService by lazy { RetrofitConfig.createService(UserApiService::class.java) }

    /** 盒子ID登录: the server makes (or finds) the user of this device and gives its token. */
    suspend fun loginWithBoxId(boxId: String, adId: String): LoginData {
        val response = handleResult(requestIO { apiService.loginWithBoxId(LoginWithBoxIdRequest(boxId, adId)) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 用户信息 of the token's user. */
    suspend fun getUserInfo(): UserInfoData {
        val response = handleResult(requestIO { apiService.getUserInfo() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** The sections teenager mode shows, each with its titles. */
    suspend fun getTeenagerList(): List<TeenagerMainData> {
        val response = handleResult(requestIO { apiService.getTeenagerList() })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
