/*
 * Stand-in for the Umeng common SDK (com.umeng.umsdk:common), which no registry here serves.
 * Only what the app calls: consent, init, the device's UMID and its OAID. The UMID is made on
 * the first init after consent and kept in the app's preferences; no OAID provider exists off a
 * phone, so the OAID callback gets null.
 */
package com.umeng.commonsdk

import android.content.Context
import android.util.Log
import java.util.UUID

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    fun interface OnGetOaidListener {
        fun onGetOaid(oaid: String?)
    }

    @Volatile
    private var policyGranted = false

    @Volatile
    private var umid: String? = null

    fun submitPolicyGrantResult(context: Context, granted: Boolean) {
        policyGranted = granted
    }

    /** Starts the SDK once consent is given; without it nothing is collected. */
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        if (!policyGranted || appKey.isNullOrEmpty()) return
        val prefs = context.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE)
        umid = prefs.getString("umid", null) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString("umid", it).apply()
        }
        Log.d("UMConfigure", "init $appKey/$channel")
    }

    /** The device id Umeng gave at init; null before init. */
    fun getUMIDString(context: Context): String? = umid

    fun getOaid(context: Context, listener: OnGetOaidListener) {
        listener.onGetOaid(null)
    }
}
