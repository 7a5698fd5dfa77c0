package app.comments

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.TestSession.net
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.TestSession.settle
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.User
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** The feeds card stack: loading, the clap and its undo (also from a widget), sharing a card as a story. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FeedsFragmentTest {

    /**
     * Reads the title of the card at the layout manager's top position; the holder is null until
     * that position is laid out, so the title can be null, and callers poll it instead of reading
     * once.
     */
    private fun titleOnTopCard(fragment: FeedsFragment): CharSequence? {
        val holder = fragment.binding!!.cardStackView.findViewHolderForAdapterPosition(fragment.cardStackLayoutManager.topPosition)
        return (holder as TodoFeedViewHolder?)?.itemView?.findViewById<TextView>(R.id.feed_title)?.text
    }

    private fun reactionsOnServer(session: FeedsSession, id: String) = session.todo(id).totalReactions

    @Test
    fun theCardsOfADayAreRefreshedFromTheServer() {
        val session = FeedsSession()
        val todo = session.addTodo("read a book")
        // A copy of the server's to-do with a changed title, so only a reload from the server can
        // bring back read a book.
        val stale = TodoItem(LinkedHashMap(todo.data).apply { put("title", "an old title") })
        val fragment = FeedsFragment().apply {
            todoItems = mutableListOf(stale, session.addTodo("walk the dog"))
            // The day range set beside the items is the test day, the day of every to-do
            // FeedsSession adds, so a refresh over it finds both to-dos.
            startDate = Date(FeedsSession.DAY_START * 1000L)
            endDate = Date(FeedsSession.DAY_END * 1000L)
        }
        FeedsSession.host(fragment, FragmentActivity::class.java)
        // The item list is checked first and the drawn top card after it; both are polled because
        // the card is drawn only after the list changes.
        idleUntil { fragment.items[0].title == "read a book" }
        idleUntil { titleOnTopCard(fragment) == "read a book" }
    }

    @Test
    fun aFriendsSingleCardIsReloadedByItself() {
        val session = FeedsSession()
        val todo = session.addTodo("bake bread")
        val fragment = FeedsFragment().apply {
            todoItems = mutableListOf(TodoItem(LinkedHashMap(todo.data).apply { put("title", "stale") }))
            // A user other than the signed-in one, with a single card, takes the path that reloads
            // that one card.
            user = User("friend", "friend", null)
        }
        FeedsSession.host(fragment, FragmentActivity::class.java)
        idleUntil { fragment.items.single().title == "bake bread" }
        // One card does not swipe.
        assertFalse(fragment.cardStackLayoutManager.canScrollHorizontally())
    }

    @Test
    fun theClapIsSentAndASecondTapTakesItBack() {
        val session = FeedsSession()
        val todo = session.addTodo("run 5k", "done")
        // The clapped card is created done, and a second card follows it in the stack.
        val fragment = FeedsFragment().apply { todoItems = mutableListOf(todo, session.addTodo("swim")) }
        FeedsSession.host(fragment, FragmentActivity::class.java)
        val clap = fragment.binding!!.extraView

        // The selected state changes on the click itself, while myReaction and the server count
        // change only after the request returns.
        clap.performClick()
        assertTrue(clap.isSelected)
        idleUntil { fragment.myReaction != null }
        assertEquals(1, reactionsOnServer(session, todo.id))

        // A second tap deselects at once and takes the reaction back; the server count returning
        // to 0 and myReaction clearing are each polled for.
        clap.performClick()
        assertFalse(clap.isSelected)
        idleUntil { reactionsOnServer(session, todo.id) == 0 }
        idleUntil { fragment.myReaction == null }
    }

    @Test
    fun aFeedOpenedFromTheReactionWidgetClapsOnceItsCardLoads() {
        val session = FeedsSession()
        val todo = session.addTodo("clean the room", "done")
        val fragment = FeedsFragment().apply {
            todoItems = mutableListOf(todo)
            user = User(session.userId, "me", null)
            // flag marks a feed opened from the reaction widget; with it set and the signed-in
            // user as user, the clap is sent once the card loads, without any tap.
            flag = true
        }
        FeedsSession.host(fragment, FragmentActivity::class.java)
        idleUntil { reactionsOnServer(session, todo.id) == 1 }
        assertTrue(fragment.binding!!.reactionButton.isSelected)
    }

    @Test
    fun aCardIsSharedAsAnInstagramStory() {
        val session = FeedsSession()
        val fragment = FeedsFragment().apply { todoItems = mutableListOf(session.addTodo("read a book")) }
        val activity = FeedsSession.host(fragment, FragmentActivity::class.java)
        // A story-share activity is registered with a filter for the story action, the default
        // category and image types, so the share resolves to it and Robolectric records the
        // started intent.
        val instagram = ComponentName("com.instagram.android", "com.instagram.android.StoryShareActivity")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(instagram)
            addIntentFilterForActivity(instagram, IntentFilter("com.instagram.share.ADD_TO_STORY").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("image/*")
            })
        }

        fragment.binding!!.shareButton.performClick()
        var story: Intent? = null
        // The activity start is not recorded by the click itself, so it is polled for, and the
        // intent is kept in story.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { story = it } != null }
        assertEquals("com.instagram.share.ADD_TO_STORY", story!!.action)
        assertEquals("image/*", story!!.type)
        // The image goes out through the app's provider authority, and reading the uri back
        // through the content resolver must give non-empty bytes.
        assertEquals("com.belbevia.wwd.provider", story!!.data!!.authority)
        assertNotNull(activity.contentResolver.openInputStream(story!!.data!!)?.use { it.readBytes().takeIf { b -> b.isNotEmpty() } })
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun meTooCopiesAFriendsCardIntoMyTodos() {
        val friend = FeedsSession()
        val card = friend.addTodo("learn the guitar", "done")
        val me = FeedsSession()
        // The friend's card is opened through MainActivity.showFeeds with the friend as user, and
        // the fragment is then found by its Feeds tag.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity.showFeeds(activity, listOf(card), User(friend.userId, "friend", null))
        settle()
        val feeds = activity.supportFragmentManager.findFragmentByTag("Feeds") as FeedsFragment

        feeds.binding!!.meTooButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "내 할 일에 추가했어요!" }
        val mine = ok { net.getTodoItems(mapOf("status" to "done,todo"), it) } as List<Map<String, Any?>>
        val copy = mine.single { it["ref_id"] == card.id }
        assertEquals("learn the guitar", copy["title"])
        assertEquals("todo", copy["status"])
    }

    @Test
    fun theStackLoopsOverItsItemsAndAReplyReplacesTheItemWithTheSameId() {
        val first = TodoItem(mutableMapOf("id" to "a", "title" to "one"))
        val adapter = TodoAdapter(mutableListOf(first, TodoItem(mutableMapOf("id" to "b", "title" to "two"))), null, null)
        // With two items the adapter reports Int.MAX_VALUE, so the stack loops; one item gives a
        // count of 1, which matches the single card that cannot swipe.
        assertEquals(Int.MAX_VALUE, adapter.itemCount)
        assertEquals(1, TodoAdapter(mutableListOf(first), null, null).itemCount)

        val newer = TodoItem(mutableMapOf("id" to "b", "title" to "two, edited"))
        // replaceItem swaps in the item with the same id at its own position and returns the
        // updated list.
        assertEquals(listOf("one", "two, edited"), adapter.replaceItem(newer).map { it.title })
        // An unknown id keeps the list as it was.
        assertEquals(listOf("one", "two, edited"), adapter.replaceItem(TodoItem(mutableMapOf("id" to "c"))).map { it.title })
    }
}
