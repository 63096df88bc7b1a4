/*
 * Declares the novel endpoints as suspend POST calls, each returning Retrofit's Response around a
 * BaseResponse, so a caller checks the HTTP status first and then the payload. Paged lists send
 * currentPage and pageSize and get their rows back in a total-list wrapper. Several bodies reuse
 * the novelId field for other ids, as the request classes describe.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.NovelCatalogueTotalListData
import com.garnolio.fj.data.model.remote.NovelClassLabelListData
import com.garnolio.fj.data.model.remote.NovelData
import com.garnolio.fj.data.model.remote.NovelDetailsData
import com.garnolio.fj.data.model.remote.NovelTotalListData
import com.garnolio.fj.data.model.remote.NovelTxtDetailsData
import com.garnolio.fj.data.model.remote.book.NovelHomeData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Novels: search, lists, details, chapters, favourites, bookshelf and reading records. */
interface NovelApiService {
    /**
     * Matches on bookName and answers the novels as a flat list with no paging.
     */
    @POST("api/novel/bookSearch")
    suspend fun bookSearch(@Body request: BookSearchRequest): Response<BaseResponse<List<NovelData>>>

    /**
     * Gives one page of a novel's catalogue; clickBook instead answers the whole chapter list at
     * once.
     */
    @POST("api/novel/findBookChapterList")
    suspend fun findBookChapterList(@Body request: FindBookChapterListRequest): Response<BaseResponse<NovelCatalogueTotalListData>>

    /**
     * Gives a page of the user's favourites; addComicCollect adds to it and bookDeleteFavorite
     * removes from it.
     */
    @POST("api/novel/bookFavoriteList")
    suspend fun bookFavoriteList(@Body request: BookPageRequest): Response<BaseResponse<NovelTotalListData>>

    /**
     * Gives a category's novels, filtered by labelId and ordered by sortType, one page at a time.
     */
    @POST("api/novel/novelClassificationPagination")
    suspend fun novelClassificationPagination(@Body request: ClassificationPageRequest): Response<BaseResponse<NovelTotalListData>>

    @POST("api/novel/userBookReadingRecordStart")
    suspend fun userBookReadingRecordStart(@Body request: NovelIdRequest): Response<BaseResponse<String>>

    @POST("api/novel/userBookReadingRecordEnd")
    suspend fun userBookReadingRecordEnd(@Body request: BookReadingRecordEndRequest): Response<BaseResponse<String>>

    @POST("api/novel/addComicCollect")
    suspend fun addComicCollect(@Body request: NovelIdRequest): Response<BaseResponse<String>>

    @POST("api/novel/bookDeleteFavorite")
    suspend fun bookDeleteFavorite(@Body request: BookDeleteFavoriteRequest): Response<BaseResponse<String>>

    @POST("api/novel/userByBookChapter")
    suspend fun userByBookChapter(@Body request: UserByBookChapterRequest): Response<BaseResponse<String>>

    /**
     * Answers one chapter's text wrapped in NovelTxtDetailsData.myInfo.
     */
    @POST("api/novel/clickBookChapter")
    suspend fun clickBookChapter(@Body request: ClickBookChapterRequest): Response<BaseResponse<NovelTxtDetailsData>>

    @POST("api/novel/clickBook")
    suspend fun clickBook(@Body request: NovelIdRequest): Response<BaseResponse<NovelDetailsData>>

    /**
     * Takes no body and answers the home page's category lists in one response.
     */
    @POST("api/novel/bookHome")
    suspend fun bookHome(): Response<BaseResponse<NovelHomeData>>

    /**
     * Takes no body; the label ids it answers are what novelClassificationPagination takes as
     * labelId.
     */
    @POST("api/novel/bookClassList")
    suspend fun bookClassList(): Response<BaseResponse<List<NovelClassLabelListData>>>

    @POST("api/novel/bookLovely")
    suspend fun bookLovely(): Response<BaseResponse<List<NovelData>>>

    /**
     * Paged by the same BookPageRequest as bookFavoriteList.
     */
    @POST("api/novel/bookshelfList")
    suspend fun bookshelfList(@Body request: BookPageRequest): Response<BaseResponse<NovelTotalListData>>
}
