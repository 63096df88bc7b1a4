package com.garnolio.fj.viewmodel.mine

import com.garnolio.fj.common.base.BaseViewModel

/** The settings screen loads nothing: clearing the cache runs on its own thread (ClearCacheTask). */
class SettingViewModel : BaseViewModel()
