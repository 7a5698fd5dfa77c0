/*
 * Edits existing to-dos from the home list and checks what each save changes. A plain to-do is
 * renamed in place. A to-do made from a repeat rule raises an AlertDialog list that asks whether
 * the edit covers this day only or this and the following days. One plain to-do and two every-day
 * rules starting two days ago are seeded. The test then opens each entry's menu, submits a new
 * title and picks list item 0 or 1. Rules are read back through DataManager for yesterday and
 * tomorrow to see which days each choice touched.
 */
package app.theme

import android.app.AlertDialog
import android.view.inputmethod.EditorInfo
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.ui.todolist.Home
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RepeatEditChoiceListenerTest {
    private fun dialog(main: MainActivity): AddTodoDialogFragment {
        TestSession.idleUntil("edit dialog") { (main.supportFragmentManager.findFragmentByTag("AddTodoDialogFragment") as? AddTodoDialogFragment)?.view != null }
        return main.supportFragmentManager.findFragmentByTag("AddTodoDialogFragment") as AddTodoDialogFragment
    }

    private fun done(dialog: AddTodoDialogFragment, title: String) {
        dialog.binding.editText.setText(title)
        dialog.binding.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun anEditSavesTheToDoOrSplitsItsRepeatAtTheDay() {
        Home.user("ara")
        // Starting two days back puts yesterday, today and tomorrow inside both rules, so every
        // date checked below yields Stretch and Yoga.
        val everyDay = mapOf("frequency" to "weekly", "daysofweek" to (0..6).toList(), "startdate" to (System.currentTimeMillis() / 1000 - 86400 * 2))
        Home.addTodo("Read")
        Home.addRepeat("Stretch", everyDay)
        val yoga = Home.addRepeat("Yoga", everyDay)
        val main = TestSession.main()
        Home.awaitTitles(main, listOf("Read", "Stretch", "Yoga"))

        // A plain to-do: saved under its id with the new title.
        Home.menu(main, "Read", 0)
        done(dialog(main), "Read more")
        Home.awaitTitles(main, listOf("Read more", "Stretch", "Yoga"))
        assertEquals(listOf("Read more"), Home.serverTitles())

        // A repeat's to-do, this one only: today's is stored with the new title, the rule stays.
        Home.menu(main, "Stretch", 0)
        done(dialog(main), "Stretch long")
        // Item 0 is the this-day-only choice. Today's to-do is stored with the new title, while
        // tomorrow still comes from the unchanged rule.
        ShadowAlertDialog.getShownDialogs().last().let { (it as AlertDialog).listView.performItemClick(null, 0, 0) }
        TestSession.idleUntil("stored") { Home.serverTitles().toSet() == setOf("Read more", "Stretch long") }
        Home.awaitTitles(main, listOf("Read more", "Stretch long", "Yoga"))
        val data = DataManager.getInstance(TestSession.context)
        val tomorrow = Date(System.currentTimeMillis() + 86400_000)
        assertEquals(listOf("Stretch", "Yoga"), data.getRepeatedTodoItemsWithDate(tomorrow, emptyList()).map { it.title })

        // This and the following: the rule ends yesterday, a new one from today has the new title.
        Home.menu(main, "Yoga", 0)
        done(dialog(main), "Yoga flow")
        // Item 1 splits the rule, leaving three active rules. Yesterday still yields the old title
        // and tomorrow the new one, and the original id still maps to the old title.
        ShadowAlertDialog.getShownDialogs().last().let { (it as AlertDialog).listView.performItemClick(null, 1, 1) }
        TestSession.idleUntil("split") { data.getActiveTodoRepeats().size == 3 }
        val yesterday = Date(System.currentTimeMillis() - 86400_000)
        assertEquals(listOf("Stretch", "Yoga"), data.getRepeatedTodoItemsWithDate(yesterday, emptyList()).map { it.title })
        assertEquals(listOf("Stretch", "Yoga flow"), data.getRepeatedTodoItemsWithDate(tomorrow, emptyList()).map { it.title })
        assertEquals("Yoga", data.getTodoRepeatWithId(yoga)!!.title)
        Home.awaitTitles(main, listOf("Read more", "Stretch long", "Yoga flow"))
    }
}
