/*
 * Runs NotificationsFragment against the test server session. It covers paging, the empty message,
 * and opening friend management from a row. Each test signs users in through TestSession and makes
 * friend requests to create notifications, then signs the target user in again so the cached
 * profile carries the unread count. The fragment loads asynchronously, so every check waits with
 * idleUntil.
 */
package app.notifications

import androidx.appcompat.app.AppCompatActivity
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.server.StandInServer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {
    @Test
    fun theListMarksAllReadAndPagesOnAtItsEnd() {
        // Twelve users ask mina to be friends: twelve unread notifications.
        val mina = TestSession.user("mina")
        // mina's id on the server, used as the target of each friend request.
        val minaId = StandInServer.shared.userIdFor(mina)!!
        repeat(12) { i ->
            TestSession.user("friend$i")
            // Each request is sent while the friend just signed in is the current user.
            TestSession.ok { TestSession.net.makeFriendRequest(minaId, it) }
        }
        // Signs in again as mina with the value returned above, so her cached profile counts the
        // twelve new requests.
        TestSession.user("mina", number = mina)
        assertEquals(12.0, (DataManager.getInstance(TestSession.context).me!!.data["notifications"] as Map<*, *>)["unread"])

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NotificationsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        // commit() only schedules the transaction; idling the main looper runs it and starts the
        // fragment's first load.
        ShadowLooper.idleMainLooper()
        // The first page is ten rows, newest first; opening the list set the unread count to 0.
        TestSession.idleUntil("first page") { fragment.notificationAdapter.notifications.size == 10 }
        TestSession.idleUntil("read") { (DataManager.getInstance(TestSession.context).me!!.data["notifications"] as Map<*, *>)["unread"] == 0.0 }
        assertEquals("friend11", (fragment.notificationAdapter.notifications[0].friend!!["user"] as Map<*, *>)["username"])

        // The next page starts after the rows shown; a short page ends the list.
        fragment.loadNotifications()
        // The first page held 10 rows and the second adds 2. Because 2 is fewer than a full page,
        // endReached is set.
        TestSession.idleUntil("second page") { fragment.notificationAdapter.notifications.size == 12 }
        assertEquals(true, fragment.endReached)
    }

    @Test
    fun aUserWithoutNotificationsSeesTheEmptyMessage() {
        TestSession.user("nobody")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NotificationsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        ShadowLooper.idleMainLooper()
        // Hidden until the first reply, which holds no rows.
        TestSession.idleUntil("the empty message") { fragment.notificationAdapter.emptyView.visibility == View.VISIBLE }
    }

    @Test
    fun aFriendRequestRowOpensFriendManagement() {
        val mina = TestSession.user("mina")
        TestSession.user("ara")
        TestSession.ok { TestSession.net.makeFriendRequest(StandInServer.shared.userIdFor(mina)!!, it) }
        TestSession.user("mina", number = mina)
        val main = TestSession.main()
        val fragment = NotificationsFragment()
        // On the back stack, so the fragment that opens from the row can be stacked over it.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        TestSession.idleUntil("rows") { fragment.notificationAdapter.notifications.isNotEmpty() }
        val list = main.findViewById<RecyclerView>(com.belbevia.wwd.R.id.recyclerView)
        // A RecyclerView creates no row holders until it is measured and laid out; a fixed
        // 1080×1920 size gives position 0 a holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("ManageFriends"))
    }
}
