package com.garnolio.fj.data.model.remote.book

import com.garnolio.fj.data.model.remote.NovelHomeListData

/** The novel home page: its categories, each with its novels. */
data class NovelHomeData(val list: List<NovelHomeListData>? = null)
