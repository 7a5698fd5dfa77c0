package app.todo.ui

import android.view.View
import android.view.ViewGroup

import app.wwd.callbacks.getDatemidNight
import com.yanzhenjie.recyclerview.OnItemClickListener
import com.yanzhenjie.recyclerview.OnItemLongClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator as OnSwipeMenuClickListener
import app.friends.MissionInfoFragment
import utils.FragmentUtils.showFragment

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuItem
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
            // Same offset as the adapter: position 1 with the mission shown is list index 0.
            val actualIndex = if (MessageUploader.isMissionEnabled()) adapterPosition - 1 else adapterPosition
            val list = fragment.viewModel.todoItemsLiveData.value
            fragment.viewModel.dateLiveData.value?.let { day ->
                val locale = Locale.KOREA
                // Month and day in the Korean pattern, then the short Korean weekday name followed
                // by 요일.
                val title = "${SimpleDateFormat("M월 d일", locale).format(day)} ${SimpleDateFormat("E", locale).format(day)}요일"
                // getDatemidNight is multiplied by 1000 into milliseconds, so it counts seconds;
                // the same time is passed as both bounds of the feed.
                val time = Date(day.getDatemidNight() * 1000L)
                // list!! throws if the live data holds no list yet.
                MainActivity.showFeeds(activity, list!!, null, actualIndex, title, time, time)
            }
        }
    }

    override fun onItemLongClick(view: View?, adapterPosition: Int) {
        // reading the lateinit adapter fails fast while it is not set up yet
        val adapter = fragment.todoAdapter
        if (MessageUploader.isMissionEnabled() && adapterPosition == 0) {
            // mission header long press, no-op
        } else {
            // Only to-do rows set the fragment's pending-refresh flag.
            fragment.isPendingRefresh = true
        }
    }

    /**
     * The swipe menu of a row: edit, delete, move or copy (ListItemActionHandler gets the button's
     * index); the mission row only offers to hide it.
     */
    override fun onCreateMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, position: Int) {
        val context = fragment.requireContext()
        // 72 dp in pixels, e.g. 216 at density 3.
        val width = (72 * context.resources.displayMetrics.density).toInt()
        val labels = if (MessageUploader.isMissionEnabled() && position == 0) listOf(R.string.home_hide)
            else listOf(R.string.modify, R.string.home_delete, R.string.home_move)
        // Colours are matched to labels by index, so the mission row's single button takes the
        // first colour.
        val colors = listOf("#353DFF", "#FF5A5A", "#2EC4B6")
        labels.forEachIndexed { index, label ->
            rightMenu.addMenuItem(
                SwipeMenuItem(context)
                    .setText(label)
                    .setTextColor(android.graphics.Color.WHITE)
                    .setBackgroundColor(android.graphics.Color.parseColor(colors[index]))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }
}
