package app.todo.repeat

import android.view.View
import com.belbevia.wwd.R

/**
 * The buttons of the repeat rule editor in settings: 0 and 1 (outside and blur) close, 2 weekly
 * tab, 3 monthly tab, 4 start date, 5 end date, 6 delete the rule, 7 save the changes; both ask
 * first and go through RepeatDialogClickListener2.
 */
class RepeatSettingsClickListener(private val fragment: RepeatSettingFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // With no binding the tap does nothing, so a late click after the views are gone cannot
        // touch them.
        val binding = fragment.binding ?: return
        when (kind) {
            0, 1 -> fragment.closeScreen()
            // Kinds 2 to 5 share one handler; the date setter writes startDate only for kind 4 and
            // endDate for any other kind.
            2, 3, 4, 5 -> RepeatScreens.tabOrDate(kind, fragment, listOf(binding.keyButton5, binding.keyButton4, binding.buttonRowLayout, binding.rowLayout, binding.subtitleText, binding.titleText),
                fragment.startDate, fragment.endDate, { k, date -> if (k == 4) fragment.startDate = date else fragment.endDate = date }, fragment::updateButtonStates)
            // Without a loaded rule nothing happens; the (rule, fragment) argument order selects
            // the delete path.
            6 -> fragment.repeat?.let { RepeatScreens.confirm(fragment, R.string.delete_repeat_confirm, RepeatDialogClickListener2(it, fragment)) }
            // The (fragment, rule) argument order selects the save path, unlike delete above.
            7 -> fragment.repeat?.let { RepeatScreens.confirm(fragment, R.string.edit_repeat_confirm, RepeatDialogClickListener2(fragment, it)) }
        }
    }
}
