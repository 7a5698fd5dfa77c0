package app.todo.repeat

import android.view.View
import androidx.appcompat.widget.AppCompatButton

/**
 * A day button of the repeat rule editor: kind 0 toggles a weekday, kind 1 a day of month.
 */
class RepeatSettingsDayToggleListener(
    private val fragment: RepeatSettingFragment,
    private val tag: Int,
    private val button: AppCompatButton,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        val days = (if (kind == 0) fragment.selectedWeekDays else fragment.selectedMonthDays) as ArrayList<Int>
        button.isSelected = RepeatDayClickListener.toggleDay(days, tag)
        fragment.updateButtonStates()
    }
}
