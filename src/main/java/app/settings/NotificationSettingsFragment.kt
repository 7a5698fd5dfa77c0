/*
 * Shows the notification settings screen as a list. buildItems turns the notification permission
 * state and the user's stored notificationSettings map into row maps with the keys title, desc,
 * header, checked, key and divider. onCreateView passes those rows to a SettingsAdapter on a
 * RecyclerView. notificationSettings is shared state: buildItems reloads it from DataManager's
 * current user only when update is true, and otherwise reuses the last copy.
 */
package app.settings

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.bindings.SwipeListBinding
import utils.FragmentUtils
import app.wwd.callbacks.FeedsResponseHandler
import com.belbevia.wwd.manager.DataManager

class NotificationSettingsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access is only valid
     * between those two calls.
     */
    var binding: SwipeListBinding? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var settingsAdapter: SettingsAdapter
    /**
     * Starts empty, and an empty map has no "enable" entry, so buildItems returns no rows unless
     * update reloads the map first.
     */
    var notificationSettings: MutableMap<String, Any> = mapOf<String, Any>().toMutableMap()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun buildItems(context: Context, update: Boolean): MutableList<Map<String, Any>> {
        // Check permission list
        var hasPermission: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 (TIRAMISU) the runtime POST_NOTIFICATIONS grant decides; older versions
            // have no such runtime permission, so the app-wide switch reported by
            // NotificationManager is used instead.
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        }
        if (!hasPermission) {
            // Returns early with one unchecked "permission" row, before the stored settings are
            // read, so notificationSettings is not refreshed here even when update is true.
            return mutableListOf(
                mapOf(
                    "title" to FragmentUtils.getString("notification_settings_title_permission", context),
                    "checked" to false,
                    "key" to "permission",
                    "divider" to true
                )
            )
        }

        // Get preferences from the current user
        if (update) {
            val notif = DataManager.getInstance(context).getUser()?.notificationSettings ?: mapOf()
            // Replaces the whole map. If there is no current user or the user has no settings, the
            // map becomes empty and the next step returns an empty list.
            notificationSettings = notif.toMutableMap()
        }

        // Enable option
        val enable = notificationSettings["enable"] as? Boolean ?: return mutableListOf()
        // Only this row and the permission row set "divider".
        val settings = mutableListOf<Map<String, Any>>(
            mapOf(
                "title" to FragmentUtils.getString("notification_settings_title_enable", context),
                "checked" to enable,
                "key" to "enable",
                "divider" to true
            )
        )
        // The other stored flags keep their values in notificationSettings but get no rows.
        if (!enable) { return settings /* shown only enable checkbox */ }

        // TodoList settings group
        (notificationSettings["todo_empty"] as? Boolean)?.let {
            settings.add(mapOf(
                "header" to FragmentUtils.getString("notification_settings_default", context),
                "title" to FragmentUtils.getString("notification_settings_title_todo_empty", context),
                "desc" to FragmentUtils.getString("notification_settings_title_todo_empty_desc", context),
                "checked" to it,
                "key" to "todo_empty"
            ))
        }
        // Remained settings
        for (key in arrayOf("todo_status", "activity", "recap")) {
            (notificationSettings[key] as? Boolean)?.let { checked ->
                settings.add(mapOf(
                    "title" to FragmentUtils.getString("notification_settings_title_$key", context),
                    "desc" to FragmentUtils.getString("notification_settings_title_${key}_desc", context),
                    "checked" to checked,
                    "key" to key
                ))
            }
        }

        // Social settings group
        (notificationSettings["friends_requested"] as? Boolean)?.let {
            // Unlike the friends rows in the loop below, this row has no "desc".
            settings.add(mapOf(
                "header" to FragmentUtils.getString("notification_settings_friends", context),
                "title" to FragmentUtils.getString("notification_settings_title_friends_requested", context),
                "checked" to it,
                "key" to "friends_requested"
            ))
        }
        // Remained settings
        for (key in arrayOf("friends_todo_done", "friends_todo_commented")) {
            (notificationSettings[key] as? Boolean)?.let { checked ->
                settings.add(mapOf(
                    "title" to FragmentUtils.getString("notification_settings_title_$key", context),
                    "desc" to FragmentUtils.getString("notification_settings_title_${key}_desc", context),
                    "checked" to checked,
                    "key" to key
                ))
            }
        }

        // Recommendation settings group
        (notificationSettings["todo_recommend"] as? Boolean)?.let {
            // This row has its own key, "todo_recommend", shown under the same header as the
            // social row.
            settings.add(mapOf(
                "header" to FragmentUtils.getString("notification_settings_friends", context),
                "title" to FragmentUtils.getString("notification_settings_title_todo_recommend", context),
                "checked" to it,
                "key" to "todo_recommend"
            ))
        }

        // News setting group
        (notificationSettings["news"] as? Boolean)?.let {
            // The news row has neither a header nor a description.
            settings.add(mapOf(
                "title" to FragmentUtils.getString("notification_settings_title_news", context),
                "checked" to it,
                "key" to "news"
            ))
        }

        return settings
    }

    /**
     * Calls buildItems with update true, so each time the view is created the rows are rebuilt
     * from the user's stored settings.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate XML
        binding = SwipeListBinding.inflate(inflater, container, false)
        val context = requireContext()

        val settings = buildItems(context, true)
        // The adapter gets the row maps, the hosting activity and a FeedsResponseHandler built
        // with this fragment.
        settingsAdapter = SettingsAdapter(settings, requireActivity(),
            FeedsResponseHandler(8, this, context)
        )

        // The list layout is shared by several screens, so each one names itself.
        binding!!.titleText.text = FragmentUtils.getString("settings_item_title_notification_settings", context)

        // Buttons
        binding!!.backButton.setOnClickListener {
            // Going back pops the parent manager's back stack, leaving this screen.
            parentFragmentManager.popBackStack()
        }

        // Setup RecyclerView
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = settingsAdapter

        // The !! here cannot fail because binding was assigned at the top of this method.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so it is not kept after the view is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // This only logs. Nothing here rebuilds the rows, so a permission change made while the
        // screen was paused is not picked up until the view is created again.
        Log.d("NotificationSettings", "Resume..")
    }

}
