/*
 * Drives ManageFriendFragment's invite flow inside a Robolectric activity. It checks the intent
 * each share channel opens and when a share is reported back to the server. open() stores the
 * activity controller in a field, so invite() and the pause/resume steps in a test must come after
 * open() in that same test. invite() calls inviteViaProvider, waits until an activity start is
 * queued and takes it. The share count comes from the requests the server recorded across the
 * test, so the assertions compare it with a baseline taken just before. The last test checks
 * InputDialogFragment on its own.
 */
package app.friends

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class InviteFriendsTest {
    /**
     * Set by open() and read by invite() and the lifecycle calls, so it always holds the activity
     * of the latest open() call.
     */
    private lateinit var controller: ActivityController<AppCompatActivity>

    private fun open(): ManageFriendFragment {
        // setup() takes the activity through create, start and resume, so a fragment can be
        // committed to it straight away.
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = ManageFriendFragment()
        // commitNow runs the transaction synchronously, so the fragment's view exists when open()
        // returns.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "ManageFriends").commitNow()
        return fragment
    }

    /** Invites through [provider] and gives the intent the share opened. */
    private fun invite(fragment: ManageFriendFragment, provider: String, todo: String? = null, phone: String? = null): Intent {
        fragment.inviteViaProvider(provider, todo, phone)
        val activity = shadowOf(controller.get())
        // The start may follow asynchronous work, so the helper waits for a queued intent. peek
        // leaves the intent queued, and nextStartedActivity then removes it, so the next invite()
        // sees only its own intent.
        TestSession.idleUntil { activity.peekNextStartedActivity() != null }
        return activity.nextStartedActivity
    }

    /**
     * Counts every share POST recorded so far, not just this test's most recent one, so the tests
     * take a before value first.
     */
    private fun sharedCount() = Friends.server.requests.count { it == "POST /invitations/share" }

    @Test
    fun smsInviteSendsTheLinkAndCountsItSharedOnReturn() {
        Friends.signIn("Me")
        val fragment = open()

        val sms = invite(fragment, "sms", phone = "01055556666")

        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:01055556666", sms.dataString)
        // The invite leaves its link in inviteLink; !! fails the test if no link was kept.
        val link = fragment.inviteLink!!
        assertTrue(sms.getStringExtra("sms_body")!!.endsWith("\n" + link))
        // Back from the SMS app, the link is registered as shared and forgotten.
        val before = sharedCount()
        // Pausing and resuming stands for coming back from the SMS app. The test then expects
        // exactly one share report and a cleared link.
        controller.pause().resume()
        TestSession.idleUntil { fragment.inviteLink == null }
        assertEquals(before + 1, sharedCount())
    }

    @Test
    fun eachChannelSharesTheLinkItsOwnWay() {
        Friends.signIn("Me")
        val fragment = open()

        // KakaoTalk is not there: the web sharer page for the feed template opens in a browser tab.
        val kakao = invite(fragment, "kakao")
        assertEquals(Intent.ACTION_VIEW, kakao.action)
        assertTrue(kakao.data!!.path!!.endsWith("talk/friends/picker/easylink"))
        // The link is percent-encoded inside validation_params, so the parameter is decoded before
        // the search.
        assertTrue(Uri.decode(kakao.data!!.getQueryParameter("validation_params"))!!.contains(fragment.inviteLink!!))

        val insta = invite(fragment, "insta", todo = "Run 5k")
        assertEquals("com.instagram.android", insta.`package`)
        assertTrue(insta.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(fragment.inviteLink!!))

        val other = invite(fragment, "other")
        assertEquals(Intent.ACTION_CHOOSER, other.action)
        val text = other.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.endsWith(fragment.inviteLink!!))
        // Coming back within seconds of the share sheet does not count as a share.
        val before = sharedCount()
        controller.pause().resume()
        // A fixed sleep gives any queued work time to run before checking that nothing changed;
        // waiting for a condition would not fit, since none should become true.
        Thread.sleep(200)
        assertNotNull(fragment.inviteLink)
        assertEquals(before, sharedCount())
        // Later it does.
        fragment.lastShareTime -= 10
        controller.pause().resume()
        TestSession.idleUntil { fragment.inviteLink == null }
        assertEquals(before + 1, sharedCount())
    }

    @Test
    fun inputDialogHandsBackTheTextOrNullAndCloses() {
        // This test signs nobody in and does not use the controller field.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Any?>()
        fun show(): InputDialogFragment {
            val dialog = InputDialogFragment()
            // Collects every result, so the final list also shows how many times onResult fired.
            dialog.onResult = { it: Any? -> results.add(it) }
            // The back stack entry lets the dialog remove itself; the last assertion expects no
            // fragment left under the tag.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, dialog, "Input").addToBackStack("Input").commit()
            activity.supportFragmentManager.executePendingTransactions()
            return dialog
        }

        var dialog = show()
        dialog.requireView().findViewById<EditText>(R.id.input).setText("Run 5k")
        dialog.requireView().findViewById<ImageView>(R.id.confirm_btn).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(dialog.isAdded)
        dialog = show()
        dialog.requireView().findViewById<ImageView>(R.id.confirm_btn).performClick()
        dialog = show()
        dialog.requireView().findViewById<Button>(R.id.cancel_btn).performClick()
        activity.supportFragmentManager.executePendingTransactions()

        // Of the three closings, only two reach onResult: the typed text and a single null.
        assertEquals(listOf("Run 5k", null), results)
        assertNull(activity.supportFragmentManager.findFragmentByTag("Input"))
    }
}
