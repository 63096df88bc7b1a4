package com.garnolio.fj

import android.app.Activity
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import appconfig.ConfigManager
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.ui.activity.MainActivity
import contentserver.ContentServer
import kotlinx.coroutines.runBlocking
import java.net.BindException
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Base of the tests that run the app against the content server stand-in: before each test the
 * app is started (androidx.startup as the manifest sets it up) and a fresh server listens on the
 * port of R.string.api_base_url; after it the server stops.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {

    lateinit var server: ContentServer

    val app: App get() = App.instance

    @Before
    fun startServer() {
        // Objects keep their state from one test to the next in the same sandbox: start clean.
        ConfigManager::class.java.declaredFields.filter { it.name == "systemInfo" || it.name == "adData" }
            .forEach { it.isAccessible = true; it.set(ConfigManager, null) }
        App.adInitialized = false
        App.hasEnteredMain = false
        MainActivity.isGoVip = false
        MainActivity.isSplashGoVip = false
        MainActivity.goWechat = false
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.garnolio.fj.androidx-startup")
        val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port
        server = ContentServer(port)
        // another test run on this machine may hold the port for a while: wait for it
        val end = System.currentTimeMillis() + 180_000
        while (true) {
            try {
                server.start()
                break
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(50)
            }
        }
    }

    /**
     * androidx.startup and ProcessLifecycleOwner are process singletons that outlive a test's
     * Application (and the activities it left started): forget them after each test, so that the
     * next test's App observes a clean process lifecycle, attached by its own provider set-up, as
     * at a real start.
     */
    private fun resetProcessLifecycle() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        fun set(name: String, value: Any) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set("startedCounter", 0)
        set("resumedCounter", 0)
        set("pauseSent", true)
        set("stopSent", true)
        set("registry", LifecycleRegistry(owner))
    }

    @After
    fun stopServer() {
        server.stop()
        resetProcessLifecycle()
    }

    /** Idles the main looper until [condition] holds; fails with [what] after [timeoutMs]. */
    protected fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for: $what")
            Thread.sleep(20)
        }
    }

    /** Lets [ms] pass on the main looper's clock (animations, delayed work, the players' threads). */
    protected fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Gives the app's requests in flight half a second, before checking that something did not happen. */
    protected fun settle() = repeat(25) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until none of the app's requests is in flight, then gives their answers the main looper. */
    protected fun awaitRequests() {
        val retrofit = RetrofitConfig::class.java.getDeclaredField("retrofit\$delegate").apply { isAccessible = true }.get(RetrofitConfig) as Lazy<*>
        val dispatcher = ((retrofit.value as Retrofit).callFactory() as OkHttpClient).dispatcher()
        waitFor("the requests in flight") { dispatcher.runningCallsCount() == 0 }
        settle()
    }

    /** The text of the latest toast, once the main looper has shown the toasts posted to it. */
    protected fun latestToast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Logs in by box id as the app does and keeps the token for the following requests. */
    protected fun login(boxId: String = "box-test"): String = runBlocking {
        UserRepository().loginWithBoxId(boxId, "7").token!!.also { SpUtil.putString(app, "TOKEN", it) }
    }
}

/** Starts the screen [from] started last, with the intent it passed, as the system would, after checking its class. */
inline fun <reified T : Activity> next(from: Activity): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    assertNotNull("no screen started", intent)
    assertEquals(T::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(T::class.java, intent).setup()
}
