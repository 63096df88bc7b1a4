/*
 * Wraps the comic endpoints of ComicApiService as suspend calls that return parsed data. Each
 * method builds a request object, runs the service call inside requestIO, passes it through
 * handleResult, and returns whatever checkResponse makes of the response's code, message and body.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.api.BarrageListRequest
import com.garnolio.fj.data.api.ChapterConfigRequest
import com.garnolio.fj.data.api.ComicApiService
import com.garnolio.fj.data.api.ComicChapterRequest
import com.garnolio.fj.data.api.ComicDetailsRequest
import com.garnolio.fj.data.api.ComicIdsRequest
import com.garnolio.fj.data.api.ComicListRequest
import com.garnolio.fj.data.api.ComicReadingRecordEndRequest
import com.garnolio.fj.data.api.ComicReadingRecordStartRequest
import com.garnolio.fj.data.api.ComicSearchRequest
import com.garnolio.fj.data.api.ComicShelfIdsRequest
import com.garnolio.fj.data.api.MemberChapterRequest
import com.garnolio.fj.data.api.SendBarrageRequest
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.BarrageListData
import com.garnolio.fj.data.model.remote.ChapterConfigData
import com.garnolio.fj.data.model.remote.ComicBookshelfData
import com.garnolio.fj.data.model.remote.ComicChartListData
import com.garnolio.fj.data.model.remote.ComicClassLabelData
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.data.model.remote.ComicDetailsData
import com.garnolio.fj.data.model.remote.ComicDetailsPagerData
import com.garnolio.fj.data.model.remote.ComicModuleListData
import com.garnolio.fj.data.model.remote.ComicTotalListData
import com.garnolio.fj.data.model.remote.MemberComicListData
import com.garnolio.fj.data.model.remote.SearchHotListData
import retrofit2.Response

/**
 * Every public method hands a one-line lambda to call, so request building is the only logic here.
 * HTTP errors and the envelope are handled by BaseRepository's requestIO, handleResult and
 * checkResponse. Each method's return type is the T that the matching ComicApiService method
 * declares inside BaseResponse. Because call runs the lambda with the service as receiver, a
 * same-named call such as comicClass() inside the lambda resolves to the service method, not to
 * this repository's method. comicMangaRanking passes page, size, type and sort by position, so
 * reordering ComicListRequest's leading String parameters would swap them without a compile error.
 */
class ComicRepository : BaseRepository() {

    /**
     * Built on first use from RetrofitConfig, whose single lazy Retrofit and OkHttp client are
     * shared by every service. The interceptor reads the saved token on each request, so a token
     * stored after this service was created is still sent. When no token is saved yet, requests go
     * out without the header.
     */
    private val service by lazy { RetrofitConfig.createService(ComicApiService::class.java) }

    /** Runs one service call and unwraps its envelope. */
    private suspend fun <T> call(block: suspend ComicApiService.() -> Response<BaseResponse<T>>): T =
        handleResult(requestIO { service.block() }).let { result ->
            checkResponse(result.code(), result.message(), result.body())
        }

    /**
     * 首页轮播
     */
    suspend fun homeRotating(type: String): List<ComicData> = call { homeRotating(ComicListRequest(type = type)) }

    /**
     * 首页精品/新作模块
     */
    suspend fun homeModule(type: String): ComicModuleListData = call { homeModule(ComicListRequest(type = type)) }

    /**
     * 首页总榜/月榜/日榜
     */
    suspend fun mangaRankingList(type: String): ComicChartListData = call { mangaRankingList(ComicListRequest(type = type)) }

    /**
     * 首页瀑布流
     */
    suspend fun homeWaterfallFlow(type: String, page: Int, size: Int): ComicTotalListData =
        call { homeWaterfallFlow(ComicListRequest(page, size, type = type)) }

    /**
     * 排行榜: type danman/hanman, sort ri/yue/zong
     */
    suspend fun comicMangaRanking(page: Int, size: Int, type: String, sort: String): ComicTotalListData =
        call { comicMangaRanking(ComicListRequest(page, size, type, sort)) }

    /**
     * 分类标签
     */
    suspend fun comicClass(): List<ComicClassLabelData> = call { comicClass() }

    /**
     * 分类分页
     */
    suspend fun comicClassPage(
        page: Int, size: Int, classType: String, serialize: String, sort: String, classId: String,
    ): ComicTotalListData = call {
        // page and size are passed by position and the rest by name, so any ComicListRequest
        // parameter not named here, such as type, keeps its default. memberComicPage builds the
        // same request without classType. Empty filter strings are passed through unchanged for
        // the server to read.
        comicClassPage(ComicListRequest(page, size, sort = sort, classType = classType, serialize = serialize, classId = classId))
    }

    /**
     * 搜索漫画 (the server records the keyword for the hot ranking)
     */
    suspend fun homeComicSearch(keyword: String): List<ComicData> = call { homeComicSearch(ComicSearchRequest(keyword)) }

    /**
     * 热搜排行
     */
    suspend fun homeSearchRanking(): List<SearchHotListData> = call { homeSearchRanking() }

    /**
     * 收藏列表
     */
    suspend fun findComicCollect(page: Int, size: Int): ComicTotalListData = call { findComicCollect(ComicListRequest(page, size)) }

    /**
     * 删除收藏: ids as list text, "[a, b]"
     */
    suspend fun deleteComicCollect(ids: String): String = call { deleteComicCollect(ComicIdsRequest(ids)) }

    /**
     * 书架 (阅读历史) 列表
     */
    suspend fun findComicShelf(page: Int, size: Int): ComicBookshelfData = call { findComicShelf(ComicListRequest(page, size)) }

    /**
     * 删除阅读历史
     */
    suspend fun deleteComicShelf(shelfIds: List<String?>): Boolean = call { deleteComicShelf(ComicShelfIdsRequest(shelfIds)) }

    /**
     * 推荐漫画
     */
    suspend fun comicContent(type: String): List<ComicData> = call { comicContent(ComicListRequest(type = type)) }

    /**
     * 漫画详情 (counts a click from clickSource)
     */
    suspend fun comicDetails(comicId: String, clickSource: String): ComicDetailsData =
        call { comicDetails(ComicDetailsRequest(comicId, clickSource)) }

    /**
     * 会员专区分类标签
     */
    suspend fun memberComicClass(): List<ComicClassLabelData> = call { memberComicClass() }

    /**
     * 会员专区漫画分页
     */
    suspend fun memberComicPage(page: Int, size: Int, classId: String, serialize: String, sort: String): List<MemberComicListData> =
        call { memberComicPage(ComicListRequest(page, size, sort = sort, serialize = serialize, classId = classId)) }

    /**
     * 章节图片; a locked chapter is refused with 510 (or 520 and a message)
     */
    suspend fun comicUserClicksOnComic(chapterId: String, comicId: String): List<ComicDetailsPagerData> =
        call { comicUserClicksOnComic(ComicChapterRequest(chapterId, comicId)) }

    /**
     * 会员漫画章节图片
     */
    suspend fun memberUserClickOnChapter(memberId: String, chapterId: String, type: String): List<ComicDetailsPagerData> =
        call { memberUserClickOnChapter(MemberChapterRequest(memberId, chapterId, type)) }

    /**
     * 章节解锁方式
     */
    suspend fun chapterConfig(comicId: String, chapterId: String, chapterJson: String?): ChapterConfigData =
        call { chapterConfig(ChapterConfigRequest(comicId, chapterId, chapterJson)) }

    /**
     * 会员章节是否已解锁
     */
    suspend fun queryMemberChapterUnlock(memberId: String, chapterId: String): Boolean =
        call { queryMemberChapterUnlock(MemberChapterRequest(memberId, chapterId)) }

    /**
     * 看广告后解锁章节
     */
    suspend fun unlockChapter(memberId: String, chapterId: String, type: String): String =
        call { unlockChapter(MemberChapterRequest(memberId, chapterId, type)) }

    /**
     * 弹幕列表: up to pageSize bullets after the bullet lastId
     */
    suspend fun barrageList(comicId: String, chapterId: String, lastId: Int, pageSize: Int): List<BarrageListData> =
        call { barrageList(BarrageListRequest(comicId, chapterId, lastId, pageSize)) }

    /**
     * 发送弹幕
     */
    suspend fun sendBarrage(request: SendBarrageRequest): Boolean = call { sendBarrage(request) }

    /**
     * 开始阅读记录: answers the record's id
     */
    suspend fun userReadingRecordStart(comicId: String): String =
        call { userReadingRecordStart(ComicReadingRecordStartRequest(comicId)) }

    /**
     * 结束阅读记录
     */
    suspend fun userReadingRecordEnd(recordsId: String): String =
        call { userReadingRecordEnd(ComicReadingRecordEndRequest(recordsId)) }
}
