package com.garnolio.fj.viewmodel.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.MemberComicListData
import com.garnolio.fj.data.model.remote.RechargeMessageListData
import com.garnolio.fj.data.model.remote.VIPCenterListData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.ComicRepository
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.data.repository.VipRepository

/**
 * The VIP tab: the user (whose module expiry decides the member layout), the price packages, the
 * recharge ticker and the member comics. A failed request posts only to errorState/apiException.
 */
class VipViewModel : BaseViewModel() {

    private val vipRepository = VipRepository()

    private val userRepository = UserRepository()

    private val comicRepository = ComicRepository()

    private val userInfoResult = MutableLiveData<UserInfoData>()

    private val memberPriceListResult = MutableLiveData<MutableList<VIPCenterListData>>()

    private val rechargeMessageListResult = MutableLiveData<MutableList<RechargeMessageListData>>()

    private val memberComicListResult = MutableLiveData<MutableList<MemberComicListData>>()

    fun userInfoResult(): LiveData<UserInfoData> = userInfoResult

    fun memberPriceListResult(): LiveData<MutableList<VIPCenterListData>> = memberPriceListResult

    fun rechargeMessageListResult(): LiveData<MutableList<RechargeMessageListData>> = rechargeMessageListResult

    fun memberComicListResult(): LiveData<MutableList<MemberComicListData>> = memberComicListResult

    /** Reloads the user and keeps it as the app's current user, whose expiry dates the module checks read. */
    fun getUserInfo() = launch {
        val info = userRepository.getUserInfo()
        App.instance.userInfo = info
        userInfoResult.value = info
    }

    fun getMemberPriceList() = launch {
        memberPriceListResult.value = vipRepository.getMemberPriceList().toMutableList()
    }

    fun getRechargeMessageList() = launch {
        rechargeMessageListResult.value = vipRepository.getRechargeMessageList().toMutableList()
    }

    fun getMemberComicList(pageNum: Int, pageSize: Int) = launch {
        // the member area's first page: every class and state, in the server's order
        memberComicListResult.value = comicRepository.memberComicPage(pageNum, pageSize, "", "全部", "").toMutableList()
    }
}
