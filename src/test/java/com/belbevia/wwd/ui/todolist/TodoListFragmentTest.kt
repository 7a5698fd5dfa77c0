package com.belbevia.wwd.ui.todolist

import android.view.View
import android.view.ViewGroup
import app.theme.AddTodoDialogFragment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import android.widget.TextView
import com.belbevia.wwd.TestSession
import app.comments.FeedsFragment
import app.todo.ui.CalendarFragment
import com.belbevia.wwd.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.todo.ui.MessageUploader
import com.yanzhenjie.recyclerview.SwipeMenuView
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

/**
 * Each test adds its user and to-dos through Home before TestSession.main() starts the screen, and
 * the first load of the list has to show them.
 */
@RunWith(RobolectricTestRunner::class)
class TodoListFragmentTest {
    @Test
    fun theDaysListMergesRepeatsFollowsTheCalendarAndKeepsADraggedOrder() {
        Home.user("mina")
        val today = LocalDate.now()
        // Another day of this month, picked on the calendar below.
        val other = if (today.dayOfMonth == 1) today.plusDays(1) else today.minusDays(1)
        // This is noon in the system zone, so the date text check below, which formats in that
        // zone, shows the same day.
        val otherDate = Date.from(other.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())
        // Priorities 0 and 1 set the stored order: Read, then Walk.
        Home.addTodo("Read", priority = 0)
        Home.addTodo("Walk", priority = 1)
        Home.addTodo("Cook", otherDate)
        // A rule for every day of the week, started yesterday.
        Home.addRepeat("Stretch", mapOf("frequency" to "weekly", "daysofweek" to (0..6).toList(), "startdate" to (System.currentTimeMillis() / 1000 - 86400 * 2)))

        val main = TestSession.main()
        // The stored to-dos in their order, then the repeat's to-do of the day.
        Home.awaitTitles(main, listOf("Read", "Walk", "Stretch"))

        // Drag: "Walk" onto "Read"'s place; the order is kept on the server (a new load shows it).
        val fragment = Home.list(main)
        val rv: SwipeRecyclerView = fragment.binding!!.rvTodoList
        // The touch helper is a private field, so reflection is used to reach the move listener
        // that a drag calls.
        val helper = SwipeRecyclerView::class.java.getDeclaredField("mItemTouchHelper").apply { isAccessible = true }.get(rv) as DefaultItemTouchHelper
        // The to-do rows are the last three, and any row above them, such as the mission row, is
        // skipped. With one row above, 4 items give 1.
        val first = rv.adapter!!.itemCount - 3
        // This moves the row at first + 1 (Walk) onto first (Read). True means the move was taken.
        assertTrue(helper.onItemMoveListener.onItemMove(rv.findViewHolderForAdapterPosition(first + 1)!!, rv.findViewHolderForAdapterPosition(first)!!))
        assertEquals(listOf("Walk", "Read", "Stretch"), Home.titles(main))
        // Only stored to-dos reach the server. The repeat's Stretch is not among them and stays
        // last on screen.
        TestSession.idleUntil("priorities saved") { Home.serverTitles() == listOf("Walk", "Read") }
        fragment.reload()
        Home.awaitTitles(main, listOf("Walk", "Read", "Stretch"))

        // Calendar: the picked day becomes the list's day. The day is picked at once, the first thing after the
        // calendar is set up: its month load, delayed 250 ms from its resume, then finds it closed.
        fragment.binding!!.btnCalendar.performClick()
        // This runs the pending transaction now, so the calendar can be found by its tag.
        main.supportFragmentManager.executePendingTransactions()
        val calendar = main.supportFragmentManager.findFragmentByTag("Calendar") as CalendarFragment
        val crashes = TestSession.backgroundCrashes(500) {
            calendar.requireView().post {
                // Only a day cell with a click listener counts, since another text view may show
                // the same number.
                Home.views(calendar.requireView()).filterIsInstance<TextView>().first { it.text.toString() == "${other.dayOfMonth}" && it.hasOnClickListeners() }.performClick()
                main.supportFragmentManager.executePendingTransactions()
            }
            TestSession.idleUntil("back home") { main.supportFragmentManager.findFragmentByTag("Calendar") == null }
        }
        // No crash may be collected, including from the delayed month load that runs after the
        // calendar has closed.
        assertEquals(emptyList<Throwable>(), crashes)
        // This is the Korean month-day text, e.g. 3월 5일 for 5 March.
        assertEquals(SimpleDateFormat("M월 d일", Locale.KOREA).format(otherDate), Home.list(main).binding!!.dateText.text.toString())
        // Today's Read and Walk are not on the picked day, but the every-day repeat is.
        Home.awaitTitles(main, listOf("Cook", "Stretch"))

        // Tabs: feeds, then home again; a frame is drawn after the switch.
        main.findViewById<View>(R.id.navigation_feeds).performClick()
        // The switch is done once the first tab fragment is no longer the to-do list.
        TestSession.idleUntil("feeds tab") { TestSession.tabs(main).fragments.first() !is TodoListFragment }
        main.findViewById<View>(R.id.navigation_todolist).performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Home again shows today, not the picked day, still in the dragged order.
        Home.awaitTitles(main, listOf("Walk", "Read", "Stretch"))
    }

    @Test
    fun theMissionRowLeadsTheListOpensItsInfoAndHidesForTheDay() {
        Home.user("kiri")
        Home.addTodo("Read")
        val main = TestSession.main()
        Home.awaitTitles(main, listOf("Read"))
        val rv = Home.list(main).binding!!.rvTodoList
        // A new user has shared no invite yet: the mission row comes first, at 0 of 3.
        val mission = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("0", mission.findViewById<TextView>(R.id.mission_invite_progress_text).text.toString())
        // A row's own view takes the tap (the swipe layout wraps it).
        (mission.findViewById<ViewGroup>(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0).performClick()
        TestSession.idleUntil("mission info") { main.supportFragmentManager.findFragmentByTag("InviteFriendMissionInfo") != null }
        // Its swipe menu only hides it, until tomorrow.
        val hide = Home.views(mission).filterIsInstance<SwipeMenuView>().single { it.childCount > 0 }
        assertEquals(1, hide.childCount)
        hide.getChildAt(0).performClick()
        // Hiding is stored, so the mission is now off.
        assertFalse(MessageUploader.isMissionEnabled())
        // One row is left, Read, and the mission row is gone.
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals(listOf("Read"), Home.titles(main))
    }

    @Test
    fun aDayOfMoreThanAPageIsLoadedPageByPage() {
        Home.user("pado")
        // One more than the list asks for at a time.
        val titles = (1..101).map { "Task %03d".format(it) }
        // Priority i keeps the creation order, so the 101st to-do must come after a full first
        // page.
        titles.forEachIndexed { i, title -> Home.addTodo(title, priority = i) }
        val main = TestSession.main()
        Home.awaitTitles(main, titles)
    }

    @Test
    fun aTappedToDoOpensTheDaysFeedAtIt() {
        Home.user("toto")
        Home.addTodo("Read", priority = 0)
        Home.addTodo("Walk", priority = 1)
        val main = TestSession.main()
        Home.awaitTitles(main, listOf("Read", "Walk"))
        // A row's own view takes the tap (the swipe layout wraps it); the mission row above doesn't count.
        Home.row(main, "Walk").findViewById<ViewGroup>(com.yanzhenjie.recyclerview.x.R.id.swipe_content).getChildAt(0).performClick()
        TestSession.idleUntil("feeds") { main.supportFragmentManager.findFragmentByTag("Feeds") != null }
        val feeds = main.supportFragmentManager.findFragmentByTag("Feeds") as FeedsFragment
        assertEquals(listOf("Read", "Walk"), feeds.todoItems.map { it.title })
        // 1 is Walk's index in the feed's own list. Counting the mission row, its row position
        // would be 2.
        assertEquals(1, feeds.position)
    }

    @Test
    fun theRecommendationPanelShowsTheServersRecommendationAndAddsIt() {
        Home.withServerRecommendations("gil", listOf("Learn a song"), "eun", "preset_percentage_toasty") { main, offered ->
            val home = Home.list(main).binding!!
            home.btnToast.performClick()
            assertEquals(View.VISIBLE, home.recommendationHelpLay.visibility)
            val shown = home.textViewRecommendation.text.toString()
            // The shown text doubles as the failure message.
            assertTrue(shown, shown in offered)
            // The panel's buttons answer after a second; its add button opens the add dialog on it.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
            assertTrue(home.tvRecommendationHelpGotoRemindCallBtn.isEnabled)
            home.tvRecommendationHelpGotoRemindCallBtn.performClick()
            TestSession.idleUntil("add dialog") { (main.supportFragmentManager.findFragmentByTag("AddTodoDialogFragment") as? AddTodoDialogFragment)?.view != null }
            val dialog = main.supportFragmentManager.findFragmentByTag("AddTodoDialogFragment") as AddTodoDialogFragment
            // The add dialog opens with the recommendation already typed in.
            assertEquals(shown, dialog.binding.editText.text.toString())
        }
    }

    @Test
    fun leavingHomeWhileThePanelsButtonsAreLockedIsSafe() {
        Home.user("lume")
        Home.addTodo("Read")
        val main = TestSession.main()
        Home.awaitTitles(main, listOf("Read"))
        val crashes = TestSession.backgroundCrashes(0) {
            Home.list(main).binding!!.btnToast.performClick()
            // The buttons are locked 200 ms after the tap, for a second; the feeds tab is opened within it.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            main.findViewById<View>(R.id.navigation_feeds).performClick()
            TestSession.idleUntil("feeds tab") { TestSession.tabs(main).fragments.first() !is TodoListFragment }
            // 1.5 s outlasts the one-second lock, so its end runs while the list is off screen.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
