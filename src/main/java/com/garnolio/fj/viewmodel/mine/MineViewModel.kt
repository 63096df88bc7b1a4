package com.garnolio.fj.viewmodel.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.UserRepository

/** The mine tab: the user from the server, kept in App.userInfo for the module checks. */
class MineViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val userInfo = MutableLiveData<UserInfoData>()

    fun userInfoResult(): LiveData<UserInfoData> = userInfo

    fun getUserInfo() = launch {
        val info = repository.getUserInfo()
        App.instance.userInfo = info
        userInfo.value = info
    }
}
