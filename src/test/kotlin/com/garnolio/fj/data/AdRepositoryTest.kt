/*
 * Records two ad shows through AdRepository.syncAdRecord after the configuration is loaded, then
 * reads the bodies the server logged for syncAdRecord. The boolean argument arrives as
 * exceededLimit "0" for false and "1" for true. The ecpm given in AdEcpmInfo is sent unchanged.
 */
package com.garnolio.fj.data

import com.garnolio.fj.ServerTest
import com.garnolio.fj.data.repository.AdRepository
import com.garnolio.fj.data.repository.SystemRepository
import com.quatetia.adadapter.model.AdEcpmInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AdRepositoryTest : ServerTest() {

    @Test
    fun adShowsAreRecordedAgainstTheConfiguredLimit() = runBlocking {
        // The configuration has to be loaded before the ad records are synced, because the limit
        // they are counted against comes from it.
        SystemRepository().loadAllConfiguration() // numberOfAds 2
        val repository = AdRepository()
        val info = AdEcpmInfo(placementId = "p-reward", ecpm = "12.5", adType = "reward")
        repository.syncAdRecord(info, "device", "1", "p-reward", 1, false, "u1")
        repository.syncAdRecord(info, "device", "1", "p-reward", 2, true, "u1")
        val records = server.store.logs("syncAdRecord").map { it.body }
        // The order of the log follows the order of the calls: the first record (false) gives "0"
        // and the second (true) gives "1".
        assertEquals(listOf("0", "1"), records.map { it.get("exceededLimit").asString })
        assertEquals("12.5", records[0].get("ecpm").asString)
    }
}
