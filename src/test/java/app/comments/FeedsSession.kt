package app.comments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belbevia.wwd.TestSession.net
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.TestSession.settle
import com.belbevia.wwd.TestSession.signIn
import com.belbevia.wwd.manager.TodoItem
import org.robolectric.Robolectric
import java.util.Date

/** A user signed in with this name (TestSession), the to-dos of the test day, and the feeds tests' host. */
class FeedsSession(name: String = "feeder${++numbers}") {
    companion object {
        /**
         * Counts sessions so each gets its own default name.
         */
        private var numbers = 0

        // 2024-06-10 (UTC), the day of the to-dos the tests add.
        const val DAY_START = 1717977600
        /**
         * 86399 is 24 * 3600 - 1, the day's last second, so both bounds are inclusive.
         */
        const val DAY_END = DAY_START + 86399

        /** Shows [fragment] over the content of a new activity of class [host], once the answers to its first calls are handled. */
        fun <T : FragmentActivity> host(fragment: Fragment, host: Class<T>): T {
            val activity = Robolectric.buildActivity(host).setup().get()
            // commitNow adds the fragment at once, so settle handles the replies to its first
            // calls.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            settle()
            return activity
        }
    }

    /**
     * Signs in when made; the latest FeedsSession is the user the app's calls run as.
     */
    val userId: String = signIn()

    init {
        ok { net.updateMe(mapOf("username" to name), true, it) }
    }

    /** Adds a to-do of theme1 on the test day and returns it as the server keeps it. */
    @Suppress("UNCHECKED_CAST")
    fun addTodo(title: String, status: String = "todo"): TodoItem {
        // The server gives its own id, so the to-do is read back; the due time is one hour into
        // the test day.
        val item = TodoItem(mutableMapOf("id" to "$DAY_START", "local_id" to "${Date().time}", "title" to title, "theme" to "theme1",
            "private" to false, "status" to status, "duedateutc" to DAY_START + 3600, "fs" to DAY_START, "fe" to DAY_END))
        val id = (ok { net.addTodoItem(item, it) } as Map<String, Any?>)["id"] as String
        // Read back so tests compare against the fields the server keeps.
        return todo(id)
    }

    @Suppress("UNCHECKED_CAST")
    fun todo(id: String) = TodoItem((ok { net.getTodoItem(id, mapOf("status" to "done,todo"), it) } as Map<String, Any?>).toMutableMap())
}
