package com.garnolio.fj.viewmodel.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.data.repository.UserRepository

/**
 * The avatar-frame tab. The page swaps its worn marks on any dress result, so one is posted only
 * when the server has worn the frame.
 */
class AvatarViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val avatarsLiveData = MutableLiveData<List<AssetListData>>()

    private val dressResultLiveData = MutableLiveData<Boolean>()

    fun avatarsLiveData(): LiveData<List<AssetListData>> = avatarsLiveData

    fun dressResultLiveData(): LiveData<Boolean> = dressResultLiveData

    fun fetchAssets(userId: String, type: String) = launch {
        avatarsLiveData.value = repository.assetList(userId, type)
    }

    fun updateDress(userId: String, use: String, assetId: String, type: String) = launch {
        if (repository.useAsset(userId, use, assetId, type) == "true") dressResultLiveData.value = true
    }
}
