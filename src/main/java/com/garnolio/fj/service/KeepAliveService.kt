package com.garnolio.fj.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.garnolio.fj.common.utils.LogUtil

/** A started service that keeps the app's process in the foreground group while it runs. */
class KeepAliveService : Service() {

    companion object {
        fun start(context: Context) {
            try {
                context.startService(Intent(context, KeepAliveService::class.java))
            } catch (e: Exception) {
                LogUtil.e("KeepAliveService", "start failed: ${e.message}")
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY
}
