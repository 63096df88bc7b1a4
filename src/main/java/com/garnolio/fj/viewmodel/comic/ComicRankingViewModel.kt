package com.garnolio.fj.viewmodel.comic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.ComicTotalListData
import com.garnolio.fj.data.repository.ComicRepository

/** The ranking screen: one page of a ranking by type (danman/hanman) and sort (ri/yue/zong). */
class ComicRankingViewModel : BaseViewModel() {

    private val repository = ComicRepository()

    private val rankingResult = MutableLiveData<ComicTotalListData>()

    fun comicMangaRankingResult(): LiveData<ComicTotalListData> = rankingResult

    /** The type (danman/hanman) of the ranking that comicMangaRankingResult holds. */
    var rankingType = ""
        private set

    fun loadComicRanking(page: Int, size: Int, type: String, sort: String) = launch {
        val ranking = repository.comicMangaRanking(page, size, type, sort)
        rankingType = type
        rankingResult.value = ranking
    }
}
