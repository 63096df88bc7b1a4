package com.garnolio.fj.viewmodel.novel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.NovelCatalogueTotalListData
import com.garnolio.fj.data.model.remote.NovelTxtDetailsData
import com.garnolio.fj.data.model.remote.PaymentData
import com.garnolio.fj.data.model.remote.PaymentMethodListData
import com.garnolio.fj.data.model.remote.VIPCenterListData
import com.garnolio.fj.data.repository.AdRepository
import com.garnolio.fj.data.repository.NovelRepository
import com.garnolio.fj.data.repository.VipRepository

/**
 * The novel reader's data: one chapter's text at a time, the catalogue, the reading record, the
 * unlock of a chapter after a rewarded ad, and the steps of buying the reading membership from the
 * pay dialog. A locked chapter comes back as the server's 510/520 in [apiException].
 */
class ReadingNovelViewModel : BaseViewModel() {

    private val novelRepository = NovelRepository()
    private val vipRepository = VipRepository()
    private val adRepository = AdRepository()

    private val chapterContent = MutableLiveData<NovelTxtDetailsData>()
    private val catalogue = MutableLiveData<NovelCatalogueTotalListData>()
    private val readRecord = MutableLiveData<String>()
    private val userByBookChapter = MutableLiveData<String>()
    private val adServerCallback = MutableLiveData<Boolean>()
    private val memberPriceList = MutableLiveData<MutableList<VIPCenterListData>>()
    private val paymentMethod = MutableLiveData<List<PaymentMethodListData>>()
    private val payment = MutableLiveData<PaymentData>()
    private val paymentStatus = MutableLiveData<String>()

    fun chapterContentResult(): LiveData<NovelTxtDetailsData> = chapterContent
    fun catalogueResult(): LiveData<NovelCatalogueTotalListData> = catalogue
    fun readRecordResult(): LiveData<String> = readRecord
    fun userByBookChapterResult(): LiveData<String> = userByBookChapter
    fun adServerCallbackResult(): LiveData<Boolean> = adServerCallback
    fun memberPriceListResult(): LiveData<MutableList<VIPCenterListData>> = memberPriceList
    fun paymentMethodResult(): LiveData<List<PaymentMethodListData>> = paymentMethod
    fun paymentResult(): LiveData<PaymentData> = payment
    fun paymentStatusResult(): LiveData<String> = paymentStatus

    /** A chapter's text; an empty chapterId lets the server pick the chapter last read. */
    fun 章节内容(novelId: String, chapterId: String) = launch {
        chapterContent.value = novelRepository.openChapter(novelId, chapterId)
    }

    fun getCatalogueList(page: Int, size: Int, novelId: String) = launch {
        catalogue.value = novelRepository.fetchChapterList(page, size, novelId)
    }

    /** Answers the new record's id. */
    fun startReadRecord(novelId: String) = launch {
        readRecord.value = novelRepository.startReadingRecord(novelId)
    }

    /** Closes the record with this id. */
    fun endReadRecord(recordsId: String) = launch(appScope) {
        novelRepository.endReadingRecord(recordsId)
    }

    /** Unlocks the chapter with this id once a rewarded ad has been reported. */
    fun userByBookChapter(chapterId: String) = launch {
        userByBookChapter.value = novelRepository.fetchUserBookChapter(chapterId)
    }

    /** Reports a rewarded ad watched to unlock a chapter: its ecpm and the pay dialog's source. */
    fun reportRewardAd(ecpm: String, source: String) = launch {
        adServerCallback.value = adRepository.serverCallback(ecpm, source)
    }

    fun 仅阅读模块会员价格列表() = launch {
        memberPriceList.value = vipRepository.getMemberPriceList().toMutableList()
    }

    fun 获取阅读模块支付方式(versionCode: String) = launch {
        paymentMethod.value = vipRepository.getPaymentMethod(versionCode)
    }

    /** The pay dialog's five values go to the request in order (see VipRepository). */
    fun 开始支付购买会员(methodId: String, priceId: String, purchaseSource: String, sourceId: String, versionCode: String) = launch {
        payment.value = vipRepository.initiationOfPayment(methodId, priceId, purchaseSource, sourceId, versionCode)
    }

    /** "false" while the order is unpaid. */
    fun 开始查询支付状态(orderId: String) = launch {
        paymentStatus.value = vipRepository.queryPatmentResult(orderId)
    }

    fun 支付失败触发后端要求(orderId: String, status: String) = launch {
        vipRepository.startPaymentFailed(orderId, status)
    }
}
