/*
 * Wraps each video endpoint of VideoApiService in a suspend function. Each one builds a request
 * body from its arguments, runs the call inside the inherited requestIO, passes the response to
 * handleResult, and returns whatever checkResponse makes of the code, message and body. All
 * methods follow this same path and share only the lazily built apiService, so they can be called
 * in any order, but always from a coroutine.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.data.api.ClickVideoChapterRequest
import com.garnolio.fj.data.api.FindVideoListRequest
import com.garnolio.fj.data.api.PictureDetailsRequest
import com.garnolio.fj.data.api.UserByVideoChapterRequest
import com.garnolio.fj.data.api.UserVideoReadingRequest
import com.garnolio.fj.data.api.VideoApiService
import com.garnolio.fj.data.api.VideoDeleteFavoritesRequest
import com.garnolio.fj.data.api.VideoIdRequest
import com.garnolio.fj.data.api.VideoSearchForRequest
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.PictureDetailsListData
import com.garnolio.fj.data.model.remote.VideoData
import com.garnolio.fj.data.model.remote.VideoDetailsChapterListData
import com.garnolio.fj.data.model.remote.VideoDetailsData
import com.garnolio.fj.data.model.remote.VideoInfoData
import com.garnolio.fj.data.model.remote.VideoPictureListData
import com.garnolio.fj.data.model.remote.VideoTotalListData

/**
 * 视频Repository类
 */
class VideoRepository : BaseRepository() {
    
    /**
     * Created by RetrofitConfig on first access, inside the first requestIO block of any method.
     * Kotlin's default lazy is synchronized, so concurrent first calls still share one instance.
     */
    private val apiService: VideoApiService by lazy {
        RetrofitConfig.createService(VideoApiService::class.java)
    }


    /**
     * 获取视频首页列表
     */
    suspend fun getVideoHomeList(
    ): List<VideoData?>?{
        // The endpoint call is handed over as a lambda, so requestIO controls how it runs. This is
        // the only method here that sends no request body.
        val response = requestIO {
            apiService.videoHomeList()
        }
        // handleResult converts what requestIO returned into an object exposing code(), message()
        // and body(), which the next line reads.
        val result = handleResult(response)
        // The type of checkResponse's result is inferred from this method's return type. Here that
        // is a nullable list whose items may also be null.
        return checkResponse(result.code(), result.message(), result.body())
    }
    
    /**
     * 视频章节权限校验
     */
    suspend fun checkUserByVideoChapter(chapterId: String): Boolean? {
        // Only the chapter id is sent. The result is a nullable Boolean, so callers must handle
        // null separately from true and false.
        val request = UserByVideoChapterRequest(chapterId = chapterId)
        val response = requestIO {
            apiService.userByVideoChapter(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }

    /**
     * 点击视频章节
     */
    suspend fun clickVideoChapter(videoId: String, chapterId: String): VideoDetailsChapterListData? {
        // Both ids go in the body. The answer is a single VideoDetailsChapterListData, not a list.
        val request = ClickVideoChapterRequest(videoId = videoId, chapterId = chapterId)
        val response = requestIO {
            apiService.clickVideoChapter(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }
    
    /**
     * 点击视频收藏
     */
    suspend fun clickVideoCollect(videoId: String): String? {
        // This request shape, holding just videoId, is also reused by clickVideo and
        // startVideoReadingRecord.
        val request = VideoIdRequest(videoId = videoId)
        val response = requestIO {
            apiService.clickVideoCollect(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }
    
    /**
     * 获取收藏视频列表
     */
    suspend fun findShelfList(pageNumber: Int, pageSize: Int): VideoTotalListData? {
        // Paging values are forwarded unchanged, so rules such as the first page index are decided
        // by the server. getVideoList and getCollectedVideoList build the same request for their
        // own endpoints.
        val request = FindVideoListRequest(pageNumber = pageNumber, pageSize = pageSize)
        val response = requestIO {
            apiService.findShelfList(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }

    /**
     * 获取视频全部数据
     */
    suspend fun getVideoList(
        pageNumber: Int,
        pageSize: Int
    ): VideoTotalListData?{
        val request: FindVideoListRequest = FindVideoListRequest(
            pageNumber = pageNumber,
            pageSize = pageSize
        )
        val response = requestIO {
            apiService.getFindVideoList(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }

    /**
     * 获取视频详情
     */
    suspend fun clickVideo(videoId: String): VideoDetailsData?{
        // Details are requested with VideoIdRequest because it carries just the videoId passed
        // in.
        val request = VideoIdRequest(videoId = videoId)
        val response = requestIO {
            apiService.clickVideo(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }
    
    /**
     * 搜索视频
     */
    suspend fun searchVideos(keyWord: String): List<VideoInfoData?>?{
        // The keyword is sent untouched, and an empty string is not filtered here. Results come
        // back as VideoInfoData, not the VideoData of the home list.
        val request = VideoSearchForRequest(keyWord = keyWord)
        val response = requestIO {
            apiService.videoSearchFor(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }

    /**
     * 获取已收藏的视频列表
     */
    suspend fun getCollectedVideoList(
        pageNumber: Int,
        pageSize: Int
    ): VideoTotalListData?{
        val request: FindVideoListRequest = FindVideoListRequest(
            pageNumber = pageNumber,
            pageSize = pageSize
        )
        val response = requestIO {
            apiService.getFindVideoCollectList(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }

    /**
     * 开始视频阅读记录
     */
    suspend fun startVideoReadingRecord(videoId: String): String? {
        val request = VideoIdRequest(videoId = videoId)
        val response = requestIO {
            apiService.userVideoReadingRecordStart(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }

    /**
     * 结束视频阅读记录
     */
    suspend fun endVideoReadingRecord(recordsId: String): String? {
        // The start call uses VideoIdRequest and this end call uses
        // UserVideoReadingRequest. Both carry only videoId, which here holds the record id that
        // the start call answered.
        val request = UserVideoReadingRequest(videoId = recordsId)
        val response = requestIO {
            apiService.userVideoReadingRecordEnd(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }
    
    /**
     * 视频取消收藏
     */
    suspend fun deleteVideoFavorites(videoId: String): String? {
        // Removing a favourite uses its own request type and endpoint rather than
        // clickVideoCollect.
        val request = VideoDeleteFavoritesRequest(videoId = videoId)
        val response = requestIO {
            apiService.videoDeleteFavorites(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }

    /**
     * 获取图片列表
     */
    suspend fun getPictureList(pageNumber: Int, pageSize: Int): VideoPictureListData? {
        val request = FindVideoListRequest(pageNumber = pageNumber, pageSize = pageSize)
        val response = requestIO {
            apiService.pictureList(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }

    /**
     * 获取图片详情
     */
    suspend fun getPictureDetails(pictureId: String): PictureDetailsListData? {
        val request = PictureDetailsRequest(pictureId = pictureId)
        val response = requestIO {
            apiService.pictureDetails(request)
        }
        val result = handleResult(response)
        return checkResponse(result.code(), result.message(), result.body())
    }
}
