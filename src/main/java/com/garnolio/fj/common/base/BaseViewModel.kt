package com.garnolio.fj.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.garnolio.fj.App
import com.garnolio.fj.common.utils.LogUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared state of the app's view models: the loading state of the current request, an error text
 * for the screen, and the server's error (code and message) when a request was refused.
 */
open class BaseViewModel : ViewModel() {

    val errorState = MutableLiveData<String>()

    val loadingState = MutableLiveData<LoadingState>()

    val apiException = MutableLiveData<ApiException>()

    /**
     * Runs [block] in [scope], the view model's unless told. Loading goes to [loadingState]; a
     * refused request posts its [ApiException] and message, any other failure its message.
     */
    fun launch(scope: CoroutineScope = viewModelScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch {
        loadingState.value = LoadingState.Loading
        try {
            block()
            loadingState.value = LoadingState.Success
        } catch (e: ApiException) {
            LogUtil.d("BaseViewModel", "api error ${e.code}: ${e.msg}")
            apiException.value = e
            errorState.value = e.msg
            loadingState.value = LoadingState.Error
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            LogUtil.d("BaseViewModel", "request failed: ${e.message}")
            errorState.value = e.message ?: "网络异常"
            loadingState.value = LoadingState.Error
        }
    }

    /** The app's scope, for a request that must reach the server after its screen has closed. */
    protected val appScope: CoroutineScope get() = ProcessLifecycleOwner.get().lifecycleScope

    /** Reports one user action to the analytics SDK. */
    fun trackEvent(
        eventCode: String, type: String, action: String, page: String, element: String,
        contentId: String, contentName: String, sourcePage: String, extra: String,
    ) {
        val event = mapOf(
            "type" to type, "action" to action, "page" to page, "element" to element, "contentId" to contentId,
            "contentName" to contentName, "sourcePage" to sourcePage, "extra" to extra,
        )
        LogUtil.d("trackEvent", "$eventCode $event")
        MobclickAgent.onEventObject(App.instance, eventCode, event)
    }
}
