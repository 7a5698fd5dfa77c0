package app.todo.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.ui.todolist.Home
import com.belbevia.wwd.TestSession
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RepeatDialogFragmentTest {
    private val picks = mutableListOf<Pair<Any?, Any?>>()

    private fun show(item: TodoItem): RepeatDialogFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RepeatDialogFragment()
        dialog.todoItem = item
        dialog.responseHandler = { action, todo -> picks.add(action to todo) }
        dialog.show(activity.supportFragmentManager, "RepeatDialog")
        ShadowLooper.idleMainLooper()
        return dialog
    }

    /**
     * Idling after the click lets the handler, any follow-up alert and the dismissal run before
     * the caller asserts.
     */
    private fun tap(dialog: RepeatDialogFragment, id: Int) {
        dialog.requireView().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aToDoMovesAtOnceAndARepeatedOneAsksFirst() {
        // No repeat_id, so the dialog treats it as a plain to-do.
        val single = TodoItem(mutableMapOf("id" to "t1", "title" to "Walk"))
        val first = show(single)
        tap(first, R.id.do_tomorrow)
        assertEquals(listOf<Pair<Any?, Any?>>("do_tomorrow" to single), picks)
        // After answering, the dialog has removed itself from the fragment manager.
        assertFalse(first.isAdded)

        // Carries repeat_id, which makes the dialog ask for confirmation first.
        val repeated = TodoItem(mutableMapOf("id" to "r1-1700006399", "title" to "Gym", "repeat_id" to "r1"))
        val second = show(repeated)
        tap(second, R.id.repeat_today)
        // Nothing is done before the copy is confirmed.
        assertEquals(1, picks.size)
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The confirmed answer is recorded with the original item, as the second entry.
        assertEquals("repeat_today" to repeated, picks.last())
        assertFalse(second.isAdded)
    }

    @Test
    fun fromTheListAToDoMovesAndARepeatsToDoIsCopiedOrMovedToTomorrow() {
        Home.user("yuri")
        Home.addTodo("Read")
        // Every weekday (0 through 6), starting two days ago in seconds (86400 per day). The rule
        // therefore yields a to-do today, shown alongside the stored one.
        Home.addRepeat("Stretch", mapOf("frequency" to "weekly", "daysofweek" to (0..6).toList(), "startdate" to (System.currentTimeMillis() / 1000 - 86400 * 2)))
        Home.addRepeat("Yoga", mapOf("frequency" to "weekly", "daysofweek" to (0..6).toList(), "startdate" to (System.currentTimeMillis() / 1000 - 86400 * 2)))
        val main = TestSession.main()
        Home.awaitTitles(main, listOf("Read", "Stretch", "Yoga"))
        // Now plus 86,400,000 ms, one day later.
        val tomorrow = Date(System.currentTimeMillis() + 86400_000)
        val data = DataManager.getInstance(TestSession.context)
        // Opens the row's menu entry 2, which must leave exactly one RepeatDialogFragment, then
        // taps the given option in it.
        fun pick(title: String, option: Int) {
            Home.menu(main, title, 2)
            val dialog = main.supportFragmentManager.fragments.filterIsInstance<RepeatDialogFragment>().single()
            tap(dialog, option)
        }

        // A to-do moves: gone from today, due tomorrow.
        pick("Read", R.id.do_tomorrow)
        // Tomorrow on the server holds only the moved to-do.
        TestSession.idleUntil("moved") { Home.serverTitles(tomorrow).toSet() == setOf("Read") }
        // Today's list no longer shows the moved to-do.
        Home.awaitTitles(main, listOf("Stretch", "Yoga"))

        // A repeat's to-do is copied: today keeps it, tomorrow has a stored copy besides the rule's.
        pick("Stretch", R.id.repeat_tomorrow)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Tomorrow now has a stored copy of the repeat's to-do as well.
        TestSession.idleUntil("copied") { Home.serverTitles(tomorrow).toSet() == setOf("Read", "Stretch") }
        // Today still lists both repeats' to-dos after a copy.
        Home.awaitTitles(main, listOf("Stretch", "Yoga"))

        // A repeat's to-do moves: today's day of the rule is dropped and a stored to-do is due tomorrow.
        pick("Yoga", R.id.do_tomorrow)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSession.idleUntil("moved repeat") { Home.serverTitles(tomorrow).toSet() == setOf("Read", "Stretch", "Yoga") }
        // Repeat expansion for today yields only Stretch, so Yoga's day of the rule is excluded on
        // the device too.
        TestSession.idleUntil("today's day dropped") { data.getRepeatedTodoItemsWithDate(Date(), emptyList()).map { it.title } == listOf("Stretch") }
        // Today's list is down to the one repeat left untouched.
        Home.awaitTitles(main, listOf("Stretch"))
    }
}
