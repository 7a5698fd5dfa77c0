/*
 * Checks that an invite link leads to the InvitationFragment and that its button befriends the
 * inviter. It covers a signed-in user opening the link and a new user signing up with the link
 * saved. Friends creates the inviter and asks the server for a kakao invitation URL. The first
 * half opens MainActivity with a VIEW intent for the link. The second half saves the link in
 * LINK_DATA preferences and runs LoginActivity's sign-up until WelcomeFragment.handleInviteLink
 * shows the invitation.
 */
package com.belbevia.wwd

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.friends.Friends
import app.onboarding.InvitationFragment
import app.onboarding.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URLEncoder

/** Jobs 1 and 6: an invite link opens the app on the invitation, which befriends the inviter. */
@RunWith(RobolectricTestRunner::class)
class InviteLinkTest {
    private val context get() = TestSession.context

    @Test
    fun aKakaoInviteWithoutATodoOffersFriendshipOnlySignedInOrSigningUp() {
        // Gives the inviter's id and the token used for the invitation request below.
        val (inviterId, token) = Friends.user("inviter")
        val link = (Friends.call("POST", "/invitations", token, mapOf("provider" to "kakao")) as Map<*, *>)["url"] as String
        TestSession.user("invitee")
        // The invitation URL is URL-encoded into the link parameter, so its own "?" and "&" do not
        // split the outer query. from_userid names the inviter.
        val uri = "kakaoKAKAO_APP_KEY://kakaolink?from_userid=$inviterId&provider=kakao&link=" + URLEncoder.encode(link, "UTF-8")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(context, MainActivity::class.java)).setup().get()
        // The fragment exists before its view does, so the wait is for a view, not just the tag.
        TestSession.idleUntil("the invitation") { main.supportFragmentManager.findFragmentByTag("Invitation")?.view != null }
        val invitation = main.supportFragmentManager.findFragmentByTag("Invitation") as InvitationFragment
        assertTrue(invitation.requireView().findViewById<TextView>(R.id.username).text.startsWith("inviter"))
        // No suggested to-do: its row stays hidden and the button only makes friends.
        assertEquals(View.GONE, invitation.binding!!.f.visibility)
        (invitation.binding!!.c as Button).performClick()
        // Each poll is a full server call through ok, repeated until the inviter's friendship with
        // this user reads "accepted".
        TestSession.idleUntil("the friendship") {
            ((TestSession.ok { TestSession.net.getUser(inviterId, it) } as Map<*, *>)["friends"] as? Map<*, *>)?.get("status") == "accepted"
        }
        // Accepting added no to-do for the invitee; up to 50 are fetched and the list must be
        // empty.
        assertEquals(emptyList<Any>(), TestSession.ok { TestSession.net.getTodoItems(TestSession.me.userId!!, mapOf("limit" to 50), it) })

        // The same link kept through sign-up reaches the invitation from the welcome step.
        TestSession.data.signOut()
        TestSession.user("newcomer")
        // These two keys hold the link and the inviter as they would be kept across sign-up.
        context.getSharedPreferences("LINK_DATA", 0).edit().putString("inviteLink", link).putString("fromUserId", inviterId).apply()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.startSignup()
        TestSession.idleUntil("the welcome step") { login.supportFragmentManager.findFragmentByTag("WelcomeSignup")?.view != null }
        // handleInviteLink returns true when it finds the saved link and goes on to the
        // invitation.
        assertTrue((login.supportFragmentManager.findFragmentByTag("WelcomeSignup") as WelcomeFragment).handleInviteLink())
        TestSession.idleUntil("the invitation") { login.supportFragmentManager.findFragmentByTag("Invitation")?.view != null }
        assertEquals(View.GONE, (login.supportFragmentManager.findFragmentByTag("Invitation") as InvitationFragment).binding!!.f.visibility)
    }
}
