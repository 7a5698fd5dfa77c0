package com.belbevia.wwd

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.comments.FeedsFragment
import app.wwd.callbacks.DateUtils
import app.wwd.callbacks.NotificationClickHandler
import com.belbevia.wwd.manager.NotificationServiceExtension
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.ui.todolist.Home
import com.belbevia.wwd.widgets.FriendTodoReactionWidget
import com.onesignal.core.internal.time.impl.Time
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickResult
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.internal.Notification
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** Job 23: a OneSignal push as the app displays it, and a tapped push routed to its screen. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val context get() = TestSession.context

    /**
     * The payload JSON is empty; only additionalData carries the test's fields.
     */
    private fun push(data: JSONObject) = Notification(JSONObject(), Time()).apply { additionalData = data }

    /** Hands the push to the app's service extension, as OneSignal does before showing it. */
    private fun receive(data: JSONObject): Notification {
        val notification = push(data)
        // preventDefault does nothing here, so the event only supplies the context and the
        // notification.
        NotificationServiceExtension().onNotificationReceived(object : INotificationReceivedEvent {
            override val context: Context get() = this@PushNotificationTest.context
            override val notification: IDisplayableMutableNotification get() = notification
            override fun preventDefault() {}
            override fun preventDefault(discard: Boolean) {}
        })
        return notification
    }

    private fun Notification.shown(): Bundle =
        NotificationCompat.Builder(context, "push").also { notificationExtender!!.extend(it) }.build().extras

    private fun addTodoForToday(title: String): String {
        val now = Date()
        // local_id comes from the current millis; both due dates are today's, from DateUtils.
        val item = TodoItem(mutableMapOf("local_id" to "${now.time}", "title" to title, "theme" to "theme1", "private" to false,
            "status" to "todo", "duedate" to DateUtils.getDueDate(now).toInt(), "duedateutc" to DateUtils.getUtcDueDate(now).toInt()))
        // Returns the id the server gave the new to-do.
        return (TestSession.ok { TestSession.net.addTodoItem(item, it) } as Map<*, *>)["id"] as String
    }

    @Test
    fun aPushShowsTheTextOfItsTypeAndAFriendsDoneTodoRedrawsTheFriendWidgets() {
        // No repeat rule stored by an earlier test may name today's open to-do.
        Home.user("pushed")
        // Installs a friend reaction widget, so there is a widget to redraw.
        shadowOf(AppWidgetManager.getInstance(context)).createWidget(FriendTodoReactionWidget::class.java, R.layout.layout_feed_widget_2)
        val before = TestSession.server.requests.size
        val done = receive(JSONObject().put("type", "friends_todo_done").put("title", "WWD")
            .put("payload", JSONObject().put("username", "mina").put("todo", "달리기"))).shown()
        assertEquals("WWD", done.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        // The expected text is friends_todo_done_message filled with the payload's username and
        // to-do.
        assertEquals(context.getString(R.string.friends_todo_done_message, "mina", "달리기"), done.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // The redraw shows up as a GET /feeds after the push.
        TestSession.idleUntil("the reaction widget's feeds") { TestSession.server.requests.drop(before).contains("GET /feeds") }

        // "Still to do" names one of today's open to-dos, which it asks the server for.
        addTodoForToday("물 마시기")
        val undone = receive(JSONObject().put("type", "todo_undone").put("title", "WWD"))
        TestSession.idleUntil("the to-do push") { undone.notificationExtender != null }
        // The open to-do's title appears in single quotes within the text.
        assertTrue(undone.shown().getCharSequence(NotificationCompat.EXTRA_TEXT)!!.contains("'물 마시기'"))
    }

    @Test
    fun tappingAPushAboutMyTodoOpensThatTodosFeed() {
        TestSession.user("tapper")
        val id = addTodoForToday("책 읽기")
        val main = TestSession.main()
        NotificationClickHandler(main).onClick(object : INotificationClickEvent {
            // A getter, so each read builds a fresh activity_comments push naming the new to-do.
            override val notification: INotification get() = push(JSONObject().put("type", "activity_comments").put("todo_id", id))
            // Reading the result would throw and fail the test; the handler must route by the
            // notification alone.
            override val result: INotificationClickResult get() = error("not read")
        })
        TestSession.idleUntil("the to-do's feed") { main.supportFragmentManager.findFragmentByTag("Feeds") != null }
        val feeds = main.supportFragmentManager.findFragmentByTag("Feeds") as FeedsFragment
        // The feed holds exactly this to-do, and no user is set on it.
        assertEquals(listOf(id), feeds.todoItems.map { it.id })
        assertNull(feeds.user)
    }
}
