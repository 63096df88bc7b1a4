package com.garnolio.fj.media

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garnolio.fj.App
import com.garnolio.fj.ServerTest
import com.garnolio.fj.ad.Config
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.fragment.comic.ComicFragment
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer

/**
 * What the novel, video and picture tests share: the state the start chain leaves (the server's
 * configuration loaded, the box-id login), the comic tab's pages of the main screen, taps on what
 * a screen shows, and the screens the app starts.
 */
abstract class MediaTest : ServerTest() {

    /**
     * Frames come with the clock (every 15 ms of it) rather than pushing it on: the picture
     * page's start button pulses without end, and each frame would otherwise move the clock.
     */
    @Before
    fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    /** Waits for [condition], letting the clock run in steps of 20 ms (frames, players, timers). */
    protected fun await(what: String, condition: () -> Boolean) = waitFor(what) { idle(20); condition() }

    /**
     * Loads the configuration, starts the ad SDK with its placements and logs in by box id, as the
     * start chain does. [modules] ("comic", "novel", "drama") are made active for the user first: a
     * paid membership, set by the tests only.
     */
    protected fun startApp(vararg modules: String) {
        modules.forEach { server.store.userByBoxId("box-media").expiry[it] = System.currentTimeMillis() + 86_400_000 }
        val config = runBlocking { SystemRepository().loadAllConfiguration() }
        Config.setAdConfig(config.sys!!.ad!!)
        app.initAdSdk {}
        waitFor("the ad SDK") { App.adInitialized }
        runBlocking { App.getLoginViewModel().login("box-media", config.sys!!.ad!!.id!!) }
    }

    /** Opens the main screen (its comic tab) and the tab's page [title] by its tab. */
    protected fun openPage(title: String): Pair<MainActivity, Fragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await("the comic tab") { main.supportFragmentManager.fragments.any { it is ComicFragment && it.view != null } }
        val comic = main.supportFragmentManager.fragments.filterIsInstance<ComicFragment>().first()
        comic.binding.tabLayout.getTabAt(comic.titles.indexOf(title))!!.select()
        idle(1000)
        val page = comic.fragments[comic.titles.indexOf(title)]
        await("the page $title") { page.view != null }
        return main to page
    }

    /** The shown view under [root] whose text is [text]. */
    protected fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps what shows [text] under [root]: the view itself or the row that holds it. */
    protected fun tap(root: View, text: String) {
        var view: View = find(root, text) ?: throw AssertionError("nothing shows $text")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }
}
