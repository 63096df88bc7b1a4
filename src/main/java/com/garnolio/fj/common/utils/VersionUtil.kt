/*
 * Reads the installed package's info from the package manager on each call; any failure gives 0
 * for the code and null for the name.
 */
package com.garnolio.fj.common.utils

import com.garnolio.fj.App

/** The installed app's version code and name. */
object VersionUtil {
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = try {
        App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionCode
    } catch (e: Exception) {
        0
    }

    fun getVersionName(): String? = try {
        App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }
}
