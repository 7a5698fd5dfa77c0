package app.friends

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendsFeedsFragmentTest {
    /** A new user "Me", signed in, and friends with a new user [name]: that friend's (id, token). */
    private fun signedInWithFriend(name: String): Pair<String, String> {
        val me = Friends.signIn("Me")
        val friend = Friends.user(name)
        Friends.call("POST", "/friends", friend.second, mapOf("to_userid" to me))
        Friends.call("POST", "/friends", Friends.token, mapOf("to_userid" to friend.first))
        return friend
    }

    /** Opens the friends feeds tab, waits for its feeds and lays its list out: the first card. */
    private fun firstCard(): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = FriendsFeedsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Waits until the feeds arrived and loading ended.
        TestSession.idleUntil { tab.feedsAdapter.feeds.isNotEmpty() && !tab.loading }
        val list = tab.binding!!.recyclerView as RecyclerView
        // Measured and laid out by hand; with no size the list binds no rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun showsTheFriendsFeedsAndMarksThemRead() {
        val friend = signedInWithFriend("Dana")
        // Seconds; Read is done 60 later than Run 5k, so it is the one on top.
        val now = System.currentTimeMillis() / 1000
        Friends.call("POST", "/users/${friend.first}/todos", friend.second, mapOf("title" to "Run 5k", "theme" to "theme1", "status" to "done", "completed" to now - 60))
        Friends.call("POST", "/users/${friend.first}/todos", friend.second, mapOf("title" to "Read", "theme" to "theme2", "status" to "done", "completed" to now))
        // Counts feed reads before opening, so the check counts only this tab's.
        val reads = Friends.server.requests.count { it == "PATCH /feeds" }

        // One card per friend, with the friend's done count and latest done to-do on top.
        val card = firstCard()
        assertEquals("Dana", card.findViewById<TextView>(R.id.username_text).text.toString())
        assertEquals("2", card.findViewById<TextView>(R.id.completed_count_text).text.toString())
        assertEquals("Read", card.findViewById<TextView>(R.id.title_text).text.toString())
        // Opening the tab marks the feeds read (the tab's unread badge).
        assertEquals(reads + 1, Friends.server.requests.count { it == "PATCH /feeds" })
    }

    @Test
    fun aCardWhoseThemeTheAppDoesNotKnowIsStillShown() {
        val friend = signedInWithFriend("Noa")
        // A theme this app has no drawing for.
        Friends.call("POST", "/users/${friend.first}/todos", friend.second, mapOf("title" to "Paint", "theme" to "theme_of_a_newer_app", "status" to "done", "completed" to System.currentTimeMillis() / 1000))
        assertEquals("Paint", firstCard().findViewById<TextView>(R.id.title_text).text.toString())
    }
}
