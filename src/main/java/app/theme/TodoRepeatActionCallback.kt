package app.theme

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.Theme
import com.belbevia.wwd.manager.TodoRepeat

class TodoRepeatActionCallback(val f: AddTodoDialogFragment, val id: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (id) {
            0 -> {
                val theme = first as Theme
                val flag = second as Boolean
                f.showTheme(theme)
                f.setLoading(flag)
            }
            else -> {
                val repeat = first as TodoRepeat
                val action = second as String
                // Only DELETE and EDIT trigger a reload. Any other action just closes the dialog.
                if (action == "DELETE") {
                    (f.activity as MainActivity).viewModel.refresh()
                } else if (action == "EDIT") {
                    MainActivity.loadTodosForDueDate(f.activity as MainActivity)
                }
                f.closeDialog()
            }
        }
    }
}
