package app.theme

import android.content.DialogInterface
import app.todo.callback.AppContext
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.TodoRepeat
import java.util.Calendar
import java.util.Date

/**
 * The choice dialog shown on Done for an item of a repeat that is on the server: 0 edits this
 * occurrence only, 1 edits this and the following occurrences, any other choice cancels.
 * [kind] is the dialog the listener serves (1: edit a repeating to-do).
 */
class RepeatEditChoiceListener(
    private val fragment: AddTodoDialogFragment,
    private val item: TodoItem,
    private val repeat: TodoRepeat,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val title = fragment.binding.titleEdit.text.toString()
        val theme = fragment.theme
        // which above 1 is the cancel choice. An empty title, no theme, or validate(null)
        // returning true also dismiss without saving.
        if (which > 1 || title.isEmpty() || theme == null || fragment.validate(null)) {
            dialog.dismiss()
            return
        }
        if (which == 0) {
            val repeatId = item.repeatId
            if (repeatId != null && item.id.startsWith(repeatId)) {
                // An occurrence made from the rule is stored under its own id, keeping the repeat
                // id; the reloaded list then shows it instead of the generated copy of that day.
                val data = HashMap<String, Any?>(item.data)
                data["title"] = title
                data["theme"] = theme.id
                data["private"] = fragment.isPrivate
                (fragment.activity as? MainActivity)?.editTodoItem(item.id, data, null)
                fragment.closeDialog()
            } else {
                // Any other item is saved as a plain edit of that item.
                fragment.saveEditedTodo(item)
            }
            return
        }
        val (ended, following) = split(repeat, fragment.date, title, theme.id, fragment.isPrivate)
        val network = NetworkManager.getInstance(AppContext.get())
        val endedData = ended.dataExceptExtra.toMutableMap()
        // The id travels in the path.
        endedData.remove("id")
        // !! throws if the rule has no server id.
        network.editTodoItemRepeats(repeat.id!!, endedData) { _, error ->
            if (error == null) network.addTodoItemRepeats(following.dataExceptExtra, RepeatSyncCallback(fragment) as (ResponseData?, Throwable?) -> Unit)
        }
    }

    companion object {
        /**
         * Splits [repeat] at the day of [date]: the first rule keeps the old title and ends the day
         * before; the second starts on that day with the new title, theme and private flag, under a
         * new local id and with no exceptions.
         */
        @JvmStatic
        fun split(repeat: TodoRepeat, date: Date, title: String, theme: String, isPrivate: Boolean): Pair<TodoRepeat, TodoRepeat> {
            // Midnight of date's day in the device's default time zone.
            val midnight = Calendar.getInstance().apply {
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val now = (Date().time / 1000).toInt()
            // Both rules are built on copies of the data, so repeat itself is not changed.
            val ended = TodoRepeat(repeat.data.toMutableMap())
            // This is one second before that midnight. For example, a midnight of 1_699_920_000
            // gives 1_699_919_999, the last second of the previous day.
            ended.endDate = (midnight.timeInMillis / 1000).toInt() - 1
            ended.updated = now
            val following = TodoRepeat(repeat.data.toMutableMap())
            // Without the id the server assigns a new one. The local id keeps the rule apart until
            // then.
            following.data.remove("id")
            following.localId = Date().time.toString()
            // Unlike the end of the first rule, this keeps date's time of day and does not use its
            // midnight.
            following.startDate = (date.time / 1000).toInt()
            following.exceptions = emptyList()
            following.title = title
            following.theme = theme
            following.isPrivate = isPrivate
            following.updated = now
            return Pair(ended, following)
        }
    }
}
