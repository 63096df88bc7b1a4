/*
 * Shared steps of the VIP tests: the main screen as the splash chain leaves it, opened on its 会员
 * tab; a list's row; and what the locked chapters of the three modules answer.
 */
package com.garnolio.fj.vip

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.ServerTest
import com.garnolio.fj.common.base.ApiException
import com.garnolio.fj.data.repository.ComicRepository
import com.garnolio.fj.data.repository.NovelRepository
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.data.repository.VideoRepository
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.fragment.vip.VipFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

abstract class VipTest : ServerTest() {

    lateinit var main: ActivityController<MainActivity>

    /** Logs in and loads the configuration as the splash chain does, then opens the main screen's 会员 tab and waits for its prices (or [ready]). */
    fun vipTab(ready: VipFragment.() -> Boolean = { binding.tvVipTitle.text.isNotEmpty() }): VipFragment {
        login()
        runBlocking { SystemRepository().loadAllConfiguration() }
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_vip
        waitFor("the 会员 tab") {
            main.get().supportFragmentManager.fragments.filterIsInstance<VipFragment>().any { it.ready() }
        }
        return main.get().supportFragmentManager.fragments.filterIsInstance<VipFragment>().single()
    }

    /** The shown row [position] of [list], once the list has it. */
    fun row(list: RecyclerView, position: Int): View {
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** What a VIP chapter of a comic, a novel and a short drama answers the user: 510 while locked, else 200. */
    fun lockedChapters(): List<Int> = runBlocking {
        listOf(
            runCatching { ComicRepository().comicUserClicksOnComic("100103", "1001") },
            runCatching { NovelRepository().openChapter("2001", "200104") },
            runCatching { VideoRepository().clickVideoChapter("3002", "300203") },
        ).map { (it.exceptionOrNull() as ApiException?)?.code ?: 200 }
    }
}
