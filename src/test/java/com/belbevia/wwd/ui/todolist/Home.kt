package com.belbevia.wwd.ui.todolist

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belbevia.wwd.TestSession
import app.todo.ui.MessageUploader
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.RecommendationManager
import com.belbevia.wwd.manager.TodoItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.yanzhenjie.recyclerview.SwipeMenuLayout
import com.yanzhenjie.recyclerview.SwipeMenuView
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The home tab of a signed-in MainActivity (TestSession), and the to-dos and repeats the home tests seed. */
object Home {
    /** A new user signed in (TestSession.user) on a device with nothing stored from an earlier user (no repeat rules). */
    fun user(name: String) {
        // Signing out clears the device's stored rules, so no earlier user's repeats show.
        DataManager.getInstance(TestSession.context).signOut()
        TestSession.user(name)
    }

    /**
     * Runs [block] on the home of a new user [name] with what the server recommends: [titles], public to-dos of
     * user [author]. Remote config's share [presetShare] for its own list is 0.5%, read as 0, so the app takes the
     * server's. [block] gets MainActivity and the recommendations offered.
     */
    fun withServerRecommendations(author: String, titles: List<String>, name: String, presetShare: String, block: (MainActivity, List<String>) -> Unit) {
        user(author)
        titles.forEach { addTodo(it) }
        user(name)
        val remote = FirebaseRemoteConfig.getInstance()
        remote.setDefaultsAsync(mapOf(presetShare to 0.5))
        try {
            val main = TestSession.main()
            TestSession.idleUntil("recommendations") { RecommendationManager.getRecommendations().isNotEmpty() }
            block(main, RecommendationManager.getRecommendations())
        } finally {
            // Reset even if block fails, so later tests get no preset share.
            remote.setDefaultsAsync(emptyMap())
        }
    }

    /** Adds a to-do due on [day] as the add dialog sends it; gives its id. */
    fun addTodo(title: String, day: Date = Date(), priority: Int = 0, status: String = "todo"): String {
        // fs is the day's first second, due - 86399, and fe its last, due itself.
        val due = DateUtils.utcDueDate(day).toInt()
        val item = TodoItem(mutableMapOf("local_id" to "${System.nanoTime()}", "title" to title, "theme" to "theme1", "private" to false,
            "status" to status, "priority" to priority, "duedate" to DateUtils.localDueDate(day).toInt(), "duedateutc" to due,
            "fs" to due - 86399, "fe" to due))
        @Suppress("UNCHECKED_CAST")
        return (TestSession.ok { TestSession.net.addTodoItem(item, it) } as Map<String, Any?>)["id"] as String
    }

    /** Adds a repeat rule on the server and syncs the device's rules, as the app does after saving one. */
    fun addRepeat(title: String, data: Map<String, Any?>): String {
        @Suppress("UNCHECKED_CAST")
        val id = (TestSession.ok { TestSession.net.addTodoItemRepeats(mapOf("title" to title, "theme" to "theme1", "private" to false) + data, it) } as Map<String, Any?>)["id"] as String
        var synced = false
        // The callback flag is the only signal that the sync is done.
        DataManager.getInstance(TestSession.context).syncTodoRepeats { synced = true }
        TestSession.idleUntil("repeat sync") { synced }
        return id
    }

    /** The day's to-dos as the server keeps and orders them. */
    fun serverItems(day: Date = Date()): List<Map<String, Any?>> {
        val due = DateUtils.utcDueDate(day).toInt()
        @Suppress("UNCHECKED_CAST")
        return TestSession.ok { TestSession.net.getTodoItems(mapOf("status" to "done,todo", "duedateutc_from" to due - 86399, "duedateutc_to" to due), it) } as List<Map<String, Any?>>
    }

    fun serverTitles(day: Date = Date()): List<String> = serverItems(day).map { it["title"] as String }

    fun list(main: MainActivity): TodoListFragment =
        TestSession.tabs(main).fragments.first() as TodoListFragment

    /** The titles the list shows, top down, below the mission row when it is shown. */
    fun titles(main: MainActivity): List<String> {
        val rv = list(main).binding!!.rvTodoList
        // A tall AT_MOST height lays out every row, so each position has a view holder to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200_000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        // The mission row, when shown, sits at position 0 and has no title.
        val skip = if (MessageUploader.isMissionEnabled()) 1 else 0
        return (skip until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.TXT_name).text.toString() }
    }

    /** Waits until the list shows [expected]. */
    fun awaitTitles(main: MainActivity, expected: List<String>) {
        var last: List<String> = emptyList()
        try {
            TestSession.idleUntil("list $expected") { titles(main).also { last = it } == expected }
        } catch (e: IllegalStateException) {
            throw AssertionError("expected $expected, list shows $last")
        }
    }

    /** The row view of the to-do titled [title]. */
    fun row(main: MainActivity, title: String): View {
        TestSession.idleUntil("row $title in ${titles(main)}") { title in titles(main) }
        val rv = list(main).binding!!.rvTodoList
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.TXT_name)?.text?.toString() == title }
    }

    /** Taps button [index] of the swipe menu of the row titled [title] (0 edit, 1 delete, 2 move or copy). */
    fun menu(main: MainActivity, title: String, index: Int) {
        val row = row(main, title)
        val swipe = views(row).filterIsInstance<SwipeMenuLayout>().single()
        // The menu buttons only receive the click once the menu is open.
        swipe.smoothOpenRightMenu()
        // Only the side that has buttons has children, which singles out the right menu.
        views(row).filterIsInstance<SwipeMenuView>().single { it.childCount > 0 }.getChildAt(index).performClick()
        // Runs the work the click posted, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every view under [root]. */
    fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
