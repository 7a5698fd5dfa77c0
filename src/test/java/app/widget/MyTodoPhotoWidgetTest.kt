/*
 * Tests the photo widget against three to-dos due today: one done and two open. After the camera
 * button shows, the widget must display the first open to-do and the count of open ones. The NEXT
 * button moves to the second open to-do. The camera button then starts MainActivity with the
 * "camera" action and the id of the to-do on screen.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.TestSession.net
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.TestSession.signIn
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.widgets.MyTodoPhotoWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The my-to-do photo widget: today's first open to-do, the next one on NEXT, the camera opening the app. */
@RunWith(RobolectricTestRunner::class)
class MyTodoPhotoWidgetTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The title doubles as local_id, so titles must differ. The due date is one hour before the
     * end of today's UTC day. Returns the server id.
     */
    private fun addTodayTodo(title: String, status: String): String {
        val due = DateUtils.utcDayEnd(Date()).toInt() - 3600
        val item = TodoItem(mutableMapOf("local_id" to title, "title" to title, "theme" to "theme1",
            "private" to false, "status" to status, "duedateutc" to due))
        return (ok { net.addTodoItem(item, it) } as Map<*, *>)["id"] as String
    }

    @Test
    fun showsAnOpenTodoStepsToTheNextAndTheCameraOpensTheAppForIt() {
        signIn("+821077745678")
        // Done, so the widget skips it.
        addTodayTodo("stretch", "done")
        addTodayTodo("water the plants", "todo")
        val callId = addTodayTodo("call mom", "todo")

        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(MyTodoPhotoWidget::class.java, R.layout.layout_my_todo_photo_widget)
        val root = widgets.getViewFor(id)
        fun text(viewId: Int) = root.findViewById<TextView>(viewId).text.toString()
        fun visibility(viewId: Int) = root.findViewById<View>(viewId).visibility
        // The camera button becomes visible only once a to-do is loaded.
        idleUntil("the to-do") { visibility(R.id.buttonCamera) == View.VISIBLE }
        assertEquals("water the plants", text(R.id.title))
        // Two open to-dos, the done one excluded.
        assertEquals("2", text(R.id.todoNum))
        assertEquals(View.VISIBLE, visibility(R.id.todobutton))

        root.findViewById<View>(R.id.todobutton).performClick()
        // Lets the click's update run before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("call mom", text(R.id.title))

        root.findViewById<View>(R.id.buttonCamera).performClick()
        val started = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("camera", started.getStringExtra("action"))
        // The camera intent names the to-do currently on screen, the one reached with NEXT.
        assertEquals(callId, started.getStringExtra("todo_id"))
    }
}
