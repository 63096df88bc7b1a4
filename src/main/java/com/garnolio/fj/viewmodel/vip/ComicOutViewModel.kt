package com.garnolio.fj.viewmodel.vip

import com.garnolio.fj.common.base.BaseViewModel

/** 漫外福利: a static list, nothing to load. */
class ComicOutViewModel : BaseViewModel()
