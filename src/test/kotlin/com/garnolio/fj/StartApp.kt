package com.garnolio.fj

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The app's start command (README, "Start"), not one of the tests:
 *
 *     mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Starts the content server stand-in and the app under Robolectric from its launcher activity as
 * a first run, and goes where the app goes: each activity the app starts is started in turn and
 * what it shows is printed (its name, the texts of its visible views, dialogs and toasts). The
 * user's part is played on the way: on the ad wall the ad button is pressed until the wall lets
 * the user in, on the gender choice a gender is picked, on the main screen the four tabs are
 * switched. Time runs as on a device (the main looper's clock follows real time).
 * -DstatusType=N serves that ad status instead of the seed's "2" (the main screen's ads dialog
 * after the gender choice): e.g. 3, the "watch ads to enter" wall before the main screen.
 */
class StartApp : ServerTest() {

    private val printedDialogs = mutableSetOf<Dialog>()

    private var toasts = 0

    @Test
    fun start() {
        System.getProperty("statusType")?.let {
            server.store.obj("config").getAsJsonObject("advertisement").addProperty("statusType", it)
        }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            val activity = Robolectric.buildActivity(
                Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
            ).setup().get()
            intent = when (activity.javaClass.simpleName) {
                "SplashAdsActivity" -> watchAds(activity)
                "GenderSelectActivity" -> {
                    run(activity, 1000) { false }
                    print(activity)
                    activity.findViewById<View>(R.id.tv_female).performClick()
                    println("  (picked 女)")
                    next(activity)
                }
                "MainActivity" -> {
                    switchTabs(activity)
                    null
                }
                else -> next(activity)
            }
        }
    }

    /** Presses the wall's ad button whenever its cooldown allows, until the wall opens the next screen. */
    private fun watchAds(activity: Activity): Intent? {
        run(activity, 1000) { false }
        print(activity)
        repeat(10) {
            activity.findViewById<View>(R.id.button)?.performClick()
            println("  (pressed the ad button)")
            run(activity, 3500) { shadowOf(activity).peekNextStartedActivity() != null }
            shadowOf(activity).nextStartedActivity?.let { return it }
            print(activity)
        }
        return null
    }

    private fun switchTabs(activity: Activity) {
        run(activity, 2000) { false }
        print(activity)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        for (tab in listOf(R.id.navigation_book, R.id.navigation_vip, R.id.navigation_mine, R.id.navigation_comic)) {
            navigation.selectedItemId = tab
            run(activity, 1500) { false }
            println("  (tab ${navigation.menu.findItem(tab).title})")
            print(activity)
            // leaving the VIP tab in the coupon hour asks first: close the dialog to go on
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.anim_view) != null }?.let {
                it.findViewById<View>(R.id.close_view).performClick()
                println("  (closed the dialog)")
                run(activity, 1500) { false }
                print(activity)
            }
        }
    }

    /** Runs the app until the activity starts another (at most 20 s), which it returns. */
    private fun next(activity: Activity): Intent? {
        run(activity, 20_000) { shadowOf(activity).peekNextStartedActivity() != null }
        print(activity)
        return shadowOf(activity).nextStartedActivity
    }

    /** Lets [ms] of time pass on the main looper in step with real time, or less once [done] holds. */
    private fun run(activity: Activity, ms: Long, done: () -> Boolean) {
        var left = ms
        while (left > 0 && !done()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            left -= 20
        }
    }

    private fun print(activity: Activity) {
        println("${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}")
        ShadowDialog.getShownDialogs().filter { it.isShowing && printedDialogs.add(it) }.forEach {
            println("  dialog ${it.javaClass.simpleName}: ${texts(it.window!!.decorView)}")
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }?.replace("\n", " "))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
