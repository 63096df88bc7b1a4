/*
 * Feeds the wall page through two LiveData: getAssetList posts the repository's asset list for a
 * user and type, and useAsset posts whether the wear call answered exactly the string "true".
 */
package com.garnolio.fj.viewmodel.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.data.repository.UserRepository

/** 专属背景墙: the user's wall assets (type "4") and wearing one. */
class ExclusiveWallViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val assetList = MutableLiveData<List<AssetListData>>()

    private val useAssetResult = MutableLiveData<Boolean>()

    fun getAssetListData(): LiveData<List<AssetListData>> = assetList

    fun getUseAssetResult(): LiveData<Boolean> = useAssetResult

    fun getAssetList(userId: String, type: String) = launch { assetList.value = repository.assetList(userId, type) }

    /** use "1" wears userAssetId; true once the server wore it. */
    fun useAsset(userId: String, use: String, userAssetId: String, type: String) = launch {
        // Any other answer, such as "false" or null, posts false, so observers also get a value
        // when the server refuses.
        useAssetResult.value = repository.useAsset(userId, use, userAssetId, type) == "true"
    }
}
