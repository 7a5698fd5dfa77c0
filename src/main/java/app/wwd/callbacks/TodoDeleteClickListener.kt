package app.wwd.callbacks

import android.app.AlertDialog
import android.content.DialogInterface

import app.callback.MultiLambda

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.WWDApplication
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.TodoItem

/**
 * 待辦刪除點擊監聽器
 * @param s MainActivity 實例
 * @param todoItem 待辦項目
 * @param mode 刪除模式
 */
class TodoDeleteClickListener(private val s: MainActivity, private val todoItem: TodoItem, private val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val t = todoItem
        when (mode) {
            // Mode 0 ignores the index, so any button wired to it deletes.
            0 -> {
                AnalyticManager.logEvent("delete_todo")
                s.viewModel.removeTodoItem(t)
                NetworkManager.getInstance(WWDApplication.appContext()).deleteTodoItem(t, DeleteTodoCallback(s, t))
            }
            1 -> {
                // i 為選單項目的索引
                if (i == 0) {
                    // Index 0 deletes only this occurrence.
                    AnalyticManager.logEvent("delete_repeat_done", mapOf("from" to "single_once"))

                    s.viewModel.removeTodoItem(t)

                    // 重複任務且有 repeatId 時，嘗試建立刪除例外記錄
                    if (t.repeatId != null && t.id.startsWith(t.repeatId!!)) {
                        DataManager.getInstance(WWDApplication.appContext())
                            .updateTodoRepeatDeletedException(t.repeatId!!, t.dueDateUTC!!, false) { MultiLambda(6, s, t).invoke(it) }
                    } else {
                        NetworkManager.getInstance(WWDApplication.appContext()).deleteTodoItem(t, DeleteRepeatedTodoCallback(s, t))
                    }
                } else if (i == 1 && t.repeatId != null) {
                    // Index 1 with a repeatId asks for confirmation before deleting every repeat;
                    // other indexes, or index 1 without a repeatId, do nothing.
                    AlertDialog.Builder(s).setTitle(s.getString(2132017198))
                        .setMessage(s.getString(2132017197))
                        .setPositiveButton(
                            s.getString(R.string.activity_compose_todo_hint),
                            TodoDeleteClickListener(s, t, 2)
                        )
                        .setNegativeButton(s.getString(2132017235), DialogDismissListener(1)).show()
                }
            }
            else -> {
                // Requires a non-null repeatId, which the mode-1 branch checks before creating
                // this listener in mode 2.
                AnalyticManager.logEvent("delete_repeat_done", mapOf("from" to "single_all"))

                s.viewModel.removeTodoItem(t)
                NetworkManager.getInstance(WWDApplication.appContext()).deleteTodoItemRepeats(t.repeatId!!, DeleteRepeatsCallback(s))
            }
        }
    }
}
