/*
 * Checks that when the shared server rejects a call for a stale session, the network manager posts
 * to /auth/token, stores a new access token and resends the call at most once. Each test signs a
 * number in with requestVerifyNumber and verifyCode, then changes server state and records the
 * requests made during one getMe call. The server is shared between tests, so changed settings are
 * put back in finally blocks.
 */
package com.belbevia.wwd.manager

import com.belbevia.wwd.TestSession.call
import com.belbevia.wwd.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HandleApiResponseTest {
    private val server = StandInServer.shared
    private val context = RuntimeEnvironment.getApplication()

    /** The requests the server saw while [block] ran. */
    private fun served(block: () -> Unit): List<String> {
        // Requests are found by position: with 5 recorded before and 8 after, drop(5) leaves the 3
        // made during block.
        val before = server.requests.size
        block()
        return server.requests.drop(before)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetriedOnlyAfterARefresh() {
        val network = NetworkManager.getInstance(context)
        val dataManager = DataManager.getInstance(context)
        // Signing in asks the server for a code, then sends back the code it issued for that
        // number; this fills me and the access token.
        call { network.requestVerifyNumber("01055501234", "KR", it) }
        call { network.verifyCode("+821055501234", server.codeFor("01055501234")!!, "KR", it) }
        val userId = dataManager.me!!.userId!!
        val token = dataManager.getAccessToken()

        server.expireAccessTokens()
        var answer: Pair<ResponseData?, Throwable?>? = null
        val refreshed = served { answer = call { network.getMe(it) } }
        assertNull(answer!!.second)
        assertEquals(userId, (answer!!.first!!.data as Map<*, *>)["id"])
        // substringBefore('?') drops query strings, so only the method and path are compared.
        assertEquals(listOf("GET /users/$userId", "POST /auth/token", "GET /users/$userId"), refreshed.map { it.substringBefore('?') })
        assertNotEquals(token, dataManager.getAccessToken())

        // When the server refuses the retried call too, it is not sent a third time.
        server.accessTokenLifetime = 0
        server.expireAccessTokens()
        // finally restores the lifetime even if the call throws, since later calls share this
        // server.
        val refused = try { served { answer = call { network.getMe(it) } } } finally { server.accessTokenLifetime = 3600 }
        assertEquals(null to "Unauthorized", answer!!.first to answer!!.second?.message)
        assertEquals(listOf("GET /users/$userId", "POST /auth/token", "GET /users/$userId"), refused.map { it.substringBefore('?') })

        // When the refresh fails the call ends with Unauthorized and is not sent again.
        dataManager.setRefreshToken("not-a-refresh-token")
        server.expireAccessTokens()
        val failed = served { answer = call { network.getMe(it) } }
        assertEquals(null to "Unauthorized", answer!!.first to answer!!.second?.message)
        assertEquals(listOf("GET /users/$userId", "POST /auth/token"), failed.map { it.substringBefore('?') })
    }

    @Test
    fun code440InASuccessfulReplyRefreshesTheTokenAndRetries() {
        val network = NetworkManager.getInstance(context)
        val dataManager = DataManager.getInstance(context)
        call { network.requestVerifyNumber("01055504400", "KR", it) }
        call { network.verifyCode("+821055504400", server.codeFor("01055504400")!!, "KR", it) }
        val userId = dataManager.me!!.userId!!
        val token = dataManager.getAccessToken()

        // Expected requests match the expired-token case, so this one-time 200/440 reply is
        // handled the same way.
        server.endSessionOnce = 200 to 440
        var answer: Pair<ResponseData?, Throwable?>? = null
        val refreshed = served { answer = call { network.getMe(it) } }
        assertNull(answer!!.second)
        assertEquals(userId, (answer!!.first!!.data as Map<*, *>)["id"])
        assertEquals(listOf("GET /users/$userId", "POST /auth/token", "GET /users/$userId"), refreshed.map { it.substringBefore('?') })
        assertNotEquals(token, dataManager.getAccessToken())
    }
}
