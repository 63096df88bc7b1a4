/*
 * The start screens' requests: the server's configuration, the token check (openApp), the app's
 * system info and the device report. Login and user info are the app's one LoginViewModel's; the
 * user info is handed on here so the screens observe this view model alone, and the login is
 * reported here only, so that it is no new login to the screens opened after the splash.
 */
package com.garnolio.fj.viewmodel

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.model.remote.system.AllConfigData
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.SystemRepository

class SplashViewModel : BaseViewModel() {

    private val repository = SystemRepository()

    private val loginViewModel = App.getLoginViewModel()

    val systemInfoResult = MutableLiveData<AllConfigData>()

    /** openApp's answer for the saved token: "false" when the server no longer knows it. */
    val loginValidResult = MutableLiveData<String>()

    val openAppResult = MutableLiveData<String>()

    val loginResult = MutableLiveData<LoginData>()

    val userInfoResult: LiveData<UserInfoData> = loginViewModel.userInfoResult

    /** The whole configuration; the repository keeps it in ConfigManager. */
    fun loadSystemInfo() = launch {
        systemInfoResult.value = repository.loadAllConfiguration()
    }

    fun openApp() = launch {
        val result = repository.openApp()
        openAppResult.value = result
        loginValidResult.value = result
    }

    fun loginWithBoxId(boxId: String, adId: String) = launch {
        loginResult.value = loginViewModel.login(boxId, adId)
    }

    fun fetchUserInfo() = loginViewModel.fetchUserInfo()

    /** This version's system info; the repository keeps it in ConfigManager. */
    fun fetchAppInfo() = launch {
        repository.loadingInitialSystemInfo()
    }

    /** Reports the device; the save call carries its build, the ids are logged here. */
    fun reportDeviceInfo(adsId: String, oaid: String, umId: String, token: String) = launch {
        LogUtil.d("SplashViewModel", "device ids: adsId=$adsId oaid=$oaid umId=$umId deviceToken=$token")
        repository.saveDeviceInfo(Build.VERSION.RELEASE ?: "", Build.MANUFACTURER ?: "", Build.MODEL ?: "", App.instance.packageName)
    }
}
