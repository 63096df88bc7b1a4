package com.garnolio.fj.viewmodel.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.repository.UserRepository

/** The nickname screen: saves the nickname with the unchanged gender. */
class NameViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val update = MutableLiveData<String>()

    /** Posted only when the server saved the name: the screen closes as saved on any value. */
    fun updateUserInfoResult(): LiveData<String> = update

    fun updateNickname(nickname: String, gender: String) = launch {
        update.value = repository.updateUserInfo(nickname, gender)
    }
}
