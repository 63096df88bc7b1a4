package com.garnolio.fj.viewmodel.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.repository.UserRepository

/**
 * Binding and unbinding a phone: the check before a code is sent ("false" = no warning needed),
 * sending the code ("true" starts the countdown) and the bind or unbind with it ("true" = done).
 * A refused request (a malformed number, a wrong code) reaches the screen as apiException.
 */
class BindPhoneViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val confirm = MutableLiveData<String>()

    private val countdown = MutableLiveData<String>()

    private val bind = MutableLiveData<String>()

    private val unbind = MutableLiveData<String>()

    fun needConfirm(): LiveData<String> = confirm

    fun countdownStarted(): LiveData<String> = countdown

    fun bindSuccess(): LiveData<String> = bind

    fun unbindSuccess(): LiveData<String> = unbind

    fun requestCode(phone: String) = launch {
        confirm.value = repository.checkPhone(phone)
    }

    fun fetchCode(phone: String) = launch {
        countdown.value = repository.sendCode(phone)
    }

    fun bindPhone(phone: String, code: String) = launch {
        bind.value = repository.bindPhone(phone, code)
    }

    fun unbindPhone(phone: String, code: String) = launch {
        unbind.value = repository.unbindPhone(phone, code)
    }
}
