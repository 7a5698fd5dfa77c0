package app.todo.repeat

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.RepeatViewHolder
import app.settings.SettingsFragment
import com.belbevia.wwd.TestSession
import app.settings.TodoRepeatFragment
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.ui.todolist.Home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class RepeatSettingFragmentTest {
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Reads the title at every adapter position, so every row must fit in the 1920 px layout for
     * its holder to exist.
     */
    private fun rows(list: RecyclerView) = laidOut(list).let { (0 until it.adapter!!.itemCount).map { p -> (it.findViewHolderForAdapterPosition(p) as RepeatViewHolder).titleView.text.toString() } }

    /**
     * Waits until the fragment with this tag has a view, then returns it cast to the type the
     * caller names.
     */
    private fun <T> shown(main: MainActivity, tag: String): T {
        TestSession.idleUntil(tag) { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return main.supportFragmentManager.findFragmentByTag(tag) as T
    }

    private fun open(main: MainActivity, rules: TodoRepeatFragment, position: Int): RepeatSettingFragment {
        laidOut(rules.binding.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shown(main, "RepeatSetting")
    }

    /**
     * Accepts the most recent AlertDialog, which is the confirmation raised by modify or delete.
     */
    private fun confirm() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun settingsListTheRulesThenEditAndDeleteThem() {
        Home.user("hyun")
        val gym = Home.addRepeat("Gym", mapOf("frequency" to "weekly", "daysofweek" to listOf(0, 2), "startdate" to 1708905600, "enddate" to 1900000000))
        Home.addRepeat("Rent", mapOf("frequency" to "monthly", "daysofmonth" to listOf(1), "startdate" to 1708905600))
        val main = TestSession.main()

        // Settings menu, then its repeat rules row: the active rules are listed.
        Home.list(main).binding!!.btnSetting.performClick()
        val settings = shown<SettingsFragment>(main, "Settings")
        // Row 1 of the settings menu opens the rules list.
        laidOut(settings.binding.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val rules = shown<TodoRepeatFragment>(main, "TodoRepeat")
        // Both seeded rules are active, so both are listed.
        assertEquals(listOf("Gym", "Rent"), rows(rules.binding.recyclerView))

        // Edit: the stored rule is shown; unchanged it can't be saved; monthly days 20 and 29, a new title.
        val editor = open(main, rules, 0)
        val view = editor.requireView()
        assertEquals("Gym", view.findViewById<EditText>(R.id.edtTitle).text.toString())
        // Weekly days 0 and 2 appear as week1 and week3 selected, because the buttons are numbered
        // from 1.
        assertTrue(view.findViewById<View>(R.id.week1).isSelected && view.findViewById<View>(R.id.week3).isSelected)
        // Modify starts disabled because nothing yet differs from the stored rule.
        assertFalse(view.findViewById<View>(R.id.btn_modify).isEnabled)
        // Switching to monthly and picking days 20 and 29 replaces the weekly days, as the saved
        // rule shows below.
        view.findViewById<View>(R.id.tab_monthly).performClick()
        view.findViewById<View>(R.id.day20).performClick()
        view.findViewById<View>(R.id.day29).performClick()
        view.findViewById<EditText>(R.id.edtTitle).setText("Gym class")
        // A new end date through the date picker.
        view.findViewById<View>(R.id.end_date_row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so month 0 is January and the end date then
        // reads 2030.01.15.
        picker.updateDate(2030, 0, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2030.01.15", view.findViewById<TextView>(R.id.end_date).text.toString())
        assertTrue(view.findViewById<View>(R.id.btn_modify).isEnabled)
        // Modify only asks for confirmation. The save starts after confirm(), and it is detected
        // by polling the rule's title through its original id.
        view.findViewById<View>(R.id.btn_modify).performClick()
        confirm()
        val data = DataManager.getInstance(TestSession.context)
        TestSession.idleUntil("saved") { data.getTodoRepeatWithId(gym)?.title == "Gym class" }
        val saved = data.getTodoRepeatWithId(gym)!!
        assertEquals("monthly" to listOf(20, 29), saved.frequency.value to saved.days)
        // The end date is stored as epoch seconds and must fall on 15 January 2030 as a UTC day.
        assertEquals(LocalDate.of(2030, 1, 15), Instant.ofEpochSecond(saved.endDate!!.toLong()).atZone(ZoneOffset.UTC).toLocalDate())
        TestSession.idleUntil("list refreshed") { rows(rules.binding.recyclerView) == listOf("Gym class", "Rent") }

        // Delete: asked first, then gone from the device's rules and the list.
        open(main, rules, 1).requireView().findViewById<View>(R.id.btn_delete).performClick()
        // Position 1 is now Rent, because the edited rule stays first. Delete asks first, like
        // modify, and confirm() accepts.
        confirm()
        TestSession.idleUntil("deleted") { data.getActiveTodoRepeats().map { it.title } == listOf("Gym class") }
        // The list only changes after its own refresh, so it is polled separately from
        // DataManager.
        TestSession.idleUntil("list refreshed") { rows(rules.binding.recyclerView) == listOf("Gym class") }
    }
}
