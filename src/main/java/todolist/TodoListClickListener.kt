package todolist

import android.view.View
import app.friends.MissionInfoFragment
import app.settings.SettingsFragment
import app.todo.ui.CalendarFragment
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.PreferencesHelper
import com.belbevia.wwd.ui.todolist.AddTodoRecommendLastUsedThemeIdType
import com.belbevia.wwd.ui.todolist.TodoListFragment
import utils.FragmentUtils
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import you.thiago.materialcalendarview.CalendarDay

/**
 * The home tab's buttons: 0 add with the last used theme, 1 calendar, 2 the recommendation panel,
 * 3 settings, 4 add, 5 theme packs (the invite mission that unlocks them), 6 next recommendation,
 * 7 add the recommended to-do, 8 close the panel, 9 recommendation settings.
 */
class TodoListClickListener(private val fragment: TodoListFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Clicks while the fragment is off a MainActivity, or has no view, are ignored.
        val activity = fragment.activity as? MainActivity ?: return
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> MainActivity.showAddTodoDialog(activity, theme = lastUsedThemeId())
            1 -> {
                val calendar = CalendarFragment()
                // A picked day becomes the list's date, at the current time of day.
                calendar.onDayClick = { day ->
                    val date = (day as CalendarDay).date.atTime(LocalTime.now()).atZone(ZoneId.systemDefault())
                    fragment.viewModel.dateLiveData.value = Date.from(date.toInstant())
                    activity.supportFragmentManager.popBackStack()
                }
                FragmentUtils.showFragment(activity.supportFragmentManager, calendar, "Calendar", true)
            }
            2 -> {
                // A recommendation is picked while the panel is still hidden (a shown panel keeps its text).
                fragment.ensureRecommendationShown()
                binding.recommendationHelpLay.visibility = View.VISIBLE
                binding.recommendationHelpLay.startAnimation(fragment.toastInAnimation)
            }
            // Kinds 3 and 9 open the same settings screen.
            3, 9 -> FragmentUtils.showFragment(activity.supportFragmentManager, SettingsFragment(), "Settings", true)
            4 -> MainActivity.showAddTodoDialog(activity)
            5 -> {
                // The event name and its where value are what analytics counts under.
                AnalyticManager.logEvent("mission_invite3_open", mapOf("where" to "home_shop"))
                FragmentUtils.showDialogFragment(activity.supportFragmentManager, MissionInfoFragment(), "InviteFriendMissionInfo", true)
            }
            6 -> fragment.showRecommendation(true)
            // The title is the recommendation text shown at the moment of the tap.
            7 -> MainActivity.showAddTodoDialog(activity, title = binding.textViewRecommendation.text.toString(), theme = lastUsedThemeId())
            8 -> {
                // The out animation starts on the panel before it is marked hidden.
                binding.recommendationHelpLay.startAnimation(fragment.toastOutAnimation)
                fragment.setRecommendationVisible(false)
            }
        }
    }

    private fun lastUsedThemeId(): String? =
        PreferencesHelper.getValue(fragment.requireContext(), "last_used_theme", AddTodoRecommendLastUsedThemeIdType())
}
