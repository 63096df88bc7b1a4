package com.garnolio.fj.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.data.model.remote.ComicTotalListData
import com.garnolio.fj.data.repository.ComicRepository

/** The collection screen: the user's collected comics, deleting some, and recommended comics. */
class ComicCollectViewModel : BaseViewModel() {

    private val repository = ComicRepository()

    val collectList = MutableLiveData<ComicTotalListData>()

    val comicContentList = MutableLiveData<List<ComicData>>()

    /** "true" once the server deleted them. */
    val deleteResult = MutableLiveData<String>()

    fun loadCollectList(page: Int, size: Int) = launch { collectList.value = repository.findComicCollect(page, size) }

    fun loadComicContent(type: String) = launch { comicContentList.value = repository.comicContent(type) }

    /** ids: the comic ids as list text, "[a, b]". */
    fun deleteCollect(ids: String) = launch { deleteResult.value = repository.deleteComicCollect(ids) }
}
