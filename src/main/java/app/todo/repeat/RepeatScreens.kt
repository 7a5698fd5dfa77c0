package app.todo.repeat

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.TodoRepeat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * What the repeat picker (RepeatFragment) and the rule editor (RepeatSettingFragment) do alike:
 * switch the weekly/monthly tab, show a picked date, and write the selection into a rule.
 */
internal object RepeatScreens {

    /** Weekly selects keyButton5 and shows the week row; monthly selects keyButton4 and the month grid. */
    fun selectTab(weekly: Boolean, weeklyTab: AppCompatButton, monthlyTab: AppCompatButton, weekRow: LinearLayout, monthRows: LinearLayout) {
        weeklyTab.isSelected = weekly
        monthlyTab.isSelected = !weekly
        weekRow.visibility = if (weekly) View.VISIBLE else View.GONE
        monthRows.visibility = if (weekly) View.GONE else View.VISIBLE
    }

    /**
     * The tab (2 weekly, 3 monthly) and date (4 start, 5 end) buttons, alike on both screens: [views] are
     * the weekly and monthly tabs, the week row, the month rows and the start and end labels; a picked
     * date goes to [setDate] with the kind, then [update] redraws the screen's buttons.
     */
    fun tabOrDate(kind: Int, fragment: Fragment, views: List<View>, startDate: Int, endDate: Int, setDate: (Int, Int) -> Unit, update: () -> Unit) {
        if (kind == 2 || kind == 3) {
            selectTab(kind == 2, views[0] as AppCompatButton, views[1] as AppCompatButton, views[2] as LinearLayout, views[3] as LinearLayout)
            update()
        } else {
            // views[4] is the start label and views[5] the end label.
            pickDate(fragment, if (kind == 4) startDate else endDate, views[if (kind == 4) 4 else 5] as TextView) {
                setDate(kind, it)
                update()
            }
        }
    }

    /** Epoch seconds shown as yyyy.MM.dd of their UTC day, as the screens show them on opening. */
    fun format(seconds: Int): String {
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.KOREA)
        // Because the day is taken in UTC, it can differ from the local day. A time of 01:00 at
        // UTC+9 is 16:00 UTC on the day before, so the previous day is shown.
        format.timeZone = TimeZone.getTimeZone("UTC")
        // 1000L widens to Long before multiplying. In Int, 1_700_000_000 * 1000 would overflow
        // past 2_147_483_647.
        return format.format(Date(seconds * 1000L))
    }

    /** Opens the date picker on [seconds] (now when unset) and hands the picked day back in epoch seconds. */
    fun pickDate(fragment: Fragment, seconds: Int, label: TextView, onPicked: (Int) -> Unit) {
        // 0 or -1 (unset) opens on today.
        val start = if (seconds > 0) Date(seconds * 1000L) else Date()
        RepeatDatePickerFragment.show(fragment.parentFragmentManager, start) { picked ->
            val value = (picked.time / 1000).toInt()
            label.text = format(value)
            onPicked(value)
        }
    }

    /**
     * Writes the selected tab's days and the dates into [repeat]; a date of 0 or less (-1, unset)
     * leaves the rule without that bound.
     */
    fun applySelection(repeat: TodoRepeat, weekly: Boolean, weekDays: List<*>, monthDays: List<*>, startDate: Int, endDate: Int): TodoRepeat {
        repeat.frequency = if (weekly) TodoRepeat.RepeatFrequency.WEEKLY else TodoRepeat.RepeatFrequency.MONTHLY
        // Every element must be a Number, or the cast throws. The days are stored sorted, whatever
        // their order in the list.
        repeat.days = (if (weekly) weekDays else monthDays).map { (it as Number).toInt() }.sorted()
        // takeIf gives null for 0 or less, which drops that bound.
        repeat.startDate = startDate.takeIf { it > 0 }
        repeat.endDate = endDate.takeIf { it > 0 }
        return repeat
    }

    /** A new rule, known only by its local id until the server gives it an id. */
    fun newRepeat(): TodoRepeat {
        val now = Date()
        return TodoRepeat(
            mutableMapOf(
                "local_id" to now.time.toString(),
                "interval" to 1,
                "active" to true,
                "exceptions" to emptyList<Int>(),
                "updated" to (now.time / 1000).toInt()
            )
        )
    }

    /** Asks before [onConfirm] runs. */
    fun confirm(fragment: Fragment, message: Int, onConfirm: DialogInterface.OnClickListener) {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.done, onConfirm)
            .setNegativeButton(R.string.home_cancel, null)
            .show()
    }
}
