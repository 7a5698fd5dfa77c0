package app.wwd.callbacks

import android.content.Context
import app.todo.ui.MessageUploader
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.ImageProgressManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResponseHandler : Function2<ResponseData?, Throwable?, Unit> {

    /**
     * 0 for the first constructor, 1 for the second; invoke treats any non-zero value as the
     * second mode.
     */
    val kind: Int
    val flag: Boolean

    /**
     * Untyped slots whose meaning depends on kind: activity and context in mode 0, item id and
     * uploader in mode 1; invoke casts them back.
     */
    val primary: Any?
    val secondary: Any?

    constructor(activity: MainActivity, context: Context, isNewItem: Boolean) {
        kind = 0
        primary = activity
        secondary = context
        flag = isNewItem
    }

    constructor(status: Boolean, newItemId: String, uploader: MessageUploader) {
        kind = 1
        primary = newItemId
        secondary = uploader
        flag = status
    }

    override fun invoke(responseData: ResponseData?, error: Throwable?) {
        val item0 = primary
        val item1 = secondary
        val isNewItem = flag
        var data0: Map<String, Any>? = null
        val result = responseData?.data
        when (kind) {
            0 -> {
                // The safe cast yields null for a non-map reply, so nothing happens then or on
                // error.
                if (error == null && (result as? Map<String, Any>).also {
                        data0 = it
                    } != null) {
                    val dbl = TodoItem((data0 as Map<String, Any?>).toMutableMap())
                    val user = ((data0 as Map<String, Any>)["user"] as? Map<String, Any>)?.let {
                        User(it.toMutableMap())
                    }
                    // Nothing is saved when the reply has no map under user.
                    user?.let {
                        val activity = item0 as MainActivity
                        val context = item1 as Context
                        activity.popToRoot()
                        CoroutineScope(Dispatchers.IO).launch {
                            saveItemCoroutine(it, context, activity, dbl, isNewItem)
                        }
                    }
                }
            }

            else -> {
                val id0 = item0 as String
                val u = item1 as MessageUploader
                if (error != null) {
                    // On error, only a new item's upload is touched, and only a status still in
                    // progress becomes failed.
                    if (!isNewItem) return
                    if (ImageProgressManager.getStatus(todoId = id0) == "progress") {
                        ImageProgressManager.setUploadedStatus(todoId = id0, status = "failed")
                        u.refreshItem(id0)
                    }
                } else if (result is Map<*, *>) {
                    if (ImageProgressManager.getStatus(
                            todoId = id0
                        ) != "done") {
                        ImageProgressManager.setUploadedStatus(todoId = id0, status = "done")
                        u.refreshItem(id0)
                    }
                    val map = (result as Map<String, Any?>).toMutableMap()
                    val ti = TodoItem(map)
                    // Only the first item with a matching id is updated.
                    for (todo in u.items as List<TodoItem>) {
                        val i = todo
                        if (i.id == ti.id) {
                            i.updateWithData(map)
                            u.updateItem(i)
                            break
                        }
                    }
                    (u.activity as? MainActivity)?.fetchCurrentUser()
                }
            }
        }
    }
}
