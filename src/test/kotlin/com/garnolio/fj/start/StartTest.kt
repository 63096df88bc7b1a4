package com.garnolio.fj.start

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garnolio.fj.ServerTest
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SplashActivity
import contentserver.str
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Set-up of the start and ad screen tests: the app is started from its launcher as a user starts
 * it, and each screen it opens is started in turn with the intent it was given.
 */
abstract class StartTest : ServerTest() {

    protected fun launch(): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).setup().get()

    /** Waits until [from] starts another screen and starts that one as the system would. */
    protected fun next(from: Activity): ActivityController<out Activity> {
        waitFor("${from.javaClass.simpleName} to open the next screen") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
    }

    /** Waits for the splash ad (the ad SDK's box in the splash's ad container). */
    protected fun splashAd(splash: SplashActivity) = waitFor("the splash ad") { splash.binding.openAds.childCount > 0 }

    /** From the launcher through the splash ad (shown for 3 s) to the screen the splash opens. */
    protected fun start(): ActivityController<out Activity> {
        val splash = launch()
        splashAd(splash)
        idle(3000)
        return next(splash)
    }

    /** A returning user (logged in, gender chosen on an earlier run) on the main screen. */
    @Suppress("UNCHECKED_CAST")
    protected fun openMain(): ActivityController<MainActivity> {
        login()
        SpUtil.putBoolean(app, "KEY_COUPON_SHOW", true)
        return start() as ActivityController<MainActivity>
    }

    /** The reports of one kind that the server has received so far. */
    protected fun logs(kind: String) = synchronized(server.store) { server.store.logs(kind) }

    /** The types of the ads the app reported shown under [trigger] (the server's ad records). */
    protected fun shown(trigger: String) =
        logs("syncAdRecord").filter { it.body.str("placementId") == trigger && it.body.str("clicked") == "false" }.map { it.body.str("adType") }

    /** The showing dialog of type [T], if any. */
    protected inline fun <reified T : Dialog> dialog(): T? = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    /** The visible text view under [root] that reads [text]. */
    protected fun text(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView -> root.takeIf { it.text.toString() == text }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { text(root.getChildAt(it), text) }
        else -> null
    }
}
