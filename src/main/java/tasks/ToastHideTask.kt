package tasks

import app.todo.ui.CalendarFragment
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.ui.todolist.TodoListFragment

/**
 * Delayed hide tasks posted by several screens; the kind picks the owner and what is hidden:
 * 16 hides MainActivity's banner.
 */
class ToastHideTask(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // An unknown kind does nothing.
            16 -> (owner as MainActivity).hideBanner()
            // 19: the calendar is set up once laid out; 20: the home tab's sliding toast ends.
            19 -> (owner as CalendarFragment).setUpCalendar()
            // A null binding means the view is gone, and the hide is skipped.
            20 -> (owner as TodoListFragment).binding?.let { owner.hideToast(it.btnToast) }
        }
    }
}
