package app.todo.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.TodoItem

/**
 * Move a to-do to today or tomorrow ("do_today", "do_tomorrow") or copy it there
 * ("repeat_today", "repeat_tomorrow"). A to-do of a repeat asks first (confirmDo / confirmRepeat);
 * the choice goes to [onSelect] with the to-do.
 */
class RepeatDialogFragment : DialogFragment() {
    /**
     * Must be set before the view is created; when it is null the layout is shown with no click
     * listeners.
     */
    var todoItem: TodoItem? = null

    /**
     * A plain field so Java callers can reach onSelect directly.
     */
    @JvmField
    var onSelect: ((Any?, Any?) -> Unit)? = null

    /** The handler of the choice, as the swipe menu sets it. */
    var responseHandler: ((Any?, Any?) -> Unit)?
        get() = onSelect
        set(value) {
            // responseHandler and onSelect are one value, so setting either replaces the handler.
            onSelect = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_repeat_todo, container, false)
        val item = todoItem ?: return view
        // Option kinds: 0 do tomorrow, 1 repeat tomorrow, 2 do today, 3 repeat today.
        view.findViewById<View>(R.id.do_tomorrow).setOnClickListener(TodoOptionClickListener(item, this, 0))
        view.findViewById<View>(R.id.repeat_tomorrow).setOnClickListener(TodoOptionClickListener(item, this, 1))
        view.findViewById<View>(R.id.do_today).setOnClickListener(TodoOptionClickListener(item, this, 2))
        view.findViewById<View>(R.id.repeat_today).setOnClickListener(TodoOptionClickListener(item, this, 3))
        return view
    }

    /** Moving one day of a repeat: asked first, then RepeatActionClickListener (kind 1, move). */
    fun confirmDo(item: TodoItem, action: String) = confirm(item, action, R.string.move_repeat_confirm, 1)

    /** Copying a to-do of a repeat: asked first, then RepeatActionClickListener (kind 0, duplicate). */
    fun confirmRepeat(item: TodoItem, action: String) = confirm(item, action, R.string.duplicate_repeat_confirm, 0)

    /**
     * Cancel does nothing; only the positive button runs the move (kind 1) or the duplicate (kind
     * 0).
     */
    private fun confirm(item: TodoItem, action: String, message: Int, kind: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.done, RepeatActionClickListener(this, action, item, kind))
            .setNegativeButton(R.string.home_cancel, null)
            .show()
    }
}
