package app.wwd.callbacks

import android.util.Log
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem

class TodoSaveCallback private constructor(
    private val mode: Int,
    private val activity: MainActivity,
    private val onDone: ((Map<String, Any>?) -> Unit)?,
) : (ResponseData?, Throwable?) -> Unit {

    constructor(
        activity: MainActivity,
        onDone: ((Map<String, Any>?) -> Unit)?,
    ) : this(0, activity, onDone)

    constructor(
        onDone: ((Map<String, Any>?) -> Unit)?,
        activity: MainActivity,
    ) : this(1, activity, onDone)

    override fun invoke(data: ResponseData?, e: Throwable?) {
        when (mode) {
            0 -> {
                // An add error is only logged, and onDone is not called.
                if (e != null) Log.d("AddTodo", e.toString())
                else {
                    @Suppress("UNCHECKED_CAST")
                    val map = data?.data as? Map<String, Any> ?: return
                    Log.d("AddTodo", "AddTodo.. Success")
                    val item = TodoItem(map.toMutableMap())
                    activity.viewModel.addTodoItem(item)
                    onDone?.invoke(map)
                }
            }

            else -> {
                if (e != null) {
                    Log.d("EditTodo", e.toString())
                    // An edit error calls onDone with null. In either mode, a reply that is not a
                    // map returns without calling onDone.
                    onDone?.invoke(null)
                } else {
                    val map = data?.data as? Map<String, Any> ?: return
                    Log.d("EditTodo", "EditTodo.. Success")
                    com.belbevia.wwd.MainActivity.Companion.loadTodosForDueDate(activity)
                    onDone?.invoke(map)
                }
            }
        }
    }
}
