/*
 * Checks four behaviours under Robolectric against the shared test server: which analytics events
 * reach Mixpanel's local store, the MainActivity banner with and without an action, the toast that
 * tells an early user their sign-up number, and the mission bubble after a completed mission. Most
 * tests first sign a fresh user in through TestSession, so the app holds a session. They then
 * drive the app and run the main looper with TestSession.idleUntil until the expected state shows.
 * Event checks read the Mixpanel SDK's SQLite database directly.
 */
package com.belbevia.wwd

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.FragmentUtils
import java.time.Duration

/** Job 28: analytics events, the banner, the N-th user celebration and the mission bubble. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsAndMessagesTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val context get() = TestSession.context

    /** The event names Mixpanel has stored to send. */
    private fun tracked(): List<String> = try {
        // Returns each stored row's "event" name, in table order. Any exception, such as the
        // database or the events table not existing yet, gives an empty list, so a polling caller
        // simply tries again.
        SQLiteDatabase.openDatabase(context.getDatabasePath("mixpanel").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events", null).use { rows ->
                generateSequence { if (rows.moveToNext()) JSONObject(rows.getString(0)).getString("event") else null }.toList()
            }
        }
    } catch (e: Exception) {
        emptyList()
    }

    @Test
    fun eventsReachMixpanelCamelCasedAOnceOnlyEventOnceAndNoneForAnAdmin() {
        TestSession.user("tracked")
        // Stored under its camel-cased name, signupWelcomeSignin, as the assertion below expects.
        AnalyticManager.logEvent("signup_welcome_signin")
        AnalyticManager.logEvent("v2_friend_first_invite", mapOf("provider" to "sms"))
        // The same event with the same properties is logged a second time; only one stored copy is
        // expected.
        AnalyticManager.logEvent("v2_friend_first_invite", mapOf("provider" to "sms"))
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val hashed = TestSession.me.hashedphonenumber!!
        // A JSON array holding this user's hashed number marks them as an admin, so admin_tapped
        // must not be stored. The defaults are cleared right after, so later events are tracked
        // again.
        remoteConfig.setDefaultsAsync(mapOf("admin_hashed_phonenumbers" to "[\"$hashed\"]"))
        AnalyticManager.logEvent("admin_tapped")
        remoteConfig.setDefaultsAsync(emptyMap())
        AnalyticManager.logEvent("view_screen", mapOf("name" to "home"))
        // The wait keys on the last event logged. The store is then read once more for all the
        // assertions.
        TestSession.idleUntil("the events in Mixpanel") { "viewScreen" in tracked() }
        val events = tracked()
        assertTrue("signupWelcomeSignin" in events)
        // Camel-casing keeps the digit: v2_friend_first_invite becomes v2FriendFirstInvite.
        assertEquals(1, events.count { it == "v2FriendFirstInvite" })
        assertFalse("adminTapped" in events)
    }

    @Test
    fun aBannerShowsItsMessageAndActionThenSlidesAway() {
        TestSession.user("bannered")
        val main = TestSession.main()
        var undone = false
        // The trailing lambda is the banner's action; passing one makes the button show.
        main.showBanner("할 일을 삭제했어요", null) { undone = true }
        val banner = main.bannerView
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("할 일을 삭제했어요", banner.findViewById<TextView>(R.id.bannerText).text.toString())
        // Tapping the button runs the action and starts the banner's exit.
        banner.findViewById<Button>(R.id.bannerButton).performClick()
        assertTrue(undone)
        // 500 ms of looper time is enough for the slide-away to end in GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, banner.visibility)

        // Without an action there is no button, and the banner hides itself after 3 seconds.
        main.showBanner("반복 일정을 수정했어요", null, null)
        assertEquals(View.GONE, banner.findViewById<Button>(R.id.bannerButton).visibility)
        // 2500 ms and then 1000 ms bracket the 3-second auto-hide: the banner is still shown at
        // 2.5 s and gone by 3.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(View.VISIBLE, banner.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun anEarlyUserIsToldWhichUserTheyAreWhenSignUpEnds() {
        // Robolectric makes an application per test, while NetworkManager keeps the first one's context; the sign-in
        // stores the user's number where this test's application reads it, as in one app process.
        NetworkManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val number = TestSession.newNumber()
        TestSession.ok { TestSession.net.requestVerifyNumber(number, "KR", it) }
        // The verify answer's data carries "n". JSON numbers arrive as Double, so, for example,
        // 7.0 becomes 7.
        val n = ((TestSession.ok { TestSession.net.verifyCode(number, TestSession.server.codeFor(number)!!, "KR", it) } as Map<*, *>)["n"] as Double).toInt()
        // No profile has been completed yet, so MainActivity starts login for a result, and the
        // next line waits for that.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java)).setup().get()
        TestSession.idleUntil("login") { shadowOf(main).peekNextStartedActivityForResult() != null }
        val login = shadowOf(main).nextStartedActivityForResult
        // The profile is completed on the server while login is still open, as sign-up would leave
        // it.
        TestSession.ok {
            TestSession.net.updateMe(mapOf("username" to "early", "email" to "early@example.org", "agree" to 1,
                "profile" to mapOf("picture" to mapOf("url" to "https://cdn.example/early.jpg"))), true, it)
        }
        // Returning RESULT_OK with SIGNUP set to true is what leads to the celebration toast.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("SIGNUP", true))
        TestSession.idleUntil("the celebration") { ShadowToast.getLatestToast() != null }
        val message = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.apiServerMessage).text.toString()
        // The expected text is the nthuser_celebration_message resource filled with n, formatted
        // by FragmentUtils.formatNumber(n, false).
        assertEquals(context.getString(R.string.nthuser_celebration_message, FragmentUtils.formatNumber(n, false)), message)
    }

    @Test
    fun aNewlyCompletedMissionShowsTheMissionBubble() {
        TestSession.user("hacker")
        // The mission is completed on the server before MainActivity starts, so it is already done
        // when the home screen loads.
        TestSession.ok { TestSession.net.completeMissionWithIds(listOf("hack"), it) }
        val main = TestSession.main()
        TestSession.idleUntil("the mission bubble") { main.binding.missionBubble.visibility == View.VISIBLE }
        // Besides the general bubble, the "hack" mission's own bubble and its completion text are
        // shown.
        assertEquals(View.VISIBLE, main.binding.hackBubble.visibility)
        assertEquals(context.getString(R.string.bubble_mission_completed_hack), main.binding.bubbleText.text.toString())
    }
}
