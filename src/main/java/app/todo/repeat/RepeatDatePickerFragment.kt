/*
 * Shows a calendar date picker in a dialog. show() creates the fragment, stores the start date and
 * the callback on it, then displays it. onCreateDialog copies date into a Calendar and opens the
 * picker on that day. On a pick, it overwrites only the year, month and day before calling the
 * callback.
 */
package app.todo.repeat

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar
import java.util.Date

/**
 * A calendar date picker: it opens on [date] and hands the picked day, at the same time of day, to
 * [onPicked].
 */
class RepeatDatePickerFragment : DialogFragment() {
    var date: Date = Date()
    var onPicked: ((Date) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance().apply { time = date }
        // Calendar and DatePickerDialog both count months from 0, so the month passes between them
        // unchanged.
        return DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                calendar.set(year, month, day)
                // When onPicked is unset, the picked date is discarded.
                onPicked?.invoke(calendar.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, date: Date, onPicked: (Date) -> Unit) {
            val picker = RepeatDatePickerFragment()
            picker.date = date
            picker.onPicked = onPicked
            picker.show(fragmentManager, "RepeatDatePicker")
        }
    }
}
