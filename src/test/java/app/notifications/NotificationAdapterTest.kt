/*
 * Binds NotificationAdapter rows from raw notification maps and checks the title and message text
 * each notification type produces. rows() wraps each map in UserNotification, then creates and
 * binds one view holder per row on a bare FrameLayout parent, so no RecyclerView or layout pass is
 * needed. note() builds the fields every notification has. user() builds the nested user map that
 * several types carry.
 */
package app.notifications

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.UserNotification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationAdapterTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun rows(vararg data: Map<String, Any>): List<NotificationViewHolder> {
        val adapter = NotificationAdapter(activity, TextView(activity))
        adapter.notifications = data.map { UserNotification(it) }
        val parent = FrameLayout(activity)
        // Every holder is created with view type 0 and bound at its own index, so r[i] shows the
        // i-th map.
        return data.indices.map { i ->
            (adapter.onCreateViewHolder(parent, 0) as NotificationViewHolder).also { adapter.onBindViewHolder(it, i) }
        }
    }

    /**
     * Pairs passed in come after the defaults and replace keys already there, so a created field
     * overrides the default time. The id is built from the type, so two notes of the same type
     * share an id.
     */
    private fun note(type: String, vararg fields: Pair<String, Any>) =
        mapOf("id" to "n$type", "type" to type, "created" to 1_700_000_000.0, *fields)

    /**
     * Nested under "user" with an id and a username, which the rows read their names from.
     */
    private fun user(name: String) = mapOf("user" to mapOf("id" to "u-$name", "username" to name))

    @Test
    fun eachTypeWritesItsRowFromTheNestedUserAndItem() {
        val payload = mapOf("username" to "payload-name", "todo" to "run", "reaction" to "👏", "message" to "stretch")
        val r = rows(
            note("activity_reactions", "payload" to payload, "reaction" to user("mina")),
            note("activity_comments", "comment" to user("jun") + ("comment" to "nice")),
            note("friends_todo_done", "todo" to user("ara") + ("title" to "read")),
            note("friends_requested", "friend" to user("sol")),
            note("friends_accepted", "friend" to user("sol")),
            note("todo_recommend", "payload" to payload),
            note("news", "news" to mapOf("message" to "v2 is out")),
            note("no_friends"),
            note("unknown_type", "payload" to payload),
        )
        // Reads a row's title as plain text, to compare with the formatted string resources.
        fun title(i: Int) = r[i].titleView.text.toString()
        // The reaction's user wins over the payload's username; the payload gives to-do and reaction.
        assertEquals(activity.getString(R.string.user_notifications_title_activity_reactions, "mina", "run", "👏"), title(0))
        assertEquals(activity.getString(R.string.user_notifications_title_activity_comments, "jun"), title(1))
        // The comment text goes to the message line, not the title.
        assertEquals("nice", r[1].messageView.text.toString())
        assertEquals(activity.getString(R.string.user_notifications_title_friends_todo_done, "ara", "read"), title(2))
        assertEquals(activity.getString(R.string.user_notifications_title_friends_requested, "sol"), title(3))
        assertEquals(activity.getString(R.string.friends_accepted_message, "sol"), title(4))
        assertEquals(activity.getString(R.string.user_notifications_title_todo_recommend, "stretch"), title(5))
        assertEquals("v2 is out", title(6))
        assertEquals(activity.getString(R.string.no_friends_message), title(7))
        // A type the app does not know shows the payload's message.
        assertEquals("stretch", title(8))
        // Rows without a message line hide it.
        assertEquals(View.GONE, r[0].messageView.visibility)
        // The comment row is one with a message line, so it stays visible.
        assertEquals(View.VISIBLE, r[1].messageView.visibility)
    }

    @Test
    fun commentsRecapsAndMissionsPickTheirTexts() {
        val r = rows(
            note("friends_todo_commented", "todo" to user("ara") + ("title" to "read"),
                "comment" to user("jun") + ("comment" to "me too")),
            // The recap text is one of six: created % 6 + 1, the payload's time first (1_700_000_003 % 6 = 5).
            note("recap_weekly", "payload" to mapOf("created" to 1_700_000_003.0)),
            note("recap_weekly", "created" to 1_700_000_001.0),
            note("mission_completed", "payload" to mapOf("mission" to "invitation_link_share3")),
            note("mission_due_soon", "payload" to mapOf("mission" to "hack")),
        )
        assertEquals(activity.getString(R.string.user_notifications_title_friends_todo_commented, "ara", "read"), r[0].titleView.text.toString())
        // The commenter's name and the comment are joined with ": " on the message line.
        assertEquals("jun: me too", r[0].messageView.text.toString())
        assertEquals(activity.getString(R.string.recap_weekly_6), r[1].titleView.text.toString())
        // With no payload time, the row's own created value is used: 1_700_000_001 % 6 = 3, plus 1
        // gives text 4.
        assertEquals(activity.getString(R.string.recap_weekly_4), r[2].titleView.text.toString())
        assertEquals(activity.getString(R.string.mission_completed_invitation_link_share3_title), r[3].titleView.text.toString())
        // A completed mission picks both its title and its message by the mission name in the
        // payload.
        assertEquals(activity.getString(R.string.mission_completed_invitation_link_share3), r[3].messageView.text.toString())
        assertEquals(activity.getString(R.string.mission_due_soon_hack), r[4].titleView.text.toString())
    }
}
