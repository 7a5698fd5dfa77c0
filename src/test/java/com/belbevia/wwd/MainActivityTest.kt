package com.belbevia.wwd

import android.content.Intent
import android.view.View
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.UserSessionReceiver
import com.belbevia.wwd.server.StandInServer
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment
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
import org.robolectric.shadows.ShadowLooper

/** The app's start as the launcher starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server get() = StandInServer.shared
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Read only for its effect: using the server sets wwd.server before the app builds any
        // client.
        server.url
        DataManager.getInstance(context).signOut()
    }

    /** Signs in through the app and completes the profile, as onboarding leaves it. */
    private fun signInWithProfile() = TestSession.user("dana")

    /**
     * setClass points any given intent at MainActivity; setup runs it through create, start and
     * resume.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)) =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(context, MainActivity::class.java)).setup()

    @Test
    fun aNewUserIsSentToLoginAndASignedInUserReachesTheHomeList() {
        val first = launch().get()
        // With no session, the first launch starts LoginActivity for a result.
        assertEquals(LoginActivity::class.java.name, shadowOf(first).nextStartedActivityForResult.intent.component?.className)

        signInWithProfile()
        val main = launch().get()
        // Waits until the nav host's child manager holds the first tab.
        TestSession.idleUntil { TestSession.tabs(main).fragments.isNotEmpty() }
        val tab = TestSession.tabs(main).fragments.first()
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
        // Only requests made after the broadcast are searched for the user refetch.
        val before = server.requests.size
        registered.broadcastReceiver.onReceive(main, update)
        TestSession.idleUntil { server.requests.drop(before).contains("GET /users/$userId") }

        // A 403 in the error body signs out; the start then opens login. The calls in flight answer first (a late
        // answer with the user would sign them back in).
        TestSession.settle()
        // Arms the server's one-time session end (both values 403) before the next launch, so that
        // launch's calls meet it.
        server.endSessionOnce = 403 to 403
        val next = launch().get()
        TestSession.idleUntil { shadowOf(next).peekNextStartedActivityForResult() != null }
        // The sign-out cleared the session before login was started.
        assertFalse(DataManager.getInstance(context).isValid())
        assertEquals(LoginActivity::class.java.name, shadowOf(next).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun aFriendRequestNotificationOpensTheFeedsTabAndManageFriends() {
        signInWithProfile()
        // The notification_type extra alone selects the routing.
        val main = launch(Intent(Intent.ACTION_MAIN).putExtra("notification_type", "friends_requested")).get()
        TestSession.idleUntil { main.supportFragmentManager.findFragmentByTag("ManageFriends") != null }
        // Tab index 1 is the feeds tab, as the bottom-bar test below confirms.
        assertEquals(1, main.currentTab)
        assertNotNull(main.supportFragmentManager.findFragmentByTag("ManageFriends"))
    }

    @Test
    fun theBottomBarsFeedsItemSwitchesTabsAndAScreenOpenedThereClosesWithOneBackTap() {
        signInWithProfile()
        val main = TestSession.main()
        main.binding.navView.findViewById<View>(R.id.navigation_feeds).performClick()
        TestSession.idleUntil("feeds tab") { TestSession.tabs(main).fragments.firstOrNull() is FriendsFeedsFragment }
        assertEquals(1, main.currentTab)
        TestSession.tabs(main).fragments.first().requireView().findViewById<View>(R.id.notifications_button).performClick()
        // isResumed, not just presence, so the back tap meets a screen that is fully shown.
        TestSession.idleUntil("notifications") { main.supportFragmentManager.findFragmentByTag("UserNotifications")?.isResumed == true }

        main.supportFragmentManager.findFragmentByTag("UserNotifications")!!.requireView().findViewById<View>(R.id.btnBack).performClick()
        // Runs the pending fragment transaction that the back tap posted.
        ShadowLooper.idleMainLooper()
        assertNull(main.supportFragmentManager.findFragmentByTag("UserNotifications"))
        // single() proves that one tap popped only the notifications screen and left the feeds tab
        // alone.
        assertTrue(TestSession.tabs(main).fragments.single() is FriendsFeedsFragment)
        assertEquals(1, main.currentTab)
    }
}
