package com.garnolio.fj.viewmodel.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.UserRepository

/**
 * The decoration screen and its two pages: the user for the preview, and the avatar frames
 * (load/update) and medals (loadAssets/updateUseState) with the result of wearing one. The two
 * pages keep separate streams. A wear result is true only when the server wore the asset.
 */
class ChangeDecorationViewModel : BaseViewModel() {

    private val repository = UserRepository()

    val userInfo = MutableLiveData<UserInfoData>()

    val assetListLiveData = MutableLiveData<List<AssetListData>>()

    val selectionLiveData = MutableLiveData<Boolean>()

    private val assets = MutableLiveData<List<AssetListData>>()

    private val useState = MutableLiveData<Boolean>()

    fun assetsLiveData(): LiveData<List<AssetListData>> = assets

    fun useResult(): LiveData<Boolean> = useState

    fun fetchUserInfo() = launch {
        val info = repository.getUserInfo()
        App.instance.userInfo = info
        userInfo.value = info
    }

    fun load(userId: String, type: String) = launch {
        assetListLiveData.value = repository.assetList(userId, type)
    }

    fun update(userId: String, use: String, userAssetId: String, type: String) = launch {
        selectionLiveData.value = repository.useAsset(userId, use, userAssetId, type) == "true"
    }

    fun loadAssets(userId: String, type: String) = launch {
        assets.value = repository.assetList(userId, type)
    }

    fun updateUseState(userId: String, use: String, userAssetId: String, type: String) = launch {
        useState.value = repository.useAsset(userId, use, userAssetId, type) == "true"
    }
}
