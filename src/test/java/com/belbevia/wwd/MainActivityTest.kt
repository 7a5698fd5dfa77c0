package com.belbevia.wwd

import android.content.Intent
import android.os.Looper
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.UserSessionReceiver
import com.belbevia.wwd.server.StandInServer
import com.belbevia.wwd.ui.todolist.TodoListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The app's start as the launcher starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server get() = StandInServer.shared
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.url
        DataManager.getInstance(context).signOut()
    }

    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            check(System.currentTimeMillis() < until) { "timed out" }
        }
    }

    private fun call(block: ((ResponseData?, Throwable?) -> Unit) -> Unit) {
        var answered = false
        block { _, e -> assertNull(e?.toString(), e); answered = true }
        idleUntil { answered }
    }

    /** Signs in through the app and completes the profile, as onboarding leaves it. */
    private fun signInWithProfile() {
        val net = NetworkManager.getInstance(context)
        val number = "+8210%08d".format(30000000 + System.nanoTime() % 1000000)
        call { net.requestVerifyNumber(number, "KR", it) }
        call { net.verifyCode(number, server.codeFor(number)!!, "KR", it) }
        call {
            net.updateMe(mapOf("username" to "dana", "email" to "dana@example.org", "agree" to 1,
                "profile" to mapOf("picture" to mapOf("url" to "https://cdn.example/p.jpg"))), true, it)
        }
    }

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)) =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(context, MainActivity::class.java)).setup()

    @Test
    fun aNewUserIsSentToLoginAndASignedInUserReachesTheHomeList() {
        val first = launch().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(first).nextStartedActivityForResult.intent.component?.className)

        signInWithProfile()
        val main = launch().get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.isNotEmpty() }
        val tab = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.first()
        assertTrue(tab is TodoListFragment)
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }

    @Test
    fun aSessionUpdateRefetchesTheUserAndTheServerEndingTheSessionSignsOutToLogin() {
        signInWithProfile()
        val userId = DataManager.getInstance(context).me!!.userId!!
        val main = launch().get()
        // Android hands a receiver registered on an activity that activity as its context (Robolectric the activity's
        // base context), so the registered receiver is called as Android calls it.
        val registered = shadowOf(context).registeredReceivers.single { it.broadcastReceiver is UserSessionReceiver }
        val update = Intent("com.belbevia.wwd.USER_SESSION_UPDATE")
        assertTrue(registered.intentFilter.matchAction(update.action))
        val before = server.requests.size
        registered.broadcastReceiver.onReceive(main, update)
        idleUntil { server.requests.drop(before).contains("GET /users/$userId") }

        // A 403 in the error body signs out; the start then opens login.
        server.endSessionOnce = 403 to 403
        val next = launch().get()
        idleUntil { shadowOf(next).peekNextStartedActivityForResult() != null }
        assertFalse(DataManager.getInstance(context).isValid())
        assertEquals(LoginActivity::class.java.name, shadowOf(next).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun aFriendRequestNotificationOpensTheFeedsTabAndManageFriends() {
        signInWithProfile()
        val main = launch(Intent(Intent.ACTION_MAIN).putExtra("notification_type", "friends_requested")).get()
        idleUntil { main.supportFragmentManager.findFragmentByTag("ManageFriends") != null }
        assertEquals(1, main.currentTab)
        assertNotNull(main.supportFragmentManager.findFragmentByTag("ManageFriends"))
    }
}
