/*
 * Drives CommentsFragment under Robolectric against the test server reached through TestSession.
 * Each test signs a user in by building a FeedsSession and seeds to-dos and comments with blocking
 * ok calls. It then hosts the fragment with open and polls with idleUntil until the adapter or the
 * views reach the expected state. The helpers texts and row read the adapter's comment texts and a
 * laid-out row. The tests cover paging older comments, the placeholder shown on send, resending
 * after a failure, the long-press menu and how rows of one sender are grouped.
 */
package app.comments

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.TestSession.net
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.manager.Comment
import com.belbevia.wwd.manager.TodoItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The comments of a to-do: load and page older ones, send with a placeholder, resend, the long-press menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommentsFragmentTest {

    private fun open(todo: TodoItem): CommentsFragment {
        val fragment = CommentsFragment().apply { todoItem = todo }
        FeedsSession.host(fragment, FragmentActivity::class.java)
        return fragment
    }

    private fun texts(fragment: CommentsFragment) = fragment.commentsAdapter.comments.map { it.text }

    /**
     * Scrolls the position into view and drains the main looper so that
     * findViewHolderForAdapterPosition has a holder; a row that was never laid out has no holder,
     * and the !! would throw.
     */
    private fun row(fragment: CommentsFragment, position: Int): View {
        val list = fragment.binding!!.recyclerView
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theNewestPageLoadsAndScrollingToTheTopLoadsTheOlderOnes() {
        val session = FeedsSession()
        val todo = session.addTodo("read a book")
        (1..55).forEach { n -> ok { net.addComment(todo.id, mapOf("comment" to "c$n"), it) } }
        val fragment = open(todo)
        // 55 comments are seeded, but the first load stops at 50, the newest page.
        idleUntil { fragment.commentsAdapter.itemCount == 50 }
        // With c1 the oldest, the newest 50 run from c6 to c55 (55 - 50 + 1 = 6), shown oldest
        // first.
        assertEquals("c6", texts(fragment).first())
        assertEquals(View.GONE, fragment.binding!!.emptyView.visibility)

        val list = fragment.binding!!.recyclerView
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // A scroll that settles with the first row shown asks for the older page.
        list.smoothScrollBy(0, -10)
        // Each poll advances the looper by 100 ms so the smooth scroll can run and settle; only
        // then are the older c1 to c5 put in front, giving 55 rows in order.
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            fragment.commentsAdapter.itemCount == 55
        }
        assertEquals((1..55).map { "c$it" }, texts(fragment))
    }

    @Test
    fun aSentCommentShowsAtOnceAndTheServersCommentTakesItsPlace() {
        val session = FeedsSession()
        val todo = session.addTodo("walk the dog")
        val fragment = open(todo)
        // An empty to-do shows the empty view once its first load is handled, so the send below
        // starts after that answer.
        idleUntil { fragment.binding!!.emptyView.visibility == View.VISIBLE }

        fragment.binding!!.commentInput.setText("good job")
        fragment.binding!!.sendButton.performClick()
        // The placeholder is in the list right after the click, before any looper idle, with
        // status progress, and the same click clears the input.
        val placeholder = fragment.commentsAdapter.comments.single()
        assertEquals("progress", placeholder.getStatus())
        assertEquals("", fragment.binding!!.commentInput.text.toString())

        idleUntil { fragment.commentsAdapter.comments.single().getStatus() == "done" }
        val sent = fragment.commentsAdapter.comments.single()
        assertEquals("good job", sent.text)
        // The server lists exactly one comment for the to-do, and its id is the one the row now
        // carries, so the server's comment replaced the placeholder instead of being added as a
        // second row.
        assertEquals(listOf(sent.id), (ok { net.getComments(todo.id, mapOf("limit" to 10), it) } as List<*>)
            .map { (it as Map<*, *>)["id"] })
    }

    @Test
    fun aCommentThatFailedIsSentAgainFromItsRetryIcon() {
        val session = FeedsSession()
        val todo = session.addTodo("bake bread")
        // A copy of the to-do whose id the server does not know, so sending to it fails and the
        // row is marked failed.
        val fragment = open(TodoItem(LinkedHashMap(todo.data).apply { put("id", "no-such-todo") }))
        idleUntil { fragment.binding!!.emptyView.visibility == View.VISIBLE }
        fragment.binding!!.commentInput.setText("try again")
        fragment.binding!!.sendButton.performClick()
        idleUntil { fragment.commentsAdapter.comments.single().getStatus() == "failed" }
        val retry = row(fragment, 0).findViewById<View>(R.id.retry)
        assertEquals(View.VISIBLE, retry.visibility)

        // The fragment is pointed at the real to-do before the retry so the resend can succeed;
        // the server's count of 1 shows the failed send left no comment behind.
        fragment.todoItem = todo
        retry.performClick()
        idleUntil { fragment.commentsAdapter.comments.single().getStatus() == "done" }
        assertEquals(1, session.todo(todo.id).totalComments)
    }

    @Test
    fun theMenuCopiesAndReportsAFriendsCommentAndDeletesMine() {
        // Each FeedsSession signs in a new user, so the comment below is sent by the friend and
        // the next, after me is built, by me.
        val friend = FeedsSession()
        val todo = friend.addTodo("paint the fence")
        ok { net.addComment(todo.id, mapOf("comment" to "from a friend"), it) }
        val me = FeedsSession()
        ok { net.addComment(todo.id, mapOf("comment" to "mine"), it) }
        val fragment = open(todo)
        idleUntil { fragment.commentsAdapter.itemCount == 2 }

        // Long-presses the row, reads the items of the newest dialog, clicks the item at index
        // item and drains the looper; it returns the items as they were before the click.
        fun choose(position: Int, item: Int): List<CharSequence> {
            row(fragment, position).performLongClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val items = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it) as CharSequence }
            shadowOf(dialog).clickOnItem(item)
            shadowOf(Looper.getMainLooper()).idle()
            return items
        }

        // A friend's comment offers these two items, and the first copies the comment's text to
        // the clipboard.
        assertEquals(listOf("복사", "신고"), choose(0, 0).map { it.toString() })
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("from a friend", clipboard.primaryClip!!.getItemAt(0).text)

        // The second item on a friend's comment reports it; the toast is polled for because it
        // comes after a server call.
        choose(0, 1)
        idleUntil { ShadowToast.getTextOfLatestToast() == "댓글이 신고 되었습니다." }

        // My own comment offers a different second item, which deletes it; both the list and the
        // server's count drop back to the friend's one comment.
        assertEquals(listOf("복사", "삭제"), choose(1, 1).map { it.toString() })
        idleUntil { texts(fragment) == listOf("from a friend") }
        assertEquals(1, me.todo(todo.id).totalComments)
    }

    @Test
    fun rowsOfOneSenderWithinAMinuteShareOneHeaderAndOneTime() {
        fun comment(id: String, user: String, created: Int) = Comment(mutableMapOf("id" to id, "comment" to id, "created" to created,
            "user" to mutableMapOf<String, Any>("id" to user, "username" to user)))
        val session = FeedsSession()
        val fragment = open(session.addTodo("a"))
        idleUntil { fragment.binding!!.emptyView.visibility == View.VISIBLE }
        // Set directly and redrawn, without the server: ann's first two rows are 30 apart, bob's
        // row follows at 1040, and ann's last row comes after bob's.
        fragment.commentsAdapter.comments = listOf(comment("a1", "ann", 1000), comment("a2", "ann", 1030),
            comment("b1", "bob", 1040), comment("a3", "ann", 1200))
        fragment.commentsAdapter.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()

        fun shown(position: Int, id: Int) = row(fragment, position).findViewById<View>(id).visibility
        // Row 0 opens ann's group and shows the name without the time, while row 1 closes it and
        // shows the time without the name; bob's row and ann's later row each start a new group
        // with a name.
        assertEquals(View.VISIBLE, shown(0, R.id.name))
        assertEquals(View.GONE, shown(0, R.id.time))
        assertEquals(View.GONE, shown(1, R.id.name))
        assertEquals(View.VISIBLE, shown(1, R.id.time))
        assertEquals(View.VISIBLE, shown(2, R.id.name))
        assertEquals(View.VISIBLE, shown(3, R.id.name))
    }
}
