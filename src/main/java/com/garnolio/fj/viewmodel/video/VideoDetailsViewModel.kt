package com.garnolio.fj.viewmodel.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.PaymentData
import com.garnolio.fj.data.model.remote.PaymentMethodListData
import com.garnolio.fj.data.model.remote.VIPCenterListData
import com.garnolio.fj.data.model.remote.VideoDetailsChapterListData
import com.garnolio.fj.data.model.remote.VideoDetailsData
import com.garnolio.fj.data.repository.AdRepository
import com.garnolio.fj.data.repository.VideoRepository
import com.garnolio.fj.data.repository.VipRepository

/**
 * A video's episodes: its details, each episode's stream (a locked one comes back as the server's
 * 510/520 in [apiException]), the favourite, the watching record, the unlock after a rewarded ad,
 * and the steps of buying the drama membership from the pay dialog.
 */
class VideoDetailsViewModel : BaseViewModel() {

    private val repository = VideoRepository()
    private val vipRepository = VipRepository()
    private val adRepository = AdRepository()

    /** The episode asked for last: the one a rewarded ad unlocks. */
    private var chapterId = ""

    private val videoDetails = MutableLiveData<VideoDetailsData>()
    private val videoChapterList = MutableLiveData<VideoDetailsChapterListData>()
    private val clickVideoCollect = MutableLiveData<String>()
    private val videoDeleteFavorites = MutableLiveData<String>()
    private val videoClick = MutableLiveData<VideoDetailsData?>()
    private val readingRecordStart = MutableLiveData<String>()
    private val userByVideoChapter = MutableLiveData<Boolean?>()
    private val memberPriceList = MutableLiveData<MutableList<VIPCenterListData>>()
    private val paymentMethod = MutableLiveData<List<PaymentMethodListData>>()
    private val payment = MutableLiveData<PaymentData>()
    private val paymentStatus = MutableLiveData<String>()

    fun videoDetailsResult(): LiveData<VideoDetailsData> = videoDetails
    fun videoChapterListResult(): LiveData<VideoDetailsChapterListData> = videoChapterList
    fun clickVideoCollectResult(): LiveData<String> = clickVideoCollect
    fun videoDeleteFavoritesResult(): LiveData<String> = videoDeleteFavorites
    fun videoClickResult(): LiveData<VideoDetailsData?> = videoClick
    fun userVideoReadingRecordStartResult(): LiveData<String> = readingRecordStart
    fun userByVideoChapterResult(): LiveData<Boolean?> = userByVideoChapter
    fun memberPriceListResult(): LiveData<MutableList<VIPCenterListData>> = memberPriceList
    fun paymentMethodResult(): LiveData<List<PaymentMethodListData>> = paymentMethod
    fun paymentResult(): LiveData<PaymentData> = payment
    fun paymentStatusResult(): LiveData<String> = paymentStatus

    fun getVideoDetails(videoId: String) = launch {
        repository.clickVideo(videoId)?.let { videoDetails.value = it }
    }

    /** The stream of one episode. */
    fun getVideoChapterList(videoId: String, chapterId: String) = launch {
        this@VideoDetailsViewModel.chapterId = chapterId
        repository.clickVideoChapter(videoId, chapterId)?.let { videoChapterList.value = it }
    }

    fun addFavorites(videoId: String) = launch {
        clickVideoCollect.value = repository.clickVideoCollect(videoId) ?: ""
    }

    fun deleteFavorites(videoId: String) = launch {
        videoDeleteFavorites.value = repository.deleteVideoFavorites(videoId) ?: ""
    }

    /** Counts a view of the video (the server counts one per details request). */
    fun reportVideoClick(videoId: String) = launch {
        videoClick.value = repository.clickVideo(videoId)
    }

    /** Answers the record's id; the server takes an episode id for its video. */
    fun userVideoReadingRecordStart(chapterId: String) = launch {
        readingRecordStart.value = repository.startVideoReadingRecord(chapterId) ?: ""
    }

    /** Closes the record with this id. */
    fun userVideoReadingRecordEnd(recordsId: String) = launch(appScope) {
        repository.endVideoReadingRecord(recordsId)
    }

    /** Reports a rewarded ad (its ecpm and the pay dialog's source), then unlocks the last episode. */
    fun rewardAdUnlock(ecpm: String, source: String) = launch {
        adRepository.serverCallback(ecpm, source)
        userByVideoChapter.value = repository.checkUserByVideoChapter(chapterId)
    }

    fun getMemberPriceList() = launch {
        memberPriceList.value = vipRepository.getMemberPriceList().toMutableList()
    }

    fun getPaymentMethod(versionCode: String) = launch {
        paymentMethod.value = vipRepository.getPaymentMethod(versionCode)
    }

    /** The pay dialog's five values go to the request in order (see VipRepository). */
    fun initiationOfPayment(methodId: String, priceId: String, purchaseSource: String, sourceId: String, versionCode: String) = launch {
        payment.value = vipRepository.initiationOfPayment(methodId, priceId, purchaseSource, sourceId, versionCode)
    }

    /** "false" while the order is unpaid. */
    fun queryPaymentResult(orderId: String) = launch {
        paymentStatus.value = vipRepository.queryPatmentResult(orderId)
    }

    fun startPaymentFailed(orderId: String, status: String) = launch {
        vipRepository.startPaymentFailed(orderId, status)
    }
}
