package app.main

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.TodoItem

/**
 * A banner action on MainActivity; kind 3 undoes the delete of one repeat occurrence: the item goes
 * back into the list and its deleted exception is removed from the repeat.
 */
class MainActivityCallback(private val kind: Int, private val activity: MainActivity, private val item: TodoItem) : () -> Unit {
    override fun invoke() {
        // Other kinds do nothing.
        when (kind) {
            3 -> {
                // The item is back in the list before its deleted exception is removed from the
                // repeat.
                activity.viewModel.addTodoItem(item)
                activity.deleteRepeatException(item)
            }
        }
    }
}
