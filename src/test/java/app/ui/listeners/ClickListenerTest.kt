/*
 * Runs the invitation flow across two sessions. One user makes an invite link for a to-do, and a
 * second user opens InvitationFragment with that link and taps its "c" button. The test then polls
 * the invitee's to-dos and the inviter's friendStatus together until both change. The suggested
 * to-do must arrive under its title, with recommended_by pointing at the inviter.
 */
package app.ui.listeners

import android.widget.Button
import app.comments.FeedsSession
import app.onboarding.InvitationFragment
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.TestSession.net
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.manager.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ClickListener 9: the invitation's "make friends and add" button. */
@RunWith(RobolectricTestRunner::class)
class ClickListenerTest {

    @Test
    @Suppress("UNCHECKED_CAST")
    fun theInvitationAddsTheSuggestedTodoUnderItsTitleAndBefriendsTheInviter() {
        val inviter = FeedsSession()
        // The invite is made with the "sms" provider and a to-do title, and only its url is kept
        // to stand in as the fragment's phone value.
        val link = (ok { net.makeInviteLink(mapOf("provider" to "sms", "todo" to "read a book"), it) } as Map<String, Any>)["url"] as String
        // The inviter's server record is wrapped in a User, so friendStatus can be read from the
        // same object the fragment holds.
        val inviterUser = User((ok { net.getUser(inviter.userId, it) } as Map<String, Any>).toMutableMap())
        val invitee = FeedsSession()
        // The link's to-do title reaches the screen as its inviterName (ShareInviteCallback).
        val fragment = InvitationFragment().apply { user = inviterUser; phone = link; inviterName = "read a book" }
        FeedsSession.host(fragment, LoginActivity::class.java)

        (fragment.binding!!.c as Button).performClick()
        var todos = listOf<Map<String, Any>>()
        idleUntil {
            todos = ok { net.getTodoItems(invitee.userId, mapOf("limit" to 50), it) } as List<Map<String, Any>>
            todos.isNotEmpty() && inviterUser.friendStatus == "accepted"
        }
        assertEquals(listOf("read a book"), todos.map { it["title"] })
        // recommended_by on the added to-do is a map whose id is the inviter's user id.
        assertEquals(inviter.userId, (todos[0]["recommended_by"] as Map<String, Any>)["id"])
    }
}
