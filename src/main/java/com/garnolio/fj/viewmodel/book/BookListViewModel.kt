package com.garnolio.fj.viewmodel.book

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.ComicBookshelfData
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.data.model.remote.ComicDetailsData
import com.garnolio.fj.data.model.remote.ComicTotalListData
import com.garnolio.fj.data.repository.ComicRepository

/** A bookshelf page: collected comics or reading history, deleting them, recommendations, and opening a comic. */
class BookListViewModel : BaseViewModel() {

    private val repository = ComicRepository()

    val bookshelfResult = MutableLiveData<ComicBookshelfData>()

    val collectResult = MutableLiveData<ComicTotalListData>()

    val detailsResult = MutableLiveData<ComicDetailsData>()

    val comicContentResult = MutableLiveData<List<ComicData>>()

    /** "true" once the server deleted them. */
    val deleteCollectResult = MutableLiveData<String>()

    val deleteShelfResult = MutableLiveData<Boolean>()

    fun loadCollect(page: Int, size: Int) = launch { collectResult.value = repository.findComicCollect(page, size) }

    fun loadBookshelf(page: Int, size: Int) = launch { bookshelfResult.value = repository.findComicShelf(page, size) }

    fun loadRecommend(type: String) = launch { comicContentResult.value = repository.comicContent(type) }

    /** Reports the tap on a comic (a click from source) and answers its details. */
    fun reportClick(id: String, source: String) = launch { detailsResult.value = repository.comicDetails(id, source) }

    /** ids: the comic ids as list text, "[a, b]". */
    fun deleteCollect(ids: String) = launch { deleteCollectResult.value = repository.deleteComicCollect(ids) }

    fun deleteShelf(ids: List<String?>) = launch { deleteShelfResult.value = repository.deleteComicShelf(ids) }
}
