package app.todo.ui

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.Theme
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.ui.RoundedConstraintLayout

/**
 * The done button of a to-do row: it turns the to-do done or back to to-do, sends the change and
 * draws the row again.
 */
class DoneClickListener(
    private val item: TodoItem,
    private val index: Int,
    private val holder: SaveCoroutine,
    private val cameraButton: ImageButton,
    private val doneButton: ImageButton,
    private val theme: Theme?,
    private val gifImage: ImageView,
    private val context: Context,
    private val title: TextView,
    private val doneImage: ImageView,
    private val header: RoundedConstraintLayout,
    private val themeImage: ImageView,
    private val adapter: MessageUploader
) : View.OnClickListener {

    override fun onClick(view: View) {
        val status = if (item.done) "todo" else "done"
        AnalyticManager.logEvent(if (status == "done") "todo_done" else "todo_undone")
        item.status = status
        // updateButtons reads item.done and item.doneImageUrl, so it runs after status is assigned
        // and sees the item as changed.
        holder.updateButtons(item, cameraButton, doneButton)
        // Only the changed field goes in the map sent to editTodoItem.
        val data = HashMap<String, Any?>()
        data["status"] = status
        adapter.editTodoItem(context, item.id, data, false)
        // With MessageUploader.isMissionEnabled() true, the row sits one position lower in the
        // adapter: the to-do at index 2 is redrawn at position 3, otherwise at position 2.
        adapter.notifyItemChanged(if (MessageUploader.isMissionEnabled()) index + 1 else index)
    }
}
