package com.garnolio.fj.mine

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.ServerTest
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import contentserver.User
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the mine area's tests: the logged-in user on the main screen's 我的 tab, and the screens
 * its rows open, started with the intents the app sends.
 */
abstract class MineTest : ServerTest() {

    lateinit var user: User

    lateinit var main: ActivityController<MainActivity>

    /** Logs in (on the server: [user]) and opens the mine tab of a freshly started main screen. */
    protected fun openMine(): MainActivity {
        user = server.store.userByToken(login())!!
        return startMain()
    }

    /**
     * Starts the main screen as the splash does, after the config that the splash loads, and
     * switches to the mine tab once it shows the user.
     */
    protected fun startMain(): MainActivity {
        runBlocking { SystemRepository().loadAllConfiguration() }
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        tab(R.id.navigation_mine)
        until("the mine tab shows the user") { text(main.get(), R.id.tv_nickname) == user.nickname }
        return main.get()
    }

    protected fun tab(id: Int) {
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
    }

    /** Coming back to the main screen from a screen it opened. */
    protected fun backToMain(): MainActivity = main.pause().resume().get()

    /** Clicks [id] on [from] and starts the screen that the click opens, with the app's intent. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Activity> open(from: Activity, id: Int): T {
        from.findViewById<View>(id).performClick()
        val intent = shadowOf(from).nextStartedActivity
        val screen = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Hands the result that [screen] finished with back to [caller], which started it for a result. */
    protected fun returnResult(caller: Activity, screen: Activity) =
        shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

    /** [waitFor] with the main looper's clock running (posted and delayed work, layout passes). */
    protected fun until(what: String, condition: () -> Boolean) = waitFor(what) {
        idle(50)
        condition()
    }

    protected fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()
}
