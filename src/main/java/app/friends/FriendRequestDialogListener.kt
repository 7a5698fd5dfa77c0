/*
 * Turns a confirmed dialog click into one friend-status change. It logs an analytics event, then
 * asks NetworkManager to set the user's friend record to "canceled", "rejected" or "deleted",
 * depending on kind. The server reply goes to a FriendRequestCallback built with the same user and
 * fragment plus a different code for each branch.
 */
package app.friends

import android.content.DialogInterface

import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.User

import analytics.AnalyticsHelper

/**
 * Dialog confirmation for a friend action on [user]:
 *
 *   kind 0 : cancel a sent request         -- friend_request_cancel
 *   kind 1 : reject an incoming request    -- friend_request_reject
 *   other  : delete an established friend  -- friend_delete
 */
class FriendRequestDialogListener(
    val fragment: ManageFriendFragment,
    val user: Any,
    val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any kind other than 0 or 1, including negative values, takes the delete branch. Each
        // branch casts user to User after logging its event, so a value that is not a User throws
        // ClassCastException once the event is already recorded and before any request is sent.
        when (kind) {
            0 -> {
                AnalyticManager.logEvent("friend_request_cancel",
                    mapOf("action" to "cancel_request"))
                val u = user as User
                ManageFriendFragment.INITIAL_STATE
                val id = u.friendId
                // A null friendId ends the branch with the event logged but no request sent and no
                // callback run, so the fragment receives no update.
                if (id != null) {
                    NetworkManager.getInstance(fragment.requireContext())
                        .modifyFriend(id, "canceled",
                            FriendRequestCallback(u, fragment, 1))
                }
            }
            1 -> {
                AnalyticManager.logEvent("friend_request_reject",
                    mapOf("action" to "reject_request"))
                val u = user as User
                ManageFriendFragment.INITIAL_STATE
                val id = u.friendId
                if (id != null) {
                    NetworkManager.getInstance(fragment.requireContext())
                        .modifyFriend(id, "rejected",
                            FriendRequestCallback(u, fragment, 4))
                }
            }
            else -> {
                AnalyticManager.logEvent("friend_delete")
                val u = user as User
                ManageFriendFragment.INITIAL_STATE
                val id = u.friendId
                if (id != null) {
                    NetworkManager.getInstance(fragment.requireContext())
                        .modifyFriend(id, "deleted",
                            FriendRequestCallback(u, fragment, 2))
                }
            }
        }
    }
}
