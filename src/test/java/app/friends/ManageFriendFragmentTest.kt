package app.friends

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.manager.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ManageFriendFragmentTest {

    private fun open(): ManageFriendFragment {
        // Granted before opening, so the fragment reads the phone book on start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ManageFriendFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "ManageFriends").commitNow()
        return fragment
    }

    /**
     * Adapter sections hold untyped rows, hence the cast.
     */
    private fun names(list: List<*>) = list.map { (it as User).username }

    /** Answers the confirmation dialog the last action opened with its positive button. */
    private fun confirm(): CharSequence? {
        // The latest dialog is the one the last action opened; its title is returned so a test can
        // check which question was asked.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val title = shadowOf(dialog).title
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return title
    }

    @Test
    fun showsRequestsFriendsAndContactsMatchedByHashedNumbers() {
        val me = Friends.signIn("Me")
        val asker = Friends.user("Asker")
        // Asker's request to me stays unanswered, so Asker shows as a request.
        Friends.call("POST", "/friends", asker.second, mapOf("to_userid" to me))
        val friendNumber = Friends.newNumber()
        val friend = Friends.user("Friend", friendNumber)
        Friends.call("POST", "/friends", friend.second, mapOf("to_userid" to me))
        Friends.call("POST", "/friends", Friends.token, mapOf("to_userid" to friend.first))
        val joinedNumber = Friends.newNumber()
        Friends.user("Joined", joinedNumber)
        // The phone book writes numbers its own way; a second number of a contact is skipped.
        Friends.installPhoneBook(
            Triple("1", "Joined Kim", joinedNumber.replaceFirst(Regex("(\\d{3})(\\d{4})(\\d{4})"), "$1-$2-$3")),
            Triple("1", "Joined Kim", "01000000001"),
            Triple("2", "Friend Lee", friendNumber),
            Triple("3", "Phone Only", "010 9999 8888"),
        )

        val fragment = open()
        // Contact matching finishes after the fragment opens, so wait for the matched users before
        // checking any section.
        TestSession.idleUntil { fragment.friendsAdapter.pendingUsers.isNotEmpty() }

        val adapter = fragment.friendsAdapter
        assertEquals(listOf("Asker"), names(adapter.requests))
        assertEquals(listOf("Friend"), names(adapter.friends))
        // A contact who uses the app is found by the hash of the number alone, and a friend is not
        // offered again; only the contact nobody matched stays a phone contact.
        assertEquals(listOf("Joined"), names(adapter.pendingUsers))
        assertEquals(listOf("Phone Only"), adapter.getFilteredContacts().map { (it as Contact).name })
        // One row each for the request, the friend, the matched user and the phone contact, plus
        // one more row.
        assertEquals(1 + 1 + 1 + 1 + 1, adapter.itemCount)
        // Opening the list also uploads the contacts.
        assertTrue(Friends.server.requests.contains("PUT /contacts"))

        // Search shows the phone contacts whose name holds the text, in any case.
        fragment.requireView().findViewById<EditText>(R.id.searchText).setText("PHONE")
        assertEquals(listOf("Phone Only"), adapter.contacts.map { (it as Contact).name })
        // While searching, only the matching contacts are rows; the other sections drop out of the
        // count.
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun rowActionsAcceptRejectRequestCancelAndDeleteAfterConfirmation() {
        val me = Friends.signIn("Me")
        val asker = Friends.user("Asker")
        Friends.call("POST", "/friends", asker.second, mapOf("to_userid" to me))
        val other = Friends.user("Other")
        Friends.call("POST", "/friends", other.second, mapOf("to_userid" to me))
        val joinedNumber = Friends.newNumber()
        Friends.user("Joined", joinedNumber)
        Friends.installPhoneBook(Triple("1", "Joined Kim", joinedNumber))
        val fragment = open()
        TestSession.idleUntil { fragment.friendsAdapter.pendingUsers.isNotEmpty() }
        val adapter = fragment.friendsAdapter
        // The callback takes an action name and the row's object; the names must match exactly.
        val act = adapter.callback
        val askerUser = adapter.requests.first { (it as User).username == "Asker" } as User
        val otherUser = adapter.requests.first { (it as User).username == "Other" } as User
        val joined = adapter.pendingUsers[0] as User

        // Accepting moves the request into the friends section.
        act.invoke("accept request friend", askerUser)
        // Accepting is asynchronous, so wait for the lists to move.
        TestSession.idleUntil { names(adapter.friends) == listOf("Asker") }
        assertEquals(listOf("Other"), names(adapter.requests))

        // Rejecting asks first, then drops the request.
        act.invoke("reject request friend", otherUser)
        // Nothing is removed until the positive button of the question is pressed.
        assertEquals("친구 요청을 거절할까요?", confirm())
        TestSession.idleUntil { adapter.requests.isEmpty() }

        // A request to a contact, then its cancellation after the question.
        act.invoke("request friend", joined)
        // The status changes on the same User object the row holds.
        TestSession.idleUntil { joined.friendStatus == "requested" }
        act.invoke("cancel request friend", joined)
        assertEquals("보낸 친구 요청을 취소할까요?", confirm())
        TestSession.idleUntil { joined.friendStatus == "canceled" }

        // Deleting a friend asks first, then the friend leaves the lists.
        act.invoke("delete friend", askerUser)
        assertEquals("친구를 삭제할까요?", confirm())
        TestSession.idleUntil { adapter.friends.isEmpty() }
        // The fragment's own user list drops the friend too, not only the adapter.
        assertTrue(fragment.users.none { it.username == "Asker" })
    }
}
