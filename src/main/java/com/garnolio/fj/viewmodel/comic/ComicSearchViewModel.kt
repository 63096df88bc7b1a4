package com.garnolio.fj.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.data.model.remote.SearchHotListData
import com.garnolio.fj.data.repository.ComicRepository

/** The search screen: comics matching a keyword, and the ranking of searched keywords. */
class ComicSearchViewModel : BaseViewModel() {

    private val repository = ComicRepository()

    val comicSearchResult = MutableLiveData<MutableList<ComicData>>()

    val searchRankingResult = MutableLiveData<MutableList<SearchHotListData>>()

    /** Searches for keyword; the server counts it in the search ranking. */
    fun recordSearch(keyword: String) = launch {
        comicSearchResult.value = repository.homeComicSearch(keyword).toMutableList()
    }

    /** Loads what the screen shows before a search: the search ranking's labels. */
    fun loadSearchRanking() = launch { searchRankingResult.value = repository.homeSearchRanking().toMutableList() }
}
