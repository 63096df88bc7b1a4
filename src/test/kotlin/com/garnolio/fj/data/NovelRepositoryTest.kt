/*
 * Calls NovelRepository against the server after login and checks each answer by the ids the
 * server's store holds. One test covers search, a classification page, a chapter page and
 * favourites. The other follows a VIP chapter that stays locked (ApiException 510 on opening, 500
 * on unlocking) until a rewarded ad is reported through AdRepository.serverCallback.
 */
package com.garnolio.fj.data

import com.garnolio.fj.ServerTest
import com.garnolio.fj.common.base.ApiException
import com.garnolio.fj.data.repository.AdRepository
import com.garnolio.fj.data.repository.NovelRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class NovelRepositoryTest : ServerTest() {

    private val repository = NovelRepository()

    @Test
    fun searchPagingAndFavouritesAnswerFromTheRequest() = runBlocking {
        // The repository calls need a logged-in user, so login() runs before any of them.
        login()
        assertEquals(listOf("2001", "2004"), repository.searchBooks("林溪").map { it.id })
        // finished novels of every category, most read first, two per page
        assertEquals(listOf("2003", "2001"), repository.fetchClassificationPage(1, 2, "0", "1", "1").list!!.map { it.id })
        // Page 2 with a page size of 2 for book 2002 holds its third and fourth chapters, 200203
        // and 200204.
        assertEquals(listOf("200203", "200204"), repository.fetchChapterList(2, 2, "2002").list.map { it.id })

        repository.addComicCollect("2002")
        repository.addComicCollect("2005")
        // deleteFavorite takes the ids as a bracketed string, here "[2002]". Only 2005 is left on
        // the list afterwards.
        repository.deleteFavorite("[2002]")
        assertEquals(listOf("2005"), repository.fetchFavoriteList(1, 10).list!!.map { it.id })
    }

    @Test
    fun aVipChapterOpensOnlyAfterARewardedAd() = runBlocking {
        login()
        // An empty chapter id opens the book where it stands; before any reading that is the
        // chapter with sort 1.
        assertEquals(1, repository.openChapter("2001", "").myInfo!!.sort)
        val locked = runCatching { repository.openChapter("2001", "200103") }.exceptionOrNull() as ApiException
        assertEquals(510, locked.code)
        // no ad watched yet: no unlock
        assertEquals(500, (runCatching { repository.fetchUserBookChapter("200103") }.exceptionOrNull() as ApiException).code)

        // Once the ad is reported, fetchUserBookChapter returns without an exception, and
        // openChapter then answers chapter 200103.
        AdRepository().serverCallback("12.5", "小说")
        repository.fetchUserBookChapter("200103")
        assertEquals("200103", repository.openChapter("2001", "200103").myInfo!!.id)
        // the chapter last read is where the book opens next, and the shelf shows it
        assertEquals(3, repository.openChapter("2001", "").myInfo!!.sort)
        assertEquals("第3章", repository.fetchBookshelf(1, 10).list!!.single().chapterTitle)
    }
}
