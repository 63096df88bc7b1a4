package com.garnolio.fj.common.utils

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, kept in one SharedPreferences file. */
object SpUtil {
    private const val NAME = "fj_settings"

    private fun sp(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, default: String = ""): String =
        sp(context).getString(key, default) ?: default

    fun putString(context: Context, key: String, value: String?) = sp(context).edit().putString(key, value).apply()

    fun getBoolean(context: Context, key: String, default: Boolean = false): Boolean = sp(context).getBoolean(key, default)

    fun putBoolean(context: Context, key: String, value: Boolean) = sp(context).edit().putBoolean(key, value).apply()

    fun getInt(context: Context, key: String, default: Int = 0): Int = sp(context).getInt(key, default)

    fun putInt(context: Context, key: String, value: Int) = sp(context).edit().putInt(key, value).apply()

    fun getLong(context: Context, key: String, default: Long = 0L): Long = sp(context).getLong(key, default)

    fun putLong(context: Context, key: String, value: Long) = sp(context).edit().putLong(key, value).apply()

    fun getFloat(context: Context, key: String, default: Float = 0f): Float = sp(context).getFloat(key, default)

    fun putFloat(context: Context, key: String, value: Float) = sp(context).edit().putFloat(key, value).apply()
}
