package com.garnolio.fj.viewmodel.comic

import com.garnolio.fj.common.base.BaseViewModel

/** A home page chart tab: its data comes from the page's ComicLabelViewModel. */
class ComicChartViewModel : BaseViewModel()
