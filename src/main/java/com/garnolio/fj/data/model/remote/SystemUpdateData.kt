package com.garnolio.fj.data.model.remote

/** A newer version of the app: its message, whether it must be installed, and where to get it. */
data class SystemUpdateData(
    val updateMsg: String? = null,
    val isForceUpdate: Boolean = false,
    val downloadUrl: String? = null,
    val versionCode: Int = 0,
)
