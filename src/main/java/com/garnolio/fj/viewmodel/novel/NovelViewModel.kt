package com.garnolio.fj.viewmodel.novel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.NovelDetailsData
import com.garnolio.fj.data.model.remote.NovelHomeListData
import com.garnolio.fj.data.repository.NovelRepository

/** The novel page: the home categories with their novels, and a novel's details to open it. */
class NovelViewModel : BaseViewModel() {

    private val repository = NovelRepository()

    val homeResult = MutableLiveData<List<NovelHomeListData>>()

    val detailsResult = MutableLiveData<NovelDetailsData?>()

    fun fetchHome() = launch {
        homeResult.value = repository.fetchHome().list.orEmpty()
    }

    /** A novel's details, with all its chapters in order, for the reader. */
    fun openBook(novelId: String) = launch {
        detailsResult.value = repository.openBook(novelId)
    }
}
