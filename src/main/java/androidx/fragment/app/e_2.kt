package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import app.friends.MissionInfoFragment
import app.notifications.NotificationsFragment
import app.photo.GalleryFragment
import app.photo.MediaItem
import app.wwd.callbacks.ResponseHandler
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.UserNotification
import com.yanzhenjie.recyclerview.OnItemClickListener
import utils.FragmentUtils

/**
 * Row clicks of two lists (one merged listener, as R8 left it; the kind picks the body).
 * 27: a row of the notifications list opens what the notification is about, by its type, as a
 * pushed notification does: the to-do of a reaction, comment or done mark; friend management for
 * friend requests, acceptances and the no-friends hint; the mission of a mission notice; the weekly
 * history for the weekly recap; the add dialog with a recommended to-do; a news link.
 * 28: a photo of the limited photo picker is read (turned upright by its EXIF orientation), handed
 * to the picker's result callback, and the picker closes.
 */
class e_2(private val kind: Int, private val owner: Fragment, private val context: Context) : OnItemClickListener {

    override fun onItemClick(view: View?, position: Int) {
        when (kind) {
            27 -> {
                val fragment = owner as NotificationsFragment
                // Position indexes the adapter's current list.
                val notification = fragment.notificationAdapter.notifications[position] as UserNotification
                // Without a MainActivity the click does nothing.
                val activity = fragment.activity as? MainActivity ?: return
                // Types not listed below do nothing.
                when (notification.type) {
                    "activity_reactions", "activity_comments", "activity_todo_up", "friends_todo_done", "friends_todo_commented" -> {
                        // A notification without a to-do id opens nothing.
                        val todoId = notification.todo?.get("id") as? String ?: return
                        NetworkManager.getInstance(context)
                            .getTodoItem(todoId, mapOf("status" to "done,todo"), ResponseHandler(activity, activity, false))
                    }
                    "friends_requested", "friends_accepted", "no_friends" -> MainActivity.showManageFriends(activity)
                    "mission_due_soon", "mission_completed" ->
                        FragmentUtils.showDialogFragment(activity.supportFragmentManager, MissionInfoFragment(), "InviteFriendMissionInfo", true)
                    "recap_weekly" -> MainActivity.showUserHistory(activity, 0)
                    "todo_recommend" -> {
                        val title = notification.payload?.get("todo") as? String
                        if (!title.isNullOrEmpty()) MainActivity.showAddTodoDialog(activity, null, title)
                    }
                    "news" -> {
                        // The link sits at data["news"]["url"]; a missing or empty link does
                        // nothing.
                        val url = (notification.data["news"] as? Map<*, *>)?.get("url") as? String
                        if (!url.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }
            else -> {
                val fragment = owner as GalleryFragment
                val item = fragment.photoAdapter.items[position] as MediaItem
                val resolver = context.contentResolver
                // If the photo cannot be opened or decoded, the click ends here: no callback, and
                // the picker stays open.
                val bitmap = resolver.openInputStream(item.uri)?.use { BitmapFactory.decodeStream(it) } ?: return
                // A null callback skips delivery, but the picker still closes.
                fragment.scope?.invoke(GalleryFragment.applyExifOrientation(resolver, bitmap, item.uri))
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
