package com.garnolio.fj.data.model.remote.system

import com.garnolio.fj.data.model.remote.AdData

/** The whole configuration: system settings and ad settings. */
data class AllConfigData(val sys: SystemInfoData? = null, val advertisement: AdData? = null)
