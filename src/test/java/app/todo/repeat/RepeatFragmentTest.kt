package app.todo.repeat

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.TodoRepeat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RepeatFragmentTest {
    private var made: TodoRepeat? = null

    private fun open(repeat: TodoRepeat? = null): Pair<AppCompatActivity, RepeatFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = RepeatFragment()
        picker.repeat = repeat
        picker.repeatListener = { value: Any? -> made = value as TodoRepeat }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, picker).addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        return activity to picker
    }

    private fun click(activity: AppCompatActivity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun weeklyDaysMakeANewRepeat() {
        val (activity, picker) = open()
        // Nothing picked yet: confirm is off.
        assertFalse(activity.findViewById<View>(R.id.btn_done).isEnabled)
        click(activity, R.id.week3)
        click(activity, R.id.week1)
        assertTrue(activity.findViewById<View>(R.id.btn_done).isEnabled)
        click(activity, R.id.btn_done)

        val repeat = made!!
        assertEquals(TodoRepeat.RepeatFrequency.WEEKLY, repeat.frequency)
        assertEquals(listOf(0, 2), repeat.days)
        assertEquals(picker.startDate, repeat.startDate)
        assertEquals(null, repeat.endDate)
        // A new rule is known by its local id until the server gives it one.
        assertEquals(repeat.localId, repeat.id)
    }

    @Test
    fun monthDayButtonsStandForTheirDays() {
        val (activity, _) = open()
        click(activity, R.id.tab_monthly)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.month_rows).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.week_row).visibility)
        // The ids are numbered 1, 10-19, 2, 20-29, 3, 30-32, 4-9; each button still stands for its day.
        listOf(R.id.day2, R.id.day9, R.id.day20, R.id.day29, R.id.day32).forEach { click(activity, it) }
        // A second tap takes a day back out.
        click(activity, R.id.day9)
        click(activity, R.id.btn_done)

        assertEquals(TodoRepeat.RepeatFrequency.MONTHLY, made!!.frequency)
        assertEquals(listOf(2, 20, 29, 32), made!!.days)
    }

    @Test
    fun aServerRepeatIsModifiedNotConfirmed() {
        val stored = TodoRepeat(mutableMapOf("id" to "r1", "local_id" to "1", "frequency" to "monthly", "daysofmonth" to listOf(15), "startdate" to 1700000000, "enddate" to 1800000000))
        val (activity, _) = open(stored)
        // The stored monthly days are shown and only the edit buttons are offered.
        assertTrue(activity.findViewById<View>(R.id.day15).isSelected)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_done).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.edit_buttons).visibility)
        // Unchanged, modify stays off; another day turns it on.
        assertFalse(activity.findViewById<View>(R.id.btn_modify).isEnabled)
        click(activity, R.id.day16)
        assertTrue(activity.findViewById<View>(R.id.btn_modify).isEnabled)
        // With no day left there is no rule to send.
        click(activity, R.id.day15)
        click(activity, R.id.day16)
        assertFalse(activity.findViewById<View>(R.id.btn_modify).isEnabled)
    }
}
