/*
 * The comic reading screen's requests: details, chapter pages (plain and member-area), chapter
 * unlocks, favourites, bullets, reading records, the resource report and the pay dialog's steps.
 * Each result is a LiveData the screen reads through its getXResult() function; a refused request
 * (510/520 for a locked chapter) reaches the screen through apiException.
 */
package com.garnolio.fj.viewmodel.comic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.api.SendBarrageRequest
import com.garnolio.fj.data.model.remote.BarrageListData
import com.garnolio.fj.data.model.remote.ChapterConfigData
import com.garnolio.fj.data.model.remote.ComicDetailsData
import com.garnolio.fj.data.model.remote.ComicDetailsPagerData
import com.garnolio.fj.data.model.remote.PaymentData
import com.garnolio.fj.data.model.remote.PaymentMethodListData
import com.garnolio.fj.data.model.remote.VIPCenterListData
import com.garnolio.fj.data.repository.AdRepository
import com.garnolio.fj.data.repository.ComicRepository
import com.garnolio.fj.data.repository.NovelRepository
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.data.repository.VipRepository

/**
 * Every request below follows one pattern: launch one repository call and assign its answer to the
 * matching private MutableLiveData. The assignment runs only after the call returns, so a call
 * that throws leaves that LiveData holding its previous value.
 */
class ComicDetailsViewModel : BaseViewModel() {

    /**
     * Serves details, chapter pages, chapter config, unlocks, the collection delete, bullets and
     * reading records.
     */
    private val comicRepository = ComicRepository()
    // A comic is collected through the novel endpoint named for comics (addComicCollect).
    private val novelRepository = NovelRepository()
    /**
     * Serves the member price list and the payment steps: starting a payment, querying it and
     * reporting a failed start.
     */
    private val vipRepository = VipRepository()
    /**
     * Used only for the resource report.
     */
    private val systemRepository = SystemRepository()
    /**
     * Used only for the rewarded-ad callback.
     */
    private val adRepository = AdRepository()

    /**
     * Each stream is written only by its request function below. As LiveData it keeps its last
     * value, so an observer attached later still receives the latest answer.
     */
    private val comicDetailsResult = MutableLiveData<ComicDetailsData>()
    private val comicUserClicksOnComicResult = MutableLiveData<List<ComicDetailsPagerData>>()
    private val memberUserClickOnChapterResult = MutableLiveData<List<ComicDetailsPagerData>>()
    private val chapterConfigResult = MutableLiveData<ChapterConfigData>()
    private val queryMemberChapterUnlockResult = MutableLiveData<Boolean>()
    /**
     * Both unlockChapter overloads write to this one stream, so an observer cannot tell which
     * overload produced a value.
     */
    private val unlockChapterResult = MutableLiveData<String>()
    private val adWatchResult = MutableLiveData<Boolean>()
    private val addComicCollectResult = MutableLiveData<String>()
    private val deleteComicCollectResult = MutableLiveData<String>()
    /**
     * Declared as a MutableList, so getBarrageList copies the repository's list with toMutableList
     * before posting it.
     */
    private val barrageListResult = MutableLiveData<MutableList<BarrageListData>>()
    private val sendBarrageResult = MutableLiveData<Boolean>()
    private val userReadingRecordStartResult = MutableLiveData<String>()
    private val userReadingRecordEndResult = MutableLiveData<String>()
    private val resourceAnomalyResult = MutableLiveData<String>()
    /**
     * Like the bullet list, this is filled with a mutable copy of the repository's list.
     */
    private val memberPriceListResult = MutableLiveData<MutableList<VIPCenterListData>>()
    private val paymentMethodResult = MutableLiveData<List<PaymentMethodListData>>()
    private val initiationOfPaymentResult = MutableLiveData<PaymentData>()
    private val paymentStatusResult = MutableLiveData<String>()

    /**
     * The getters narrow each stream to LiveData, so only this class can post to it.
     */
    fun getComicDetailsResult(): LiveData<ComicDetailsData> = comicDetailsResult
    fun getComicUserClicksOnComicResult(): LiveData<List<ComicDetailsPagerData>> = comicUserClicksOnComicResult
    fun getMemberUserClickOnChapterResult(): LiveData<List<ComicDetailsPagerData>> = memberUserClickOnChapterResult
    fun getChapterConfigResult(): LiveData<ChapterConfigData> = chapterConfigResult
    fun getQueryMemberChapterUnlockResult(): LiveData<Boolean> = queryMemberChapterUnlockResult
    fun getUnlockChapterResult(): LiveData<String> = unlockChapterResult
    fun getAdWatchResult(): LiveData<Boolean> = adWatchResult
    fun getAddComicCollectResult(): LiveData<String> = addComicCollectResult
    fun getDeleteComicCollectResult(): LiveData<String> = deleteComicCollectResult
    fun getBarrageListResult(): LiveData<MutableList<BarrageListData>> = barrageListResult
    fun getSendBarrageResult(): LiveData<Boolean> = sendBarrageResult
    fun getUserReadingRecordStartResult(): LiveData<String> = userReadingRecordStartResult
    fun getUserReadingRecordEndResult(): LiveData<String> = userReadingRecordEndResult
    fun getResourceAnomalyResult(): LiveData<String> = resourceAnomalyResult
    fun getMemberPriceListResult(): LiveData<MutableList<VIPCenterListData>> = memberPriceListResult
    fun getPaymentMethodResult(): LiveData<List<PaymentMethodListData>> = paymentMethodResult
    fun getInitiationOfPaymentResult(): LiveData<PaymentData> = initiationOfPaymentResult
    fun getPaymentStatusResult(): LiveData<String> = paymentStatusResult

    fun getComicDetails(comicId: String, clickSource: String) = launch {
        // The click source goes to the same details call BookListViewModel.reportClick makes.
        comicDetailsResult.value = comicRepository.comicDetails(comicId, clickSource)
    }

    fun comicUserClicksOnComic(chapterId: String, comicId: String) = launch {
        // Gets the page list of a plain chapter; memberUserClickOnChapter is the member-area
        // variant and posts to its own stream.
        comicUserClicksOnComicResult.value = comicRepository.comicUserClicksOnComic(chapterId, comicId)
    }

    fun memberUserClickOnChapter(memberId: String, chapterId: String, type: String) = launch {
        memberUserClickOnChapterResult.value = comicRepository.memberUserClickOnChapter(memberId, chapterId, type)
    }

    fun getChapterConfig(comicId: String, chapterId: String, chapterJson: String?) = launch {
        // chapterJson may be null; it is passed through unchanged.
        chapterConfigResult.value = comicRepository.chapterConfig(comicId, chapterId, chapterJson)
    }

    fun queryMemberChapterUnlock(memberId: String, chapterId: String) = launch {
        // Only asks whether a member-area chapter is already unlocked; the unlock itself is
        // unlockChapter.
        queryMemberChapterUnlockResult.value = comicRepository.queryMemberChapterUnlock(memberId, chapterId)
    }

    /** A chapter unlocked by the rewarded ad of the pay dialog. */
    fun unlockChapter(chapterId: String) = unlockChapter("", chapterId, "")

    /** A member-area chapter unlocked after its ads ([type] "3"). */
    fun unlockChapter(memberId: String, chapterId: String, type: String) = launch {
        // Both overloads end here. The ad-dialog overload fills memberId and type with empty
        // strings, so unlockChapter("c1") runs this as unlockChapter("", "c1", "").
        unlockChapterResult.value = comicRepository.unlockChapter(memberId, chapterId, type)
    }

    /** Tells the server a rewarded ad was watched to the end for [source] (the content type). */
    fun reportRewardAd(ecpm: String, source: String) = launch {
        // The repository takes the arguments in the reverse order, (source, ecpm), and answers a
        // Boolean that is posted as it is.
        adWatchResult.value = adRepository.serverCallback(source, ecpm)
    }

    fun addComicCollect(comicId: String) = launch {
        // Adding and deleting post to separate streams, each answering the server's String.
        addComicCollectResult.value = novelRepository.addComicCollect(comicId)
    }

    /** [ids] is the list text "[id]" the collection's delete takes. */
    fun deleteComicCollect(ids: String) = launch {
        deleteComicCollectResult.value = comicRepository.deleteComicCollect(ids)
    }

    fun getBarrageList(comicId: String, chapterId: String, lastId: Int, pageSize: Int) = launch {
        // lastId and pageSize are passed through unchanged with the comic and chapter ids.
        barrageListResult.value = comicRepository.barrageList(comicId, chapterId, lastId, pageSize).toMutableList()
    }

    fun sendBarrage(
        content: String, type: String, color: Int, style: Int,
        comicId: String, chapterId: String, comicName: String, chapterName: String,
    ) = launch {
        // SendBarrageRequest is built positionally, so the parameters must stay in this order:
        // content, type, color, style, comicId, chapterId, comicName, chapterName.
        sendBarrageResult.value = comicRepository.sendBarrage(
            SendBarrageRequest(content, type, color, style, comicId, chapterId, comicName, chapterName)
        )
    }

    fun userReadingRecordStart(comicId: String) = launch {
        userReadingRecordStartResult.value = comicRepository.userReadingRecordStart(comicId)
    }

    /**
     * This is the only request here given an explicit scope, appScope; every other request uses
     * launch's default.
     */
    fun userReadingRecordEnd(recordsId: String) = launch(appScope) {
        userReadingRecordEndResult.value = comicRepository.userReadingRecordEnd(recordsId)
    }

    /** A page image that failed to load: the chapter is the broken resource of the comic. */
    fun reportResourceAnomaly(comicId: String, chapterId: String, moduleCode: String) = launch {
        // The repository takes (comicId, moduleCode, chapterId), an order different from this
        // function's parameters.
        resourceAnomalyResult.value = systemRepository.resourceAnomaly(comicId, moduleCode, chapterId)
    }

    fun getMemberPriceList() = launch {
        memberPriceListResult.value = vipRepository.getMemberPriceList().toMutableList()
    }

    fun getPaymentMethod(version: String) = launch {
        // The version string is passed straight to the repository's payment-method query.
        paymentMethodResult.value = vipRepository.getPaymentMethod(version)
    }

    // The dialog's five values go to the repository by position (see data notes on initiationOfPayment).
    fun initiationOfPayment(methodId: String, priceId: String, purchaseSource: String, sourceId: String, versionCode: String) =
        launch {
            initiationOfPaymentResult.value =
                vipRepository.initiationOfPayment(methodId, priceId, purchaseSource, sourceId, versionCode)
        }

    fun queryPaymentResult(orderId: String) = launch {
        // This is the same repository query MainViewModel.queryPayment polls, posted here to the
        // reading screen's own stream.
        paymentStatusResult.value = vipRepository.queryPatmentResult(orderId)
    }

    fun startPaymentFailed(orderId: String, status: String) = launch {
        // The report's answer is not kept in any stream; only a failure can reach the screen,
        // through launch's handling.
        vipRepository.startPaymentFailed(orderId, status)
    }
}
