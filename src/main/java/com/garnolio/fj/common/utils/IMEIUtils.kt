package com.garnolio.fj.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

object IMEIUtils {
    /** The phone's IMEI, or null when the app may not read it (the usual case). */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getRealImei(context: Context): String? {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return null
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.imei
        } catch (e: Exception) {
            null
        }
    }
}
