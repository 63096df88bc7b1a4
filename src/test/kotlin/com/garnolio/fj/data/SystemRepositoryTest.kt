/*
 * Exercises SystemRepository against the server. Loading the configuration fills ConfigManager
 * with the ad id and the numberOfAds limit. versionUpdate answers an update for an older version
 * code and throws an ApiException carrying the envelope's code and message for a current one. A
 * stopped server gives ApiException code -1, and CrashHandler posts a crash to
 * uploadUserErrorLogs.
 */
package com.garnolio.fj.data

import appconfig.ConfigManager
import com.garnolio.fj.ServerTest
import com.garnolio.fj.common.base.ApiException
import com.garnolio.fj.common.utils.CrashHandler
import com.garnolio.fj.data.repository.SystemRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SystemRepositoryTest : ServerTest() {

    @Test
    fun configurationIsStoredAndTheUpdateIsOfferedOnlyToAnOlderApp() = runBlocking {
        val repository = SystemRepository()
        repository.loadAllConfiguration()
        assertEquals("7", ConfigManager.getSystemInfo()!!.ad!!.id)
        assertEquals(2, ConfigManager.getAdData()!!.numberOfAds)

        // Version code 1 is older than the server's 2, so an update is offered, with its download
        // URL on the server's base.
        val update = repository.versionUpdate("channel", "device", 1, "android")
        assertEquals(2, update.versionCode)
        assertTrue(update.downloadUrl!!.startsWith(server.base))
        // an up-to-date app: the envelope's code and message reach the caller
        val upToDate = runCatching { repository.versionUpdate("channel", "device", 2, "android") }.exceptionOrNull() as ApiException
        assertEquals(201 to "已是最新版本", upToDate.code to upToDate.msg)
    }

    @Test
    fun anUnreachableServerIsAnApiException() = runBlocking {
        // Stopping the server turns the request's connection failure into an ApiException rather
        // than a raw I/O error.
        server.stop()
        val e = runCatching { SystemRepository().openApp() }.exceptionOrNull()
        assertEquals(-1, (e as ApiException).code)
    }

    @Test
    fun aCrashIsReportedToTheServer() {
        // The handler is called directly instead of letting an exception escape, so the test
        // thread survives. single() requires exactly one report to be logged by the time the call
        // returns.
        CrashHandler.instance.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val report = server.store.logs("uploadUserErrorLogs").single().body
        assertEquals("error", report.get("errorType").asString)
        assertTrue(report.get("errorDetail").asString.contains("IllegalStateException: boom"))
    }
}
