/*
 * Handles the results of notification network requests, with kind choosing what to do. For
 * DEFAULT_KIND it appends a page of results to the fragment's adapter, sets endReached when a page
 * comes back short, and shows or hides the empty view. Any other kind asks the hosting
 * MainActivity to refresh its feeds. It reads and writes the fragment's paging state, so
 * notificationAdapter must already be set up when a kind-0 response arrives.
 */
package app.notifications

import android.util.Log
import android.view.View
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.UserNotification

class NotificationCallback(val fragment: NotificationsFragment, val kind: Int) :
    (ResponseData?, Throwable?) -> Unit {

    override fun invoke(data: ResponseData?, e: Throwable?) {
        when (kind) {
            NotificationsFragment.DEFAULT_KIND -> {
                // The first kind-0 response clears this flag, whether or not it was an error.
                if (fragment.hideEmptyOnStart) {
                    fragment.hideEmptyOnStart = false
                }
                if (e != null) {
                    Log.d("Comments", e.toString())
                    // On error the empty view appears only when nothing has loaded yet, so pages
                    // already shown stay on screen.
                    if (fragment.notificationAdapter.notifications.isEmpty()) {
                        fragment.notificationAdapter.emptyView.visibility = View.VISIBLE
                    }
                } else {
                    // If data is not a list, nothing changes and endReached stays as it was.
                    if ((data?.data) is List<*>) {
                        val new = (data?.data as List<Map<String, Any>>).map {
                            UserNotification(it as MutableMap<String, Any>)
                        }
                        // With pageSize 10, a reply of 7 rows ends paging. Exactly 10 rows leaves
                        // endReached false, so one more request is made, and an empty reply then
                        // sets it.
                        if (new.size < fragment.pageSize) {
                            // endReached means that we should not ask for more data.
                            fragment.endReached = true
                        }
                        val adapter = fragment.notificationAdapter
                        if (new.isNotEmpty()) {
                            // The old size is the insert position: with 10 rows held and 7 new
                            // ones, the insert is reported at index 10 with count 7. The list is
                            // copied and reassigned rather than changed in place.
                            val index: Int = adapter.notifications.size
                            adapter.notifications = adapter.notifications.toMutableList().apply {
                                addAll(new)
                            }
                            adapter.notifyItemRangeInserted(index, new.size)
                        }
                        if (adapter.notifications.isEmpty()) {
                            adapter.emptyView.visibility = View.VISIBLE
                        } else {
                            adapter.emptyView.visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                (fragment.activity as? MainActivity)?.refreshFeeds()
            }
        }
    }
}
