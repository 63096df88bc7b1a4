/*
 * Wraps the app's system endpoints (app open and close, anomaly and error-log reports, device
 * info, version check, initial system info and full configuration) in suspend functions. Each
 * method builds a request object if one is needed and runs the service call through requestIO and
 * handleResult from BaseRepository. It then hands the response code, message and body to
 * checkResponse, whose value it returns. The two loading methods also write payload data into
 * ConfigManager before that check runs, so the write depends only on the body carrying data, not on
 * the code.
 */
package com.garnolio.fj.data.repository

import android.os.Build
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.data.api.CloseAppRequest
import com.garnolio.fj.data.api.LoadingInitialSystemInfoRequest
import com.garnolio.fj.data.api.ResourceAnomalyRequest
import com.garnolio.fj.data.api.SaveDeviceInfoRequest
import com.garnolio.fj.data.api.SystemApiService
import com.garnolio.fj.data.api.UploadUserErrorLogsRequest
import com.garnolio.fj.data.api.VersionUpdateRequest
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.SystemUpdateData
import com.garnolio.fj.data.model.remote.system.AllConfigData
import com.garnolio.fj.data.model.remote.system.SystemInfoData
import appconfig.ConfigManager

class SystemRepository: BaseRepository(){

    /**
     * Built on first use, so the Retrofit service is created only when a method of this repository
     * actually runs.
     */
    private val apiService by lazy {
        RetrofitConfig.createService(SystemApiService::class.java)
    }

    suspend fun openApp(): String {
        val apiResponse = handleResult(requestIO {
            apiService.openApp()
        })
        return checkResponse(apiResponse.code(), apiResponse.message(), apiResponse.body())
    }

    suspend fun closeApp(): String {
        // The only input is the channel id read from the App singleton, so closeApp needs App.instance
        // to be set up first.
        val request = CloseAppRequest(App.instance.channelId)
        val apiResponse = handleResult(requestIO {
            apiService.closeApp(request)
        })
        return checkResponse(apiResponse.code(), apiResponse.message(), apiResponse.body())
    }

    suspend fun resourceAnomaly(
        errorLog: String,
        moduleCode: String,
        resourceCode: String
    ): String {
        val request = ResourceAnomalyRequest(errorLog, moduleCode, resourceCode)
        val apiResponse = handleResult(requestIO {
            apiService.resourceAnomaly(request)
        })
        return checkResponse(apiResponse.code(), apiResponse.message(), apiResponse.body())
    }

    suspend fun loadingInitialSystemInfo(): SystemInfoData? {
        // The version name is passed by position and the rest by name; the manufacturer and model
        // come from the running device's Build fields.
        val request = LoadingInitialSystemInfoRequest(
            App.instance.resources.getString(R.string.version_name),
            device_manufacturer = Build.MANUFACTURER,
            device_model = Build.MODEL,
            package_name = App.instance.packageName
        )
        val apiResponse = handleResult(requestIO {
            apiService.loadingInitialSystemInfo(request)
        })
        val result = apiResponse.body()
        // Saved only when both the body and its data are non-null, and before checkResponse sees
        // the code.
        result?.data?.let {
            ConfigManager.setSystemInfo(it)
        }
        return checkResponse(apiResponse.code(), apiResponse.message(), result)
    }

    suspend fun loadAllConfiguration(): AllConfigData {
        val apiResponse = handleResult(requestIO {
            apiService.getAllConfiguration()
        })
        val result = apiResponse.body()
        // The sys and advertisement parts are stored separately, so a payload with only
        // advertisement still updates that setting, and a null part is never passed to
        // ConfigManager.
        result?.data?.let { data ->
            if (data.sys != null) {
                ConfigManager.setSystemInfo(data.sys)
            }
            if (data.advertisement != null) {
                ConfigManager.setAdvertisement(data.advertisement)
            }
        }
        return checkResponse(apiResponse.code(), apiResponse.message(), result)
    }

    suspend fun saveDeviceInfo(
        osVersion: String,
        deviceManufacturer: String,
        deviceModel: String,
        packageName: String,
    ): String {
        // The constructor order differs from this method's parameter order: model, then OS
        // version, manufacturer and package name.
        val request = SaveDeviceInfoRequest(deviceModel, osVersion, deviceManufacturer, packageName)
        val apiResponse = handleResult(requestIO {
            apiService.saveDeviceInfo(request)
        })
        return checkResponse(apiResponse.code(), apiResponse.message(), apiResponse.body())
    }

    suspend fun versionUpdate(channelCode: String, deviceCode: String, appVersion: Int, appPlatform: String): SystemUpdateData {
        // The request takes the platform before the version, unlike the parameter list of this
        // method.
        val request = VersionUpdateRequest(channelCode, deviceCode, appPlatform, appVersion)
        val apiResponse = handleResult(requestIO {
            apiService.versionUpdate(request)
        })
        return checkResponse(apiResponse.code(), apiResponse.message(), apiResponse.body())
    }

    suspend fun uploadUserErrorLogs(
        errorType: String,
        errorMessage: String,
        errorDetail: String
    ): String {
        // The three strings go into the request unchanged, in the same order as the parameters.
        val request = UploadUserErrorLogsRequest(errorType, errorMessage, errorDetail)
        val apiResponse = handleResult(requestIO {
            apiService.uploadUserErrorLogs(request)
        })
        return checkResponse(apiResponse.code(), apiResponse.message(), apiResponse.body())
    }


}
