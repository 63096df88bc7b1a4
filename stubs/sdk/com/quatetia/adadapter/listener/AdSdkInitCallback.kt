/*
 * Stand-in for the ad SDK's init callback (com.quatetia.adadapter, not served by any registry).
 */
package com.quatetia.adadapter.listener

interface AdSdkInitCallback {
    fun onAdInitFail(code: Int, message: String?)
    fun onAdInitSuccess()
}
