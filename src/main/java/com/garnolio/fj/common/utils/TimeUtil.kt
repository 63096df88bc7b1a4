package com.garnolio.fj.common.utils

import java.text.SimpleDateFormat
import java.util.Locale

/** Date text from the server ("yyyy-MM-dd HH:mm:ss") and countdown text. */
object TimeUtil {
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    /** The time in ms of a server date; 0 when it is missing or not a date. */
    fun getDate(date: String?): Long {
        if (date.isNullOrBlank()) return 0L
        for (pattern in arrayOf(DATE_TIME, "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.CHINA).parse(date)?.time ?: continue
            } catch (e: Exception) {
                // try the next pattern
            }
        }
        return 0L
    }

    /** A remaining time in ms as "HH:mm:ss". */
    fun checkTime(millis: Long): String {
        val seconds = millis.coerceAtLeast(0L) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /** The date part ("yyyy-MM-dd") of a server date time. */
    fun formatDateTimeToDate(dateTime: String?): String {
        val time = getDate(dateTime)
        if (time == 0L) return dateTime ?: ""
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time)
    }
}
