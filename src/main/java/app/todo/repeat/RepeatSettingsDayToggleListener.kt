package app.todo.repeat

import androidx.appcompat.widget.AppCompatButton

/**
 * A day button of the repeat rule editor: kind 0 toggles a weekday, kind 1 a day of month, as the
 * picker's day buttons do.
 */
class RepeatSettingsDayToggleListener(fragment: RepeatSettingFragment, tag: Int, button: AppCompatButton, kind: Int) :
    RepeatDayClickListener({ if (kind == 0) fragment.selectedWeekDays else fragment.selectedMonthDays }, tag, button, fragment::updateButtonStates)
