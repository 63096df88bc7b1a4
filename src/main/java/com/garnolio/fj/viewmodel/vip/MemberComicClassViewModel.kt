package com.garnolio.fj.viewmodel.vip

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.ComicClassLabelData
import com.garnolio.fj.data.model.remote.MemberComicListData
import com.garnolio.fj.data.repository.ComicRepository

/** The member area (会员专区): its class labels and a page of member comics by label, state and sort. */
class MemberComicClassViewModel : BaseViewModel() {

    private val repository = ComicRepository()

    val classLabels = MutableLiveData<List<ComicClassLabelData>>()

    val comicPage = MutableLiveData<List<MemberComicListData>>()

    fun loadClassLabels() = launch { classLabels.value = repository.memberComicClass() }

    fun loadComics(page: Int, size: Int, classId: String, serialize: String, sort: String) = launch {
        comicPage.value = repository.memberComicPage(page, size, classId, serialize, sort)
    }
}
