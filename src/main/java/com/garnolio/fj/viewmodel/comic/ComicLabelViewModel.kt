/*
 * Loads the four parts of a comic home page, each by a type string, into its own LiveData. The
 * screen observes these fields directly, and each load call launches one repository request.
 */
package com.garnolio.fj.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.ComicChartListData
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.data.model.remote.ComicModuleListData
import com.garnolio.fj.data.model.remote.ComicTotalListData
import com.garnolio.fj.data.repository.ComicRepository

/** A comic home page (danman or hanman): its banner, modules, charts and paged list. */
class ComicLabelViewModel : BaseViewModel() {

    private val repository = ComicRepository()

    val bannerLiveData = MutableLiveData<List<ComicData>>()

    val moduleLiveData = MutableLiveData<ComicModuleListData>()

    val chartLiveData = MutableLiveData<ComicChartListData>()

    val totalLiveData = MutableLiveData<ComicTotalListData>()

    /**
     * Banner, modules and ranking each take only the page type.
     */
    fun loadBanner(type: String) = launch { bannerLiveData.value = repository.homeRotating(type) }

    fun loadModule(type: String) = launch { moduleLiveData.value = repository.homeModule(type) }

    fun loadRanking(type: String) = launch { chartLiveData.value = repository.mangaRankingList(type) }

    fun loadComicTotalList(type: String, page: String, size: String) = launch {
        // The strings are parsed before the request: "2" and "20" become page 2, size 20.
        // Non-numeric text throws inside the launched block, so no request is made and
        // totalLiveData keeps its last value.
        totalLiveData.value = repository.homeWaterfallFlow(type, page.toInt(), size.toInt())
    }
}
