/*
 * Walks VideoRepository through a logged-in user's lists, search, chapter clicks and favourites
 * against the server. Each answer is checked against what the store holds after the calls made
 * before it.
 */
package com.garnolio.fj.data

import com.garnolio.fj.ServerTest
import com.garnolio.fj.common.base.ApiException
import com.garnolio.fj.data.repository.VideoRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class VideoRepositoryTest : ServerTest() {

    @Test
    fun listsDetailsChaptersAndFavouritesAnswerFromTheRequest() = runBlocking {
        login()
        val repository = VideoRepository()
        // Pages 1 and 2 with a page size of 3 hold 3 and 2 videos, so five videos in all.
        assertEquals(listOf(3, 2), listOf(1, 2).map { repository.getVideoList(it, 3)!!.list!!.size })
        assertEquals(listOf("穿越之后"), repository.searchVideos("穿越")!!.map { it!!.title })

        val src = repository.clickVideoChapter("3002", "300202")!!.myInfo!!.src!!
        assertEquals(server.base + "media/300202.mp4", src)
        // Chapter 300202 answers a media URL, while 300203 answers ApiException 510.
        assertEquals(510, (runCatching { repository.clickVideoChapter("3002", "300203") }.exceptionOrNull() as ApiException).code)

        repository.clickVideoCollect("3002")
        val details = repository.clickVideo("3002")!!
        // After collecting, the details show favourites "1" and the shelf at 300202, the chapter
        // clicked earlier in this test.
        assertEquals("1" to "300202", details.favorites to details.videoShelf)
        assertEquals("300202", repository.getVideoHomeList()!!.first { it!!.videoId == "3002" }!!.chapterId)
        repository.deleteVideoFavorites("3002")
        // Deleting the only collected video leaves an empty collected list.
        assertEquals(0, repository.getCollectedVideoList(1, 10)!!.list!!.size)
    }
}
