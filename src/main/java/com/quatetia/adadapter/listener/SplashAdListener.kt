/*
 * Callbacks that report a splash ad's load, show, click and close events; failures carry only an
 * error message.
 */
package com.quatetia.adadapter.listener

import com.quatetia.adadapter.model.AdEcpmInfo

interface SplashAdListener {
    fun onAdClick(info: AdEcpmInfo)
    fun onAdClose(closeType: Int = 0, info: AdEcpmInfo)
    fun onLoadFail(error: String)
    fun onLoadSuccess(info: AdEcpmInfo)
    fun onShowFail(error: String)
    fun onShowSuccess(info: AdEcpmInfo)
}
