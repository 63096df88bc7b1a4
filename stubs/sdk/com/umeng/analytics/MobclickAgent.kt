/*
 * Stand-in for Umeng analytics (com.umeng.umsdk:common), which no registry here serves. Events
 * are kept in memory (and logged) until the process is killed through onKillProcess.
 */
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    /** Events recorded since start: the event id and its attributes. */
    val events: MutableList<Pair<String, Map<String, Any?>>> = mutableListOf()

    fun onEventObject(context: Context, eventId: String, attributes: Map<String, Any?>) {
        synchronized(events) { events.add(eventId to attributes) }
        Log.d("MobclickAgent", "$eventId $attributes")
    }

    /** Called before the app ends its process: drops what was collected. */
    fun onKillProcess(context: Context) {
        synchronized(events) { events.clear() }
    }
}
