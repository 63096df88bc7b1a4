package com.garnolio.fj.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.ComicClassLabelData
import com.garnolio.fj.data.model.remote.ComicTotalListData
import com.garnolio.fj.data.repository.ComicRepository

/** The class filter: the class labels, and a page of comics for a label, type, state and sort. */
class ComicClassViewModel : BaseViewModel() {

    private val repository = ComicRepository()

    val comicClassResult = MutableLiveData<List<ComicClassLabelData>>()

    val comicClassPageResult = MutableLiveData<ComicTotalListData>()

    fun getComicClass() = launch { comicClassResult.value = repository.comicClass() }

    fun getComicClassPage(page: Int, size: Int, classType: String, serialize: String, sort: String, classId: String) = launch {
        comicClassPageResult.value = repository.comicClassPage(page, size, classType, serialize, sort, classId)
    }
}
