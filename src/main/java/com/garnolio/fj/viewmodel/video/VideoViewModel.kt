package com.garnolio.fj.viewmodel.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.PictureDetailsListData
import com.garnolio.fj.data.model.remote.VideoData
import com.garnolio.fj.data.model.remote.VideoPictureListData
import com.garnolio.fj.data.model.remote.VideoTotalListData
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.data.repository.VideoRepository

/**
 * The short-video feed (one playable chapter per video), the list of all videos, and the picture
 * sets with their images.
 */
class VideoViewModel : BaseViewModel() {

    private val repository = VideoRepository()
    private val systemRepository = SystemRepository()

    private val feed = MutableLiveData<List<VideoData>>()
    private val videoList = MutableLiveData<VideoTotalListData>()
    private val pictureList = MutableLiveData<VideoPictureListData>()
    private val pictureDetails = MutableLiveData<PictureDetailsListData>()

    fun feedResult(): LiveData<List<VideoData>> = feed
    fun videoListResult(): LiveData<VideoTotalListData> = videoList
    fun pictureListResult(): LiveData<VideoPictureListData> = pictureList
    fun pictureDetailsResult(): LiveData<PictureDetailsListData> = pictureDetails

    /** The feed's videos, each at the chapter to play. */
    fun fetchData() = launch {
        feed.value = repository.getVideoHomeList().orEmpty().filterNotNull()
    }

    /** Reports a video the player could not play: the chapter, the module and the video. */
    fun reportPlayError(videoId: String, chapterId: String, module: String) = launch {
        systemRepository.resourceAnomaly(chapterId, module, videoId)
    }

    fun getVideoList(page: Int, size: Int) = launch {
        videoList.value = repository.getVideoList(page, size) ?: VideoTotalListData()
    }

    fun getPictureList(page: Int, size: Int) = launch {
        pictureList.value = repository.getPictureList(page, size) ?: VideoPictureListData()
    }

    fun getPictureDetails(pictureId: String) = launch {
        pictureDetails.value = repository.getPictureDetails(pictureId) ?: PictureDetailsListData()
    }
}
