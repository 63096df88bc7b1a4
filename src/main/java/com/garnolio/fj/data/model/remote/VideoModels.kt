package com.garnolio.fj.data.model.remote

/* Short-video models: the home feed, lists, details, chapters, and the picture list. */

/** One video of the home feed, at the chapter to play. */
data class VideoData(
    val videoId: String? = null,
    val chapterId: String? = null,
    val title: String? = null,
    val videoTitle: String? = null,
    val image: String? = null,
    val src: String? = null,
    val series: Int = 0,
)

/** A video in a list; an empty title marks an ad slot. */
data class VideoInfoData(
    val id: String? = null,
    val title: String? = null,
    val image: String? = null,
    val desc: String? = null,
    val series: Int = 0,
)

data class VideoTotalListData(val list: MutableList<VideoInfoData>? = mutableListOf())

/**
 * A video's details: its chapters, whether it is a favourite (the server sends "1"/"0") and the
 * chapter last watched.
 */
data class VideoDetailsData(
    val videoInfo: VideoInfoData? = null,
    val videoChapter: List<VideoPlayData> = emptyList(),
    var favorites: Any? = null,
    val videoShelf: String? = null,
)

/** A chapter of a video; the catalogue also uses it for its numbered cells (name). */
data class VideoPlayData(
    val id: String? = null,
    val title: String? = null,
    var name: String? = null,
    var vip: Boolean? = null,
)

data class VideoDetailsChapterListData(val myInfo: VideoDetailsChapterInfo? = null)

/** The chapter to play: its stream address. */
data class VideoDetailsChapterInfo(val src: String? = null)

data class VideoPictureListData(val list: MutableList<VideoPictureItem>? = mutableListOf())

/** A picture set: its cover (pic) and name; id asks for its images. */
data class VideoPictureItem(val id: String? = null, val pic: String? = null, val name: String? = null)
