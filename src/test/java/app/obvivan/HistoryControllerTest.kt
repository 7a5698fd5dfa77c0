package app.obvivan

import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.TodoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HistoryControllerTest {
    @Test
    fun theMonthsStatsLeadToItsWeeksWithADayCellPerDoneDay() {
        TestSession.user("mina")
        val now = Date().time / 1000
        listOf("run", "read").forEach { title ->
            TestSession.ok {
                TestSession.net.addTodoItem(TodoItem(mutableMapOf("id" to "$now", "local_id" to "${Date().time}$title", "title" to title,
                    "theme" to "theme1", "private" to false, "status" to "done", "duedateutc" to now, "fs" to now, "fe" to now)), it)
            }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val history = HistoryController()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, history).commit()
        ShadowLooper.idleMainLooper()
        TestSession.idleUntil("weeks") { !history.isLoading && history.historyAdapter.items.isNotEmpty() }

        val calendar = Calendar.getInstance()
        assertEquals(calendar.get(Calendar.YEAR), history.year)
        assertEquals(calendar.get(Calendar.MONTH) + 1, history.month)
        // Row 0 is the profile header; the current week's row has one cell for today, counting both.
        val list = activity.findViewById<RecyclerView>(R.id.historyList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        assertEquals("mina", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.subText).text.toString())
        val week = history.historyAdapter.items.indexOfFirst { it.todoItems.isNotEmpty() } + 1
        val cells = list.findViewHolderForAdapterPosition(week)!!.itemView.findViewById<GridLayout>(R.id.gridLayout)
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
        list.findViewHolderForAdapterPosition(week)!!.itemView.findViewById<GridLayout>(R.id.gridLayout).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val feeds = main.supportFragmentManager.findFragmentByTag("Feeds") as app.comments.FeedsFragment
        assertEquals(listOf("run"), feeds.todoItems.map { it.title })
    }

    @Test
    fun stepsBackAMonthAcrossTheYearButNotBefore2024() {
        val history = HistoryController()
        history.year = 2025
        history.month = 1
        history.isLoading = true // no request is sent while one is running
        HistoryController.loadPreviousMonth(history)
        assertTrue(!history.reachedEnd)
        history.year = 2024
        HistoryController.loadPreviousMonth(history)
        assertTrue(history.reachedEnd)
    }
}
