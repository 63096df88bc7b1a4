/*
 * The content server stand-in's short-video routes: the home feed, lists, search, details,
 * chapters (VIP chapters behind the membership or an ad unlock), favourites, watch history and
 * watching records.
 */
package contentserver

import com.google.gson.JsonObject

/** A video as a list item (VideoInfoData): without its chapters, with their count. */
private fun JsonObject.item() = list("chapters").size.let { count -> without("chapters").apply { addProperty("series", count) } }

private fun Call.video(id: String) = store.find("videos", id) ?: throw ApiError(500, "视频不存在")

private fun Call.videoPage(videos: List<JsonObject>) =
    mapOf("list" to videos.page(int("pageNumber", 1), int("pageSize", 10)).map { it.item() })

fun ContentServer.videoRoutes() {
    // one entry per video, at the chapter the user watched last (else the first)
    route("api/video/videoHomeList") { call ->
        store.list("videos").map { video ->
            val chapters = video.chapters()
            val last = call.userOrNull?.lastChapter?.get(video.str("id"))
            val chapter = chapters.firstOrNull { it.str("id") == last } ?: chapters.first()
            mapOf("videoId" to video.str("id"), "chapterId" to chapter.str("id"), "title" to chapter.str("title"),
                "videoTitle" to video.str("title"), "image" to video.str("image"), "src" to chapter.str("src"), "series" to chapters.size)
        }
    }
    route("api/video/getFindVideoList") { call -> call.videoPage(store.list("videos")) }
    route("api/video/videoSearchFor") { call ->
        val word = call.str("keyWord")
        store.list("videos").filter { word in it.str("title") }.map { it.item() }
    }
    route("api/video/clickVideo") { call ->
        val user = call.user
        val video = call.video(call.str("videoId"))
        video.addProperty("clicks", video.int("clicks") + 1)
        mapOf("videoInfo" to video.item(), "videoChapter" to video.chapters().map { it.without("src") },
            "favorites" to if (video.str("id") in user.favourites) "1" else "0", "videoShelf" to user.lastChapter[video.str("id")])
    }
    // chapterId "" plays the chapter watched last, else the first
    route("api/video/clickVideoChapter") { call ->
        mapOf("myInfo" to call.user.openChapter("drama", call.video(call.str("videoId")), call.str("chapterId"), "剧集不存在"))
    }
    route("api/video/userByVideoChapter") { call ->
        call.user.unlockWithAd(call.str("chapterId"))
        true
    }
    route("api/video/clickVideoCollect") { call ->
        call.user.favourites += call.video(call.str("videoId")).str("id")
        "true"
    }
    route("api/video/videoDeleteFavorites") { call ->
        call.user.removeFavourites(call.str("videoId"))
        "true"
    }
    route("api/video/getFindVideoCollectList") { call ->
        call.videoPage(call.user.favourites.reversed().mapNotNull { store.find("videos", it) })
    }
    // the videos watched, the latest first
    route("api/video/findShelfList") { call ->
        call.videoPage(call.user.lastChapter.keys.reversed().mapNotNull { store.find("videos", it) })
    }
    // takes a video id or one of its chapters' ids
    route("api/video/userVideoReadingRecordStart") { call ->
        val id = call.str("videoId")
        val video = store.list("videos").firstOrNull { v -> v.str("id") == id || v.list("chapters").any { it.str("id") == id } }
            ?: throw ApiError(500, "视频不存在")
        store.startRecord(call.user, video.str("id"))
    }
    // videoId carries the record id
    route("api/video/userVideoReadingRecordEnd") { call ->
        store.endRecord(call.user, call.str("videoId"))
        "true"
    }
}
