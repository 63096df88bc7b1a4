package com.garnolio.fj.viewmodel.system

import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.repository.SystemRepository

/** Whether the app is in front, reported to the server as the app opening and closing. */
class SystemViewModel : BaseViewModel() {

    private val repository = SystemRepository()

    var isForeground = false
        private set

    fun onAppForeground() {
        isForeground = true
        launch { repository.openApp() }
    }

    fun onAppBackground() {
        isForeground = false
        launch { repository.closeApp() }
    }
}
