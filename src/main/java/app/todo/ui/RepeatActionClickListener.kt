package app.todo.ui

import android.content.DialogInterface
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.TodoItem

/**
 * Confirm-button listener of the repeat dialog. kind 0 is duplicate, and any other value is move.
 */
class RepeatActionClickListener(
    private val dialog: RepeatDialogFragment,
    private val action: String,
    private val todoItem: TodoItem,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // Both branches run the same callback and dismiss. They differ only in which analytics
        // event is logged.
        when (kind) {
            0 -> { // Duplicate
                AnalyticManager.logEvent("duplicate_repeat")
                dialog.onSelect?.invoke(action, todoItem)
                dialog.dismiss()
            }
            else -> { // Move
                AnalyticManager.logEvent("move_repeat")
                dialog.onSelect?.invoke(action, todoItem)
                dialog.dismiss()
            }
        }
    }
}
