/*
 * Exercises the short videos reached from the main screen's 短剧 page. The VideoFragment feed holds
 * VideoPlayFragment pages in a ViewPager, each with its own player. VideoDetailsActivity keeps one
 * page per episode, and VideoListActivity is opened by the feed's back button. openFeed sets main
 * and feed, which shownPage and playing then read, so those helpers need openFeed (or, in one
 * test, openPage) to run first. Waits go through play, which adds 100 ms of clock on each check so
 * the players advance. Favourites and records are checked in the fake server's store, reading
 * records under its lock.
 */
package com.garnolio.fj.media

import android.view.View
import com.garnolio.fj.R
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.video.VideoDetailsActivity
import com.garnolio.fj.ui.activity.video.VideoListActivity
import com.garnolio.fj.ui.fragment.comic.ComicFragment
import com.garnolio.fj.ui.fragment.video.VideoFragment
import com.garnolio.fj.ui.fragment.video.VideoPlayFragment
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Short videos: the feed of the main screen, a video's episodes, the video list. */
class VideoTest : MediaTest() {

    /**
     * Set by openFeed, or directly from openPage when a test starts on another tab; shownPage,
     * playing and next all read it.
     */
    private lateinit var main: MainActivity
    private lateinit var feed: VideoFragment

    /** Opens the feed page of the main screen and waits for its first video. */
    private fun openFeed(): VideoPlayFragment {
        val (activity, page) = openPage("短剧")
        main = activity
        feed = page as VideoFragment
        await("the feed") { shownPage()?.view != null }
        return shownPage()!!
    }

    /** The feed's page on screen (the one resumed). */
    private fun shownPage() = main.supportFragmentManager.fragments.filterIsInstance<VideoPlayFragment>().firstOrNull { it.isResumed }

    /**
     * A missing item or uri gives the text "null", so a wrong answer fails the equality check
     * instead of throwing.
     */
    private val Player.uri get() = currentMediaItem?.playbackProperties?.uri.toString()

    /** Lets the players run until [condition] holds. */
    private fun play(what: String, condition: () -> Boolean) = await(what) { idle(100); condition() }

    @Test
    fun theFeedPlaysItsFirstVideoGoesOnAtItsEndLoadsMoreAndRefreshes() {
        startApp()
        val first = openFeed()
        assertEquals("逆袭人生·共3集", first.binding.seriesText.text.toString())
        assertEquals("第1集", first.binding.titleText.text.toString())
        val player = first.binding.playerView.player!!
        assertEquals(server.base + "media/300101.mp4", player.uri)
        // Over a second of position means the clock has really driven playback, after which the
        // cover image must be gone.
        play("the first video playing") { player.currentPosition > 1000 }
        assertEquals(View.GONE, first.binding.img.visibility)
        // The seek bar's max is checked against a range around 3000 rather than one exact value.
        assertTrue(first.binding.seekBar.max in 2900..3100)
        assertTrue(first.binding.seekBar.progress > 0)
        // a tap pauses
        first.binding.playPauseButton.performClick()
        assertFalse(player.isPlaying)
        assertEquals(View.VISIBLE, first.binding.playIcon.visibility)
        first.binding.playPauseButton.performClick()
        // at its end the feed goes on to the next video
        play("the second video") { feed.binding.viewPager.currentItem == 1 }
        assertEquals(5, feed.binding.viewPager.adapter!!.itemCount)
        // a refresh replaces the videos (its answer sets a new pager adapter)
        val before = feed.binding.viewPager.adapter
        feed.binding.refreshLayout.autoRefresh()
        // State None also holds before the pull starts, so the adapter's identity change is what
        // marks the refresh answer's arrival.
        await("the refresh") { feed.binding.refreshLayout.state == RefreshState.None && feed.binding.viewPager.adapter !== before }
        idle(500)
        assertEquals(5, feed.binding.viewPager.adapter!!.itemCount)
        // the last video loads the next page
        feed.binding.viewPager.currentItem = 4
        play("the next page") { feed.binding.viewPager.adapter!!.itemCount == 10 }
    }

    /** The threads that the feed's pages run to move their seek bars. */
    private fun seekBarThreads() = Thread.getAllStackTraces().keys.filter { thread ->
        thread.stackTrace.any { it.className.startsWith(VideoPlayFragment::class.java.name) }
    }

    @Test
    fun theFeedsPagesLeftByARefreshStopMovingTheirSeekBars() {
        startApp()
        // The threads alive before the feed opens are noted so that only those started by its
        // pages are counted.
        val before = seekBarThreads()
        openFeed()
        val left = seekBarThreads() - before.toSet()
        assertTrue(left.isNotEmpty())
        val adapter = feed.binding.viewPager.adapter
        feed.binding.refreshLayout.autoRefresh()
        await("the refresh") { feed.binding.viewPager.adapter !== adapter }
        // The refresh drops the old adapter's pages; each of their threads must stop, checked by
        // polling isAlive.
        await("the left pages' threads ending") { left.none { it.isAlive } }
    }

    /** The feed's players that are playing. */
    private fun playing() = main.supportFragmentManager.fragments.filterIsInstance<VideoPlayFragment>().filter { it.binding.playerView.player!!.isPlaying }

    @Test
    fun theFeedPlaysOnlyWhileItsPageAndTheComicTabAreShown() {
        startApp()
        main = openPage("图片").first
        idle(1000)
        // After a second on 图片 no feed page exists yet, so any playing seen later began with the
        // 短剧 tab.
        assertTrue(main.supportFragmentManager.fragments.none { it is VideoPlayFragment })
        val comic = main.supportFragmentManager.fragments.filterIsInstance<ComicFragment>().first()
        comic.binding.tabLayout.getTabAt(comic.titles.indexOf("短剧"))!!.select()
        play("the feed playing") { playing().isNotEmpty() }
        comic.binding.tabLayout.getTabAt(comic.titles.indexOf("小说"))!!.select()
        // Switching to 小说 must pause every feed player within 200 ms.
        idle(200)
        assertTrue(playing().isEmpty())
        comic.binding.tabLayout.getTabAt(comic.titles.indexOf("短剧"))!!.select()
        // coming back, the user plays it again
        shownPage()!!.binding.playPauseButton.performClick()
        play("the feed playing again") { playing().isNotEmpty() }
        // Leaving the comic tab through the bottom navigation must stop playback too.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_mine
        idle(200)
        assertTrue(playing().isEmpty())
    }

    /** Opens the details of the feed's first video (逆袭人生, 3001) by its details button; its first episode plays. */
    private fun openDetails(): VideoDetailsActivity {
        openFeed().binding.detailsButton.performClick()
        val activity = next<VideoDetailsActivity>(main).get()
        // 逆袭人生 has three episodes, and the first page needs a view before playing(0) can read its
        // binding.
        await("the episodes") { activity.fragments.size == 3 && activity.fragments[0].view != null }
        activity.playing(0)
        return activity
    }

    /** The player of the details' episode [index], once it plays. */
    private fun VideoDetailsActivity.playing(index: Int): Player {
        // The size and view are checked before binding is read, so the condition touches a page
        // only once it has a view.
        play("episode ${index + 1} playing") { fragments.size > index && fragments[index].view != null && fragments[index].binding.playerView.player?.isPlaying == true }
        return fragments[index].binding.playerView.player!!
    }

    @Test
    fun detailsOpenWithTheEpisodesAndTheCataloguePicksOne() {
        startApp()
        val activity = openDetails()
        assertEquals("逆袭人生·第1集·共3集", activity.binding.videoTitleText.text.toString())
        assertEquals(server.base + "media/300101.mp4", activity.playing(0).uri)
        activity.binding.catalogueOpenButton.performClick()
        assertTrue(activity.binding.catalogueLayout.isShown)
        assertEquals("共3集", activity.binding.episodeCountText.text.toString())
        activity.binding.selectionTab.performClick()
        // With three episodes the selection tabs hold one range, 1-3.
        assertEquals("1-3", activity.binding.selectionTabLayout.getTabAt(0)!!.text.toString())
        await("the episode grid") { find(activity.binding.catalogueRecyclerView, "3") != null }
        // Picking 2 in the grid must play index 1, move the pager there, retitle, close the
        // catalogue and mark position 1.
        tap(activity.binding.catalogueRecyclerView, "2")
        assertEquals(server.base + "media/300102.mp4", activity.playing(1).uri)
        assertEquals(1, activity.binding.videoViewPager.currentItem)
        assertEquals("逆袭人生·第2集·共3集", activity.binding.videoTitleText.text.toString())
        assertFalse(activity.binding.catalogueLayout.isShown)
        assertEquals(1, activity.videoCatalogueAdapter!!.selectedPosition)
    }

    @Test
    fun theFavouriteTogglesOnAndOffOnTheServer() {
        startApp()
        val activity = openDetails()
        val user = server.store.userByBoxId("box-media")
        activity.binding.favoriteButton.performClick()
        // The button text carries the state (取消 while favoured, 追剧 otherwise), and the server's
        // list is checked only once it has changed.
        await("the favourite") { activity.binding.favoriteButton.text.toString() == "取消" }
        assertTrue("3001" in user.favourites)
        activity.binding.favoriteButton.performClick()
        await("no favourite") { activity.binding.favoriteButton.text.toString() == "追剧" }
        assertFalse("3001" in user.favourites)
    }

    @Test
    fun aVideoFavouredEarlierIsRemovedByTheButton() {
        startApp()
        // Favoured before the details open, so they load it as favoured and a single tap removes
        // it.
        server.store.userByBoxId("box-media").favourites += "3001"
        val activity = openDetails()
        // the server answers "1" for a favourite
        activity.binding.favoriteButton.performClick()
        await("no favourite") { "3001" !in server.store.userByBoxId("box-media").favourites }
        assertEquals("追剧", activity.binding.favoriteButton.text.toString())
    }

    @Test
    fun aLockedEpisodeShowsThePayDialogAndPlaysAfterTheAdRoute() {
        startApp()
        val activity = openDetails()
        // Without an active module the third episode is locked: moving to it raises the pay dialog
        // and keeps its cover shown.
        activity.binding.videoViewPager.currentItem = 2
        await("the pay dialog") { activity.payDialog!!.isShowing }
        assertEquals(View.VISIBLE, activity.fragments[2].binding.img.visibility)
        activity.payDialog!!.binding.lookAdsButton.performClick()
        // The ad route unlocks episode 3, whose clip plays, and the dialog is closed.
        assertEquals(server.base + "media/300103.mp4", activity.playing(2).uri)
        assertFalse(activity.payDialog!!.isShowing)
    }

    @Test
    fun aWatchingRecordEndsWhenBackClosesTheDetails() {
        startApp()
        openFeed().binding.detailsButton.performClick()
        // The controller is kept to drive the details' lifecycle by hand.
        val controller = next<VideoDetailsActivity>(main)
        controller.get().playing(0)
        // home and return: the details, shown again with the episode known, start a record
        controller.pause().stop().restart().resume()
        val open = { synchronized(server.store) { server.store.records.filter { it.contentId == "3001" && it.open } } }
        // Exactly one open record for 3001 is required, and its id must be the one the view model
        // got, since the record is ended by that id.
        await("an open record") { open().singleOrNull()?.id.let { it != null && it == controller.get().viewModel.userVideoReadingRecordStartResult().value } }
        controller.get().onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        // Back followed by destroy must close that record on the server.
        await("the record's end") { open().isEmpty() }
    }

    @Test
    fun theVideoListOpensFromTheFeedAndATapOpensDetails() {
        startApp()
        openFeed().binding.backButton.performClick()
        val list = next<VideoListActivity>(main).get()
        await("the videos") { find(list.binding.rvVideoList, "神医归来") != null }
        assertEquals(5, list.binding.rvVideoList.adapter!!.itemCount)
        // The episode count shows in the same row as its title, found through the title's parent.
        assertTrue(find(find(list.binding.rvVideoList, "逆袭人生")!!.parent as View, "共3集") != null)
        tap(list.binding.rvVideoList, "豪门千金")
        val activity = next<VideoDetailsActivity>(list).get()
        await("the episodes") { activity.binding.videoTitleText.text.startsWith("豪门千金") }
    }

    @Test
    fun anAdRowInARowThatAVideoLeftOpensNothing() {
        startApp()
        openFeed().binding.backButton.performClick()
        val list = next<VideoListActivity>(main).get()
        await("the videos") { find(list.binding.rvVideoList, "逆袭人生") != null }
        // a video without a title is an ad row: the first row is one after a refresh
        server.store.find("videos", "3001")!!.addProperty("title", "")
        list.binding.refreshLayout.autoRefresh()
        // The refresh has landed once 逆袭人生 is gone while 豪门千金 is still listed.
        await("the ad row") { find(list.binding.rvVideoList, "逆袭人生") == null && find(list.binding.rvVideoList, "豪门千金") != null }
        // The ad row has no title to find by text, so its view holder is reached by position 0.
        list.binding.rvVideoList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A click on the ad row starts no activity.
        assertNull(shadowOf(list).nextStartedActivity)
    }
}
