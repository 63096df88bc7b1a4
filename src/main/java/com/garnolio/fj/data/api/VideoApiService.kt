/*
 * Declares the video and picture endpoints as suspend POST calls under api/video. Each answer
 * comes back as a Retrofit Response around the shared BaseResponse envelope, so callers must check
 * both the HTTP status and the envelope before they use the data.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.PictureDetailsListData
import com.garnolio.fj.data.model.remote.VideoData
import com.garnolio.fj.data.model.remote.VideoDetailsChapterListData
import com.garnolio.fj.data.model.remote.VideoDetailsData
import com.garnolio.fj.data.model.remote.VideoInfoData
import com.garnolio.fj.data.model.remote.VideoPictureListData
import com.garnolio.fj.data.model.remote.VideoTotalListData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Short videos: home feed, lists, search, details, chapters, favourites and watching records; pictures. */
interface VideoApiService {
    /**
     * Sends no body, and the answer is a bare list rather than the paged VideoTotalListData
     * wrapper.
     */
    @POST("api/video/videoHomeList")
    suspend fun videoHomeList(): Response<BaseResponse<List<VideoData>>>

    @POST("api/video/userByVideoChapter")
    suspend fun userByVideoChapter(@Body request: UserByVideoChapterRequest): Response<BaseResponse<Boolean>>

    /**
     * The answer's myInfo carries the chapter's stream address in src.
     */
    @POST("api/video/clickVideoChapter")
    suspend fun clickVideoChapter(@Body request: ClickVideoChapterRequest): Response<BaseResponse<VideoDetailsChapterListData>>

    @POST("api/video/clickVideoCollect")
    suspend fun clickVideoCollect(@Body request: VideoIdRequest): Response<BaseResponse<String>>

    /**
     * findShelfList, getFindVideoList, getFindVideoCollectList and pictureList all take
     * FindVideoListRequest, so a change to that type reaches all four.
     */
    @POST("api/video/findShelfList")
    suspend fun findShelfList(@Body request: FindVideoListRequest): Response<BaseResponse<VideoTotalListData>>

    @POST("api/video/getFindVideoList")
    suspend fun getFindVideoList(@Body request: FindVideoListRequest): Response<BaseResponse<VideoTotalListData>>

    /**
     * favorites in the answer is typed Any?, so callers have to read its "1"/"0" value themselves.
     */
    @POST("api/video/clickVideo")
    suspend fun clickVideo(@Body request: VideoIdRequest): Response<BaseResponse<VideoDetailsData>>

    /**
     * Search answers a bare list, not the paged wrapper, so it has no page to advance.
     */
    @POST("api/video/videoSearchFor")
    suspend fun videoSearchFor(@Body request: VideoSearchForRequest): Response<BaseResponse<List<VideoInfoData>>>

    @POST("api/video/getFindVideoCollectList")
    suspend fun getFindVideoCollectList(@Body request: FindVideoListRequest): Response<BaseResponse<VideoTotalListData>>

    @POST("api/video/userVideoReadingRecordStart")
    suspend fun userVideoReadingRecordStart(@Body request: VideoIdRequest): Response<BaseResponse<String>>

    @POST("api/video/userVideoReadingRecordEnd")
    suspend fun userVideoReadingRecordEnd(@Body request: UserVideoReadingRequest): Response<BaseResponse<String>>

    @POST("api/video/videoDeleteFavorites")
    suspend fun videoDeleteFavorites(@Body request: VideoDeleteFavoritesRequest): Response<BaseResponse<String>>

    @POST("api/video/pictureList")
    suspend fun pictureList(@Body request: FindVideoListRequest): Response<BaseResponse<VideoPictureListData>>

    /**
     * The answer holds page images as ComicDetailsPagerData, the comic page type reused for
     * pictures.
     */
    @POST("api/video/pictureDetails")
    suspend fun pictureDetails(@Body request: PictureDetailsRequest): Response<BaseResponse<PictureDetailsListData>>
}
