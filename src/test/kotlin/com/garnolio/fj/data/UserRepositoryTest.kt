/*
 * Logs box-1 in twice, once through the shared login helper and once through UserRepository, and
 * expects the same token both times. It then checks that getUserInfo names the stored user for
 * that token, with no comic expiry and riskStatus "0".
 */
package com.garnolio.fj.data

import com.garnolio.fj.ServerTest
import com.garnolio.fj.data.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UserRepositoryTest : ServerTest() {

    @Test
    fun boxIdLoginIssuesOneTokenPerDeviceAndTheTokenNamesTheUser() = runBlocking {
        val repository = UserRepository()
        val token = login("box-1")
        assertEquals(token, repository.loginWithBoxId("box-1", "7").token)
        val info = repository.getUserInfo()
        assertEquals(server.store.userByToken(token)!!.id, info.id)
        assertNull(info.comicModuleExpiry)
        assertEquals("0", info.riskStatus)
    }
}
