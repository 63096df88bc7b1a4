package com.garnolio.fj.viewmodel.login

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.UserRepository

/**
 * The signed-in user, shared by the whole app (one instance in App's view model store): logging
 * in by box id keeps the token for every later request, and the user's info (module expiry
 * dates, risk flag) is kept in App.userInfo. The reader screens observe [loginResult] for a login
 * made while they are open; the app logs in only at the splash, before any of them opens, and
 * reports that login on the splash's view model alone, so nothing is posted here.
 */
class LoginViewModel : BaseViewModel() {

    private val repository = UserRepository()

    val loginResult = MutableLiveData<LoginData>()

    val userInfoResult = MutableLiveData<UserInfoData>()

    var userInfo: UserInfoData
        get() = App.instance.userInfo
        set(value) {
            App.instance.userInfo = value
        }

    /** Logs in by box id, keeping the token and the user; the caller reports the result. */
    suspend fun login(boxId: String, adId: String): LoginData {
        val data = repository.loginWithBoxId(boxId, adId)
        SpUtil.putString(App.instance, "TOKEN", data.token)
        data.userInfo?.let { saveUserInfo(it) }
        return data
    }

    fun fetchUserInfo() = launch {
        val info = repository.getUserInfo()
        saveUserInfo(info)
        userInfoResult.value = info
    }

    private fun saveUserInfo(info: UserInfoData) {
        userInfo = info
        SpUtil.putString(App.instance, "RISK_STATUS", info.riskStatus ?: "0")
    }
}
