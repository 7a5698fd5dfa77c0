package app.wwd.callbacks

import android.util.Log
import app.todo.callback.AppContext
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem

class DeleteTodoCallback(
    private val activity: MainActivity,
    private val todoItem: TodoItem,
) : (ResponseData?, Throwable?) -> Unit {
    override fun invoke(data: ResponseData?, e: Throwable?) {
        if (e != null) Log.d("DeleteTodo", e.toString())
        else {
            @Suppress("UNCHECKED_CAST")
            val im = data?.data as? Map<String, Any> ?: return
            Log.d("DeleteTodo", "DeleteTodo.. Success")
            val item = todoItem
            // A repeating item also needs dueDateUTC, since the !! throws if it is null. The
            // exception is keyed by repeat ID and due date, and DeleteRepeatCallback with 0
            // follows up.
            if (item.repeatId != null) {
                DataManager.getInstance(AppContext.get())
                    .updateTodoRepeatDeletedException(
                        item.repeatId!!, item.dueDateUTC!!, false,
                        DeleteRepeatCallback(activity, 0),
                    )
            } else {
                activity.showBanner(
                    activity.getString(R.string.todo_deletion_message), null,
                    BannerActionCallback(activity, 1),
                )
            }
        }
    }
}
