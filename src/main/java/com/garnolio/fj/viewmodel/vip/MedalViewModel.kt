package com.garnolio.fj.viewmodel.vip

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.data.repository.UserRepository

/**
 * The medal tab (and, through WallViewModel, the wall tab). The page moves its in-use mark on any
 * dressChanged value, so one is posted only when the server has worn the asset.
 */
open class MedalViewModel : BaseViewModel() {

    private val repository = UserRepository()

    val assetsLiveData = MutableLiveData<List<AssetListData>>()

    val dressChanged = MutableLiveData<Boolean>()

    fun loadAssets(userId: String, type: String) = launch {
        assetsLiveData.value = repository.assetList(userId, type)
    }

    fun useAsset(userId: String, use: String, assetId: String, type: String) = launch {
        if (repository.useAsset(userId, use, assetId, type) == "true") dressChanged.value = true
    }
}
