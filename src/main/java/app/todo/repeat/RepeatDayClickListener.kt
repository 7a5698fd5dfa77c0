package app.todo.repeat

import android.view.View
import androidx.appcompat.widget.AppCompatButton

/**
 * A day button of the repeat picker: kind 0 toggles weekday [tag] (0 Monday .. 6 Sunday), kind 1
 * toggles day of month [tag] (1 .. 31, 32 the last day). The lists stay sorted. The rule editor's day
 * buttons (RepeatSettingsDayToggleListener) do the same on the editor's lists.
 */
open class RepeatDayClickListener internal constructor(
    private val days: () -> List<*>,
    private val tag: Int,
    private val button: AppCompatButton,
    private val update: () -> Unit
) : View.OnClickListener {
    constructor(fragment: RepeatFragment, tag: Int, button: AppCompatButton, kind: Int) :
        this({ if (kind == 0) fragment.weekDays else fragment.monthDays }, tag, button, fragment::updateButtonStates)

    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        button.isSelected = toggleDay(days() as ArrayList<Int>, tag)
        update()
    }

    companion object {
        /** Adds [day] when absent, removes it when present; true when it is now selected. */
        @JvmStatic
        fun toggleDay(days: MutableList<Int>, day: Int): Boolean {
            // On a MutableList<Int>, remove takes the value, not an index. For example, toggling 4
            // in [0, 4] gives [0] and false, and toggling 2 gives [0, 2, 4] and true.
            if (days.remove(day)) return false
            days.add(day)
            days.sort()
            return true
        }
    }
}
