package app.todo.ui

import android.view.View

import app.wwd.callbacks.getDatemidNight
import app.wwd.listeners.OnItemClickListener
import app.wwd.listeners.OnItemLongClickListener
import app.wwd.listeners.OnSwipeMenuClickListener
import app.friends.MissionInfoFragment
import app.wwd.util.showFragment

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.ui.todolist.TodoListFragment

import java.util.Date
import java.util.Locale
import java.text.SimpleDateFormat

class TodoItemListener(val fragment: TodoListFragment) :
    OnSwipeMenuClickListener,
    OnItemClickListener,
    OnItemLongClickListener {

    override fun onItemClick(view: View?, adapterPosition: Int) {
        // reading the lateinit adapter fails fast while it is not set up yet
        val adapter = fragment.todoAdapter
        if (MessageUploader.isMissionEnabled() && adapterPosition == 0) {
            AnalyticManager.logEvent("mission_invite3_open",
                mapOf("where" to "home_banner"))
            (fragment.activity as? MainActivity)?.let { mainActivity ->
                val missionInfoFragment = MissionInfoFragment()
                showFragment(mainActivity.supportFragmentManager, missionInfoFragment, "InviteFriendMissionInfo", true)
            }
            return
        }

        val activity = fragment.activity
        if (activity is MainActivity) {
            // Re-reads the mission state at click time to undo the banner offset.
            val actualIndex = if (MessageUploader.isMissionEnabled()) adapterPosition - 1 else adapterPosition
            val list = fragment.viewModel.todoItems.value
            fragment.viewModel.selectedDate.value?.let { day ->
                val locale = Locale.KOREA
                // Korean date title, for example "3월 5일 수요일".
                val title = "${SimpleDateFormat("M월 d일", locale).format(day)} ${SimpleDateFormat("E", locale).format(day)}요일"
                // getDatemidNight gives seconds, hence the conversion to milliseconds. Start and
                // end are both that midnight.
                val time = Date(day.getDatemidNight() * 1000L)
                // Throws if the item list has not been loaded yet.
                activity.showTodoDetail(list!!, null, actualIndex, title, time, time)
            }
        }
    }

    override fun onItemLongClick(view: View?, adapterPosition: Int) {
        // reading the lateinit adapter fails fast while it is not set up yet
        val adapter = fragment.todoAdapter
        if (MessageUploader.isMissionEnabled() && adapterPosition == 0) {
            // mission header long press, no-op
        } else {
            fragment.isPendingRefresh = true
        }
    }
}
