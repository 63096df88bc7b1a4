package com.garnolio.fj.common.utils

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import java.io.PrintWriter
import java.io.StringWriter

/** What is known of one uncaught exception: its class, its stack trace and the app and device. */
data class CrashInfo(
    val exceptionName: String,
    val stackTrace: String,
    val appInfo: Map<String, Any?>,
) {
    fun toJsonString(): String = Gson().toJson(this)
}

/**
 * Catches uncaught exceptions: hands a [CrashInfo] to [crashReportCallback], then lets the
 * handler that was installed before this one (the system's) end the process.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    companion object {
        val instance: CrashHandler by lazy { CrashHandler() }
    }

    var crashReportCallback: ((CrashInfo) -> Unit)? = null

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        if (Thread.getDefaultUncaughtExceptionHandler() === this) return
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            crashReportCallback?.invoke(collect(throwable))
        } catch (e: Throwable) {
            LogUtil.e("CrashHandler", "crash report failed: ${e.message}")
        }
        previousHandler?.uncaughtException(thread, throwable)
    }

    private fun collect(throwable: Throwable): CrashInfo {
        val trace = StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
        val appInfo = mapOf(
            "versionCode" to VersionUtil.getVersionCode().toString(),
            "versionName" to VersionUtil.getVersionName(),
            "deviceModel" to Build.MODEL,
            "deviceManufacturer" to Build.MANUFACTURER,
            "osVersion" to Build.VERSION.RELEASE,
            "thread" to Thread.currentThread().name,
        )
        return CrashInfo(throwable.javaClass.name, trace, appInfo)
    }
}
