/*
 * Tests the my-to-dos widget against two to-dos due today, one open and one done, with priorities
 * 1 and 2. A custom shadow supplies partiallyUpdateAppWidget, so the widget's partial updates
 * reach the view tree being asserted. The test checks the list, the open count and the check
 * icons, then taps the first check mark. It expects the icon to turn at once, the redraw to show
 * the all-done heading and the server to store "done".
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.widget.RemoteViews
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.TestSession.net
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.TestSession.signIn
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.widgets.MyTodoWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import java.util.Date

/** The my-to-dos widget: today's to-dos from the server, and a check mark that marks one done. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MyTodoWidgetTest.PartialUpdateHost::class])
class MyTodoWidgetTest {
    /** Robolectric's widget host lacks the partial update: it applies the views to the shown widget, as a launcher does. */
    @Implements(AppWidgetManager::class)
    class PartialUpdateHost : ShadowAppWidgetManager() {
        /**
         * Reapplies the RemoteViews onto the view tree getViewFor returns for this widget. Without
         * it, partial updates would not change what the test reads.
         */
        @Implementation
        fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) {
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId))
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    /**
     * local_id joins title and priority, so it is unique here. The due date is one hour before the
     * end of today's UTC day.
     */
    private fun addTodayTodo(title: String, status: String, priority: Int): String {
        val due = DateUtils.utcDayEnd(Date()).toInt() - 3600
        val item = TodoItem(mutableMapOf("local_id" to "$title$priority", "title" to title, "theme" to "theme1",
            "private" to false, "status" to status, "priority" to priority, "duedateutc" to due))
        return (ok { net.addTodoItem(item, it) } as Map<*, *>)["id"] as String
    }

    @Test
    fun listsTodaysTodosAndChecksOneDone() {
        signIn("+821077712345")
        val walkId = addTodayTodo("walk the dog", "todo", 1)
        addTodayTodo("read", "done", 2)

        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(MyTodoWidget::class.java, R.layout.layout_my_todo_widget)
        val root = widgets.getViewFor(id)
        fun text(viewId: Int) = root.findViewById<TextView>(viewId).text.toString()
        fun image(viewId: Int) = shadowOf(root.findViewById<ImageView>(viewId).drawable).createdFromResId
        fun visibility(viewId: Int) = root.findViewById<View>(viewId).visibility
        // Hiding todoreg is the updater's last step.
        idleUntil("the list") { visibility(R.id.todoreg) == View.GONE }

        // The open priority-1 to-do is listed first, then the done one.
        assertEquals(listOf("walk the dog", "read"), listOf(text(R.id.title1), text(R.id.title2)))
        // The heading shown while to-dos remain.
        assertEquals("남은 할 일", text(R.id.title))
        // One open to-do is left.
        assertEquals("1", text(R.id.todoNum))
        // The open to-do shows the photo icon, and the done one shows the done icon.
        assertEquals(R.drawable.vector_photo_todo, image(R.id.check1))
        assertEquals(R.drawable.vector_done, image(R.id.check2))
        // Only two to-dos, so the third slot is hidden.
        assertEquals(View.INVISIBLE, visibility(R.id.todo3))
        assertEquals(View.GONE, visibility(R.id.progressBar))

        // The check mark turns at once, the server gets the status, and the widget is drawn again.
        root.findViewById<View>(R.id.check1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The icon has turned after one looper pass, before the server round trip finishes.
        assertEquals(R.drawable.vector_done, image(R.id.check1))
        // After the redraw, the heading switches to the all-done text and the count is empty.
        idleUntil("the redraw") { text(R.id.title) == "할 일 모두 완료!" && text(R.id.todoNum) == "" }
        val walk = ok { net.getTodoItem(walkId, mapOf("status" to "done,todo"), it) } as Map<*, *>
        assertEquals("done", walk["status"])
    }
}
