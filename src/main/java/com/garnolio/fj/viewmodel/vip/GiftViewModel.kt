/*
 * Feeds the gift page through two LiveData: fetchGifts posts one page of member gifts for the page
 * number and size, and claimGift posts whether drawing the gift answered the string "true".
 */
package com.garnolio.fj.viewmodel.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.EquitiesListData
import com.garnolio.fj.data.repository.UserRepository

/** The gift tab: the member gifts and claiming one. A refused claim posts only to errorState. */
class GiftViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val giftsLiveData = MutableLiveData<List<EquitiesListData>>()

    private val claimResultLiveData = MutableLiveData<Boolean>()

    fun giftsLiveData(): LiveData<List<EquitiesListData>> = giftsLiveData

    fun claimResultLiveData(): LiveData<Boolean> = claimResultLiveData

    fun fetchGifts(page: Int, pageSize: Int) = launch {
        giftsLiveData.value = repository.equitiesList(page, pageSize)
    }

    fun claimGift(giftId: String) = launch {
        // Any other answer, such as "false" or null, posts false, so observers get a value for
        // each claim whose call returns.
        claimResultLiveData.value = repository.drawEquity(giftId) == "true"
    }
}
