package app.wwd.callbacks

import android.util.Log
import app.todo.callback.AppContext
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem

class DeleteRepeatedTodoCallback(
    private val activity: MainActivity,
    private val todoItem: TodoItem,
) : (ResponseData?, Throwable?) -> Unit {
    override fun invoke(data: ResponseData?, e: Throwable?) {
        if (e != null) Log.d("DeleteTodo", e.toString())
        else {
            @Suppress("UNCHECKED_CAST")
            val im = data?.data as? Map<String, Any> ?: return
            Log.d("DeleteTodo", "DeleteTodo.. Success")
            // Both repeatId and dueDateUTC must be set, or the !! throws. The follow-up goes to
            // DeleteRepeatCallback with 1.
            val item = todoItem
            DataManager.getInstance(AppContext.get())
                .updateTodoRepeatDeletedException(
                    item.repeatId!!, item.dueDateUTC!!, false,
                    DeleteRepeatCallback(activity, 1),
                )
        }
    }
}
