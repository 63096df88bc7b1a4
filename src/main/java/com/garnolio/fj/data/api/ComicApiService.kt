package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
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
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Comics: the home page (banner, modules, charts, list), rankings, class filter, search, the
 * user's collection and reading history, recommendations, details and the member area.
 */
interface ComicApiService {
    @POST("api/comic/homeRotating")
    suspend fun homeRotating(@Body request: ComicListRequest): Response<BaseResponse<List<ComicData>>>

    @POST("api/comic/homeModule")
    suspend fun homeModule(@Body request: ComicListRequest): Response<BaseResponse<ComicModuleListData>>

    @POST("api/comic/mangaRankingList")
    suspend fun mangaRankingList(@Body request: ComicListRequest): Response<BaseResponse<ComicChartListData>>

    @POST("api/comic/homeWaterfallFlow")
    suspend fun homeWaterfallFlow(@Body request: ComicListRequest): Response<BaseResponse<ComicTotalListData>>

    @POST("api/comic/comicMangaRanking")
    suspend fun comicMangaRanking(@Body request: ComicListRequest): Response<BaseResponse<ComicTotalListData>>

    @POST("api/comic/comicClass")
    suspend fun comicClass(): Response<BaseResponse<List<ComicClassLabelData>>>

    @POST("api/comic/comicClassPage")
    suspend fun comicClassPage(@Body request: ComicListRequest): Response<BaseResponse<ComicTotalListData>>

    @POST("api/comic/homeComicSearch")
    suspend fun homeComicSearch(@Body request: ComicSearchRequest): Response<BaseResponse<List<ComicData>>>

    @POST("api/comic/homeSearchRanking")
    suspend fun homeSearchRanking(): Response<BaseResponse<List<SearchHotListData>>>

    @POST("api/comic/findComicCollect")
    suspend fun findComicCollect(@Body request: ComicListRequest): Response<BaseResponse<ComicTotalListData>>

    @POST("api/comic/deleteComicCollect")
    suspend fun deleteComicCollect(@Body request: ComicIdsRequest): Response<BaseResponse<String>>

    @POST("api/comic/findComicShelf")
    suspend fun findComicShelf(@Body request: ComicListRequest): Response<BaseResponse<ComicBookshelfData>>

    @POST("api/comic/deleteComicShelf")
    suspend fun deleteComicShelf(@Body request: ComicShelfIdsRequest): Response<BaseResponse<Boolean>>

    @POST("api/comic/comicContent")
    suspend fun comicContent(@Body request: ComicListRequest): Response<BaseResponse<List<ComicData>>>

    @POST("api/comic/comicDetails")
    suspend fun comicDetails(@Body request: ComicDetailsRequest): Response<BaseResponse<ComicDetailsData>>

    @POST("api/comic/memberComicClass")
    suspend fun memberComicClass(): Response<BaseResponse<List<ComicClassLabelData>>>

    @POST("api/comic/memberComicPage")
    suspend fun memberComicPage(@Body request: ComicListRequest): Response<BaseResponse<List<MemberComicListData>>>

    // ---- the reader: chapter pages (locked chapters answer 510/520), member chapters, unlocks,
    // bullets and reading records ----

    @POST("api/comic/comicUserClicksOnComic")
    suspend fun comicUserClicksOnComic(@Body request: ComicChapterRequest): Response<BaseResponse<List<ComicDetailsPagerData>>>

    @POST("api/comic/memberUserClickOnChapter")
    suspend fun memberUserClickOnChapter(@Body request: MemberChapterRequest): Response<BaseResponse<List<ComicDetailsPagerData>>>

    @POST("api/comic/chapterConfig")
    suspend fun chapterConfig(@Body request: ChapterConfigRequest): Response<BaseResponse<ChapterConfigData>>

    @POST("api/comic/queryMemberChapterUnlock")
    suspend fun queryMemberChapterUnlock(@Body request: MemberChapterRequest): Response<BaseResponse<Boolean>>

    @POST("api/comic/unlockChapter")
    suspend fun unlockChapter(@Body request: MemberChapterRequest): Response<BaseResponse<String>>

    @POST("api/comic/barrageList")
    suspend fun barrageList(@Body request: BarrageListRequest): Response<BaseResponse<List<BarrageListData>>>

    @POST("api/comic/sendBarrage")
    suspend fun sendBarrage(@Body request: SendBarrageRequest): Response<BaseResponse<Boolean>>

    @POST("api/comic/userReadingRecordStart")
    suspend fun userReadingRecordStart(@Body request: ComicReadingRecordStartRequest): Response<BaseResponse<String>>

    @POST("api/comic/userReadingRecordEnd")
    suspend fun userReadingRecordEnd(@Body request: ComicReadingRecordEndRequest): Response<BaseResponse<String>>
}

/**
 * A comic list's filters; each endpoint reads the ones it needs. type is "danman" or "hanman"
 * (the home pages, rankings) or "0" (recommendations); sort is ri/yue/zong for rankings and
 * hot/new/update for the class lists; classType 全部/耽美/韩漫, serialize 全部/连载/完结.
 */
data class ComicListRequest(
    val currentPage: Int = 1,
    val pageSize: Int = 0,
    val type: String = "",
    val sort: String = "",
    val classType: String = "",
    val serialize: String = "",
    val classId: String = "",
)

data class ComicSearchRequest(val keyword: String)

/** Comic ids as list text, "[a, b]". */
data class ComicIdsRequest(val ids: String)

/** Reading records (ComicBookshelfItem.shelfId) to delete. */
data class ComicShelfIdsRequest(val shelfIds: List<String?>)

/** Opens a comic: counts a click from clickSource and answers its details. */
data class ComicDetailsRequest(val comicId: String, val clickSource: String)


data class ComicChapterRequest(val chapterId: String, val comicId: String)

/** A chapter of a member-area comic; type is how it is opened ("" exclusive, "1".."3" by its unlock way). */
data class MemberChapterRequest(val memberId: String, val chapterId: String, val type: String = "")

data class ChapterConfigRequest(val comicId: String, val chapterId: String, val chapterJson: String?)

/** Up to pageSize bullets of a chapter after the bullet lastId. */
data class BarrageListRequest(val comicId: String, val chapterId: String, val lastId: Int, val pageSize: Int)

data class SendBarrageRequest(
    val content: String,
    val type: String,
    val color: Int,
    val style: Int,
    val comicId: String,
    val chapterId: String,
    val comicName: String,
    val chapterName: String,
)

data class ComicReadingRecordStartRequest(val comicId: String)

data class ComicReadingRecordEndRequest(val recordsId: String)
