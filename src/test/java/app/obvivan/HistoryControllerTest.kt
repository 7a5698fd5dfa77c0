/*
 * Exercises HistoryController, the weekly history grid, with done to-dos added through the
 * session's network calls. Each test adds to-dos timestamped now or one week ago. It opens the
 * controller directly, through MainActivity.showUserHistory, or from a weekly recap notification.
 * It waits until loading ends, then measures and lays out the RecyclerView by hand so its rows
 * exist to inspect or click. The tests cover per-day counts, opening a day's feed, paging back a
 * month by dragging, going back to notifications, and where stepping back a month ends.
 */
package app.obvivan

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.R
import app.notifications.NotificationsFragment
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.manager.TodoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HistoryControllerTest {
    @Test
    fun theMonthsStatsLeadToItsWeeksWithADayCellPerDoneDay() {
        TestSession.user("mina")
        // Seconds since the epoch, the unit used for the to-do time fields below.
        val now = Date().time / 1000
        listOf("run", "read").forEach { title ->
            TestSession.ok {
                // local_id joins the current milliseconds with the title, so the two to-dos added
                // in one loop stay distinct.
                TestSession.net.addTodoItem(TodoItem(mutableMapOf("id" to "$now", "local_id" to "${Date().time}$title", "title" to title,
                    "theme" to "theme1", "private" to false, "status" to "done", "duedateutc" to now, "fs" to now, "fe" to now)), it)
            }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val history = HistoryController()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, history).commit()
        ShadowLooper.idleMainLooper()
        // Both conditions are needed: items can exist while a load is still running.
        TestSession.idleUntil("weeks") { !history.isLoading && history.historyAdapter.items.isNotEmpty() }

        // Row 0 is the profile header; the current week's row has one cell for today, counting both.
        val list = activity.findViewById<RecyclerView>(R.id.historyList)
        // A 20000-pixel height lets the RecyclerView create holders for many rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        assertEquals("mina", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.subText).text.toString())
        // Adapter position 0 is the profile header, so item i sits at position i + 1.
        val week = history.historyAdapter.items.indexOfFirst { it.todoItems.isNotEmpty() } + 1
        val cells = list.findViewHolderForAdapterPosition(week)!!.itemView.findViewById<GridLayout>(R.id.gridLayout)
        // Only visible count labels are kept; both to-dos fall on today, so one cell should read
        // 2.
        val counts = (0 until cells.childCount).map { cells.getChildAt(it).findViewById<TextView>(R.id.textCount) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        assertEquals(listOf("2"), counts)
    }

    @Test
    fun aDayCellShowsThatDaysToDosInTheFeedCards() {
        TestSession.user("mina")
        val now = Date().time / 1000
        TestSession.ok {
            TestSession.net.addTodoItem(TodoItem(mutableMapOf("id" to "$now", "local_id" to "${Date().time}", "title" to "run",
                "theme" to "theme1", "private" to false, "status" to "done", "duedateutc" to now, "fs" to now, "fe" to now)), it)
        }
        val main = TestSession.main()
        com.belbevia.wwd.MainActivity.showUserHistory(main, 0)
        ShadowLooper.idleMainLooper()
        val history = main.supportFragmentManager.findFragmentByTag("UserHistory") as HistoryController
        TestSession.idleUntil("weeks") { !history.isLoading && history.historyAdapter.items.any { it.todoItems.isNotEmpty() } }
        val list = main.findViewById<RecyclerView>(R.id.historyList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        val week = history.historyAdapter.items.indexOfFirst { it.todoItems.isNotEmpty() } + 1
        // Clicks the first cell of that week's grid; the check below expects it to open the feed
        // for the day with the to-do.
        list.findViewHolderForAdapterPosition(week)!!.itemView.findViewById<GridLayout>(R.id.gridLayout).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val feeds = main.supportFragmentManager.findFragmentByTag("Feeds") as app.comments.FeedsFragment
        assertEquals(listOf("run"), feeds.todoItems.map { it.title })
    }

    @Test
    fun aWeeklyRecapRowOpensTheWeeksUpToThisOneAndScrollingToTheEndReachesTheEndedWeeksToDosAndBackShowsTheRowsAgain() {
        TestSession.user("nari")
        val now = Date().time / 1000
        // 7 × 86400 seconds back puts the to-do in the week before this one.
        val lastWeek = now - 7 * 86400
        TestSession.ok {
            TestSession.net.addTodoItem(TodoItem(mutableMapOf("id" to "$lastWeek", "local_id" to "${Date().time}", "title" to "swim",
                "theme" to "theme1", "private" to false, "status" to "done", "duedateutc" to lastWeek, "fs" to lastWeek, "fe" to lastWeek)), it)
        }
        val main = TestSession.main()
        val notifications = NotificationsFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, notifications).addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        // The week that ended has its recap, once.
        TestSession.idleUntil("recap row") { notifications.notificationAdapter.notifications.isNotEmpty() }
        // Exactly one notification is expected: the recap of the ended week.
        assertEquals(listOf("recap_weekly"), notifications.notificationAdapter.notifications.map { it.type })
        val rows = main.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val history = main.supportFragmentManager.findFragmentByTag("UserHistory") as HistoryController
        // Counts rows reported through onItemRangeInserted. It is registered before loading ends,
        // so every week added must be reported as an insertion for the total to match the item
        // count.
        var told = 0
        history.historyAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += itemCount }
        })
        TestSession.idleUntil("weeks") { !history.isLoading && history.historyAdapter.items.isNotEmpty() }
        // The list is told of each week added.
        assertEquals(history.historyAdapter.items.size, told)
        // Builds labels in the same form as DateUtils.formatWeekLabel, so the two can be compared.
        fun labels() = history.historyAdapter.items.map { "${it.month}월 ${it.week}주차" }
        // This week leads, once; no week after it.
        val thisWeek = DateUtils.formatWeekLabel(now)
        assertEquals(thisWeek, labels().first())
        assertEquals(1, labels().count { it == thisWeek })
        // Kept so the wait below can tell when the previous month has loaded.
        val month = history.month

        // A drag at the end of the grid loads the month before.
        val list = main.findViewById<RecyclerView>(R.id.historyList)
        // Because of the header, items.size is the last adapter position.
        list.scrollToPosition(history.historyAdapter.items.size)
        ShadowLooper.idleMainLooper()
        val t = SystemClock.uptimeMillis()
        // One gesture, down at y 400, moving to 300 and then 100 and lifting there: a 300-pixel
        // upward drag at the end of the list. Every event uses the same down and event time.
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
            .forEach { (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        TestSession.idleUntil("the month before") { !history.isLoading && history.month != month }
        // single fails if swim shows up in no week or in more than one.
        val ended = history.historyAdapter.items.single { week -> week.todoItems.any { it.title == "swim" } }
        assertEquals(DateUtils.formatWeekLabel(lastWeek), "${ended.month}월 ${ended.week}주차")

        // Back on the notifications list, its rows are loaded again.
        history.requireView().findViewById<View>(R.id.actionBar).performClick()
        ShadowLooper.idleMainLooper()
        TestSession.idleUntil("rows again") { notifications.notificationAdapter.notifications.isNotEmpty() }
        assertEquals(View.GONE, notifications.requireView().findViewById<View>(R.id.empty).visibility)
    }

    @Test
    fun stepsBackAMonthAcrossTheYearButNotBefore2024() {
        // Never attached to an activity; only its fields are set, so the static call is checked by
        // itself.
        val history = HistoryController()
        history.year = 2025
        history.month = 1
        history.isLoading = true // no request is sent while one is running
        // With year 2025 and month 1, the call leaves reachedEnd false.
        HistoryController.loadPreviousMonth(history)
        assertTrue(!history.reachedEnd)
        history.year = 2024
        // The same call with the year set to 2024 is expected to set reachedEnd.
        HistoryController.loadPreviousMonth(history)
        assertTrue(history.reachedEnd)
    }
}
