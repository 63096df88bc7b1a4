package com.garnolio.fj.viewmodel.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.UserRepository

/**
 * The profile screen: loads the user (kept in App.userInfo too, since the screen reads the phone
 * from there) and saves a new nickname and gender.
 */
class ChangeNameViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val userInfo = MutableLiveData<UserInfoData>()

    private val update = MutableLiveData<String>()

    fun userInfoResult(): LiveData<UserInfoData> = userInfo

    /** "true" once the server saved the change. */
    fun updateResult(): LiveData<String> = update

    fun loadUserInfo() = launch {
        val info = repository.getUserInfo()
        App.instance.userInfo = info
        userInfo.value = info
    }

    fun updateUserInfo(nickname: String, gender: String) = launch {
        update.value = repository.updateUserInfo(nickname, gender)
    }
}
