package app.todo.repeat

import android.widget.Toast
import app.todo.callback.AppContext
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoRepeat

/**
 * The answer to a rule's PUT from the editor: on success the local rules are synced, the editor's
 * listener gets the rule and "EDIT", and the editor closes.
 */
class RepeatEditCallback2(private val owner: RepeatSettingFragment, private val repeat: TodoRepeat) : (ResponseData?, Throwable?) -> Unit {
    override fun invoke(response: ResponseData?, error: Throwable?) = repeatSaved(owner, repeat, "EDIT", error)
}

/** The same for a rule's DELETE: the listener gets the rule and "DELETE". */
class RepeatDeleteCallback2(private val owner: RepeatSettingFragment, private val repeat: TodoRepeat) : (ResponseData?, Throwable?) -> Unit {
    override fun invoke(response: ResponseData?, error: Throwable?) = repeatSaved(owner, repeat, "DELETE", error)
}

internal fun repeatSaved(owner: RepeatSettingFragment, repeat: TodoRepeat, action: String, error: Throwable?) {
    // On an error the editor stays open and the listener is not told.
    if (error != null) {
        // A failure with no message shows an empty toast.
        Toast.makeText(AppContext.get(), error.localizedMessage ?: "", Toast.LENGTH_SHORT).show()
        return
    }
    // The listener runs only after the sync, so it sees the synced rules.
    DataManager.getInstance(AppContext.get()).syncTodoRepeats {
        owner.listener?.invoke(repeat, action)
        // The sync can finish after the editor has left. The listener is still told, but
        // closeScreen runs only while the editor is added.
        if (owner.isAdded) owner.closeScreen()
    }
}
