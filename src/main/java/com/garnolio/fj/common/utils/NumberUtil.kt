package com.garnolio.fj.common.utils

import java.util.Locale

object NumberUtil {
    /** A count as text, in 万 (ten thousands) from 10000 up: "12345" -> "1.2万". */
    fun getWan(number: String): String {
        val value = number.toDoubleOrNull() ?: return number
        if (value < 10000) return number
        return String.format(Locale.US, "%.1f万", value / 10000)
    }
}
