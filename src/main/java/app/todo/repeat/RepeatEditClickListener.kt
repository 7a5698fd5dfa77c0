package app.todo.repeat

import android.view.View
import app.todo.callback.AppContext
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.TodoRepeat

/**
 * The buttons of the repeat picker opened from the add dialog: 0 and 1 (outside and blur) close,
 * 2 weekly tab, 3 monthly tab, 4 start date, 5 end date, 6 confirm a new or local rule (handed to
 * repeatListener), 7 delete and 8 modify a rule that is on the server (then selectionListener gets
 * the rule and "DELETE" or "EDIT").
 */
class RepeatEditClickListener(private val fragment: RepeatFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Without a view there is nothing to read, so the click is ignored.
        val binding = fragment.binding ?: return
        when (kind) {
            0, 1 -> close()
            // The order must match tabOrDate: weekly tab, monthly tab, week row, month rows, start
            // label, end label.
            2, 3, 4, 5 -> RepeatScreens.tabOrDate(kind, fragment, listOf(binding.keyButton5, binding.keyButton4, binding.buttonRowLayout, binding.rowLayout, binding.subtitleText, binding.titleText),
                fragment.startDate, fragment.endDate, { k, date -> if (k == 4) fragment.startDate = date else fragment.endDate = date }, fragment::updateButtonStates)
            6 -> {
                // Works on a copy, so the picker's own rule is not changed. With no rule, a new
                // local one is made.
                val repeat = selection(fragment.repeat?.let { TodoRepeat(it.data.toMutableMap()) } ?: RepeatScreens.newRepeat())
                fragment.repeatListener?.invoke(repeat)
                close()
            }
            7 -> RepeatScreens.confirm(fragment, R.string.delete_repeat_confirm) { _, _ ->
                val repeat = fragment.repeat ?: return@confirm
                NetworkManager.getInstance(AppContext.get()).deleteTodoItemRepeats(repeat.id!!) { _, error ->
                    if (error == null) synced(repeat, "DELETE")
                }
            }
            8 -> RepeatScreens.confirm(fragment, R.string.edit_repeat_confirm) { _, _ ->
                val repeat = selection(fragment.repeat ?: return@confirm)
                val data = repeat.dataExceptExtra.toMutableMap()
                // The id travels in the path.
                data.remove("id")
                NetworkManager.getInstance(AppContext.get()).editTodoItemRepeats(repeat.id!!, data) { _, error ->
                    if (error == null) synced(repeat, "EDIT")
                }
            }
        }
    }

    private fun selection(repeat: TodoRepeat): TodoRepeat =
        RepeatScreens.applySelection(repeat, fragment.binding!!.keyButton5.isSelected, fragment.weekDays, fragment.monthDays, fragment.startDate, fragment.endDate)

    /** After the server change the local rules are synced, then the add dialog is told. */
    private fun synced(repeat: TodoRepeat, action: String) {
        DataManager.getInstance(AppContext.get()).syncTodoRepeats {
            fragment.selectionListener?.invoke(repeat, action)
            close()
        }
    }

    private fun close() {
        // A late callback may arrive after the picker has left. parentFragmentManager throws on a
        // fragment that is not attached.
        if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
    }
}
