package app.todo.repeat

import android.view.View
import androidx.appcompat.widget.AppCompatButton

/**
 * A day button of the repeat picker: kind 0 toggles weekday [tag] (0 Monday .. 6 Sunday), kind 1
 * toggles day of month [tag] (1 .. 31, 32 the last day). The lists stay sorted.
 */
class RepeatDayClickListener(
    private val fragment: RepeatFragment,
    private val tag: Int,
    private val button: AppCompatButton,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        val days = (if (kind == 0) fragment.weekDays else fragment.monthDays) as ArrayList<Int>
        button.isSelected = toggleDay(days, tag)
        fragment.updateButtonStates()
    }

    companion object {
        /** Adds [day] when absent, removes it when present; true when it is now selected. */
        @JvmStatic
        fun toggleDay(days: MutableList<Int>, day: Int): Boolean {
            if (days.remove(day)) return false
            days.add(day)
            days.sort()
            return true
        }
    }
}
