/*
 * Wraps the user endpoints of UserApiService (login, the user's info and profile, dress-up assets,
 * member gifts) as suspend calls that return parsed data, in the same way as the other
 * repositories.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.data.api.AssetListRequest
import com.garnolio.fj.data.api.DrawEquityRequest
import com.garnolio.fj.data.api.EquitiesListRequest
import com.garnolio.fj.data.api.LoginWithBoxIdRequest
import com.garnolio.fj.data.api.UseAssetRequest
import com.garnolio.fj.data.api.UserApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.data.model.remote.EquitiesListData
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

    /** 会员礼包: one page of the member gifts, each with the user's claim state. */
    suspend fun equitiesList(page: Int, pageSize: Int): List<EquitiesListData> {
        val response = handleResult(requestIO { apiService.equitiesList(EquitiesListRequest(page, pageSize)) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 领取 a claimable gift; "true" once claimed. */
    suspend fun drawEquity(id: String): String {
        val response = handleResult(requestIO { apiService.drawEquity(DrawEquityRequest(id)) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 用户信息 of the token's user. */
    suspend fun getUserInfo(): UserInfoData {
        val response = handleResult(requestIO { apiService.getUserInfo() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** The dress-up assets of a type ("2" medal, "3" avatar frame, "4" wall) with the user's own marked. */
    suspend fun assetList(userId: String, type: String): List<AssetListData> {
        val response = handleResult(requestIO { apiService.assetList(AssetListRequest(userId, type)) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** Wears an owned asset (use "1") or none of the type (use "0", id "0"); "true" once worn. */
    suspend fun useAsset(userId: String, use: String, userAssetId: String, type: String): String {
        val response = handleResult(requestIO { apiService.useAsset(UseAssetRequest(userId, use, userAssetId, type)) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** The sections teenager mode shows, each with its titles. */
    suspend fun getTeenagerList(): List<TeenagerMainData> {
        val response = handleResult(requestIO { apiService.getTeenagerList() })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
