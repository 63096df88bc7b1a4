/*
 * Robolectric test of App. It checks that the application is the App singleton and that
 * CrashHandler is the default uncaught-exception handler. It also checks that App tracks the
 * current activity and starts KeepAliveService once the process reaches the foreground.
 */
package com.garnolio.fj

import android.app.Activity
import android.content.ComponentName
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.RuntimeEnvironment
import com.garnolio.fj.common.utils.CrashHandler
import com.garnolio.fj.service.KeepAliveService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AppTest : ServerTest() {

    @Test
    fun appFromManifestTracksActivitiesObservesTheProcessAndCatchesCrashes() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.instance)
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler())

        // setup() runs create, start and resume, which makes this activity the current one and
        // moves the process lifecycle to at least STARTED.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(controller.get(), App.getCurrentActivity())
        assertTrue(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        // the process came to the foreground: the keep-alive service was started
        assertEquals(
            ComponentName(app, KeepAliveService::class.java),
            shadowOf(app).nextStartedService.component
        )

        // After pause, App no longer reports a current activity.
        controller.pause()
        assertNull(App.getCurrentActivity())
    }
}
