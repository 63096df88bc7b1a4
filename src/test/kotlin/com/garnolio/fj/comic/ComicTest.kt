/*
 * Shared steps of the comic and bookshelf tests: the main screen as the splash chain leaves it,
 * following the app to the screen an entry starts, a user's taps and pulls, and what a view shows.
 */
package com.garnolio.fj.comic

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ServerTest
import com.garnolio.fj.ad.Config
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.fragment.comic.ComicFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

abstract class ComicTest : ServerTest() {

    /** The main screen's controller, set by [mainScreen]. */
    lateinit var mainController: ActivityController<MainActivity>

    /**
     * Logs in (as the user "box-test"), loads the configuration and starts the ad SDK as the
     * splash chain does, then opens the main screen (its comic tab).
     */
    fun mainScreen(): MainActivity {
        runBlocking { App.getLoginViewModel().login("box-test", "7") }
        runBlocking { SystemRepository().loadAllConfiguration() }.sys?.ad?.let { Config.setAdConfig(it) }
        app.initAdSdk {}
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { mainController = it }.get()
    }

    /** The comic tab of [main]. */
    fun comicTab(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<ComicFragment>().single()

    /** Taps the entry [entry] of [main]'s 耽美 page once it shows, and starts the screen it opens. */
    inline fun <reified T : Activity> openFromHome(main: MainActivity, entry: Int): T {
        tapHomeEntry(main, entry)
        return next<T>(main).get()
    }

    fun tapHomeEntry(main: MainActivity, entry: Int) {
        waitFor("the comic tab") { main.findViewById<RecyclerView>(R.id.comicRecycler)?.adapter?.itemCount ?: 0 > 0 }
        main.findViewById<View>(entry).performClick()
    }

    /** The extras [from] passed to the screen it started last. */
    fun extrasOfNext(from: Activity): Map<String, Any?> =
        shadowOf(from).nextStartedActivity.extras!!.let { e -> e.keySet().associateWith { e.get(it) } }

    /** The row at [position] of [list], scrolled to and laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row at [position] of [list]. */
    fun tap(list: RecyclerView, position: Int) {
        row(list, position).performClick()
    }

    /** Pulls [layout] up as the user does to load the next page; the clock runs past its animation. */
    fun pullUp(layout: RefreshLayout) {
        layout.autoLoadMore()
        idle(2000)
    }

    /** Answers the TipDialog shown last: its confirm or its cancel button. */
    fun answerTip(confirm: Boolean) {
        ShadowDialog.getLatestDialog().findViewById<View>(if (confirm) R.id.юдПЕрКГфЛвжьмаЮгиц else R.id.РУИаСЦёЩ).performClick()
    }

    /** [labels] show the class labels at two lines at most: the first tap on [expand] shows them all. */
    fun assertLabelsExpandAtTheFirstTap(labels: LabelsView, expand: TextView) {
        assertEquals(listOf("全部", "热血", "恋爱", "悬疑", "奇幻"), texts(labels))
        expand.performClick()
        assertEquals(listOf("收起", 0), listOf(expand.text, labels.maxLines))
    }

    /** The texts of the shown text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
