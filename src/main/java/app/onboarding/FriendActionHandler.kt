/*
 * Turns taps on the onboarding friend list and server replies into network calls and fragment
 * updates. Each instance is bound to one fragment and a kind code. Kind 2 routes (action, target)
 * pairs to handleAction. Kind 0 rebuilds the fragment's allFriends from a joined-users reply, and
 * any other kind closes onboarding. handleAction sends accept and request calls straight to
 * NetworkManager with a FriendResponseCallback, but shows a confirmation dialog first for cancel,
 * reject and delete.
 */
package app.onboarding

import android.app.AlertDialog
import app.friends.Contact
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.User

/**
 * kind is fixed at construction and decides the role of every call: 2 for list actions, 0 for the
 * joined-users reply, and anything else for the reply that finishes onboarding.
 */
internal class FriendActionHandler(
    private val fragment: InviteFriendFragment,
    private val kind: Int
) : (Any?, Any?) -> Unit {
    /**
     * Kind 2 is the friend list's action callback: (action, target) goes to handleAction. Other
     * kinds are request replies.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // For kind 2 both arguments must be non-null or the assertions throw. For other kinds the
        // casts allow null and select the typed overload below, so an argument of another type
        // fails here with a ClassCastException.
        if (kind == 2) handleAction(p1!!, p2!!) else invoke(p1 as ResponseData?, p2 as Throwable?)
    }

    operator fun invoke(response: ResponseData?, e: Throwable?) {
        when (kind) {
        // For kind 0, an error or a payload that is not a map leaves allFriends untouched, and
        // nothing is logged.
        0 -> if (e == null) {
                val data = response?.data
                if (data is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    data as Map<String, Any>

                    val friends = emptyList<User>().toMutableList()
                    // Each joined entry becomes one User, in reply order. A missing or non-list
                    // joined key leaves friends empty, and that empty list still replaces
                    // allFriends.
                    val joined = data["joined"] as? List<Map<String, Any>>
                    joined?.map { unmappedKey ->
                        val map = unmappedKey.toMutableMap()
                        val user = User(map)

                        // The nested friends map supplies the friendship fields, each only when it
                        // is a String. For friends = {id: f1, status: pending}, the user gets
                        // friendId f1 and friendStatus pending. Without friends, both keep
                        // whatever the User constructor set.
                        val mappedFriends = unmappedKey["friends"] as? Map<String, Any>
                        mappedFriends?.apply {
                            val friendId = mappedFriends["id"] as? String
                            friendId?.let {
                                user.friendId = it
                            }

                            val friendStatus = mappedFriends["status"] as? String
                            friendStatus?.let {
                                user.friendStatus = it
                            }
                        }

                        friends.add(user)
                    }

                    // allFriends is replaced, not merged, so users missing from this reply are
                    // gone by the time categorizeFriends runs.
                    fragment.allFriends = friends

                    fragment.categorizeFriends()
                }
            }
        else -> fragment.binding!!.btnOnboardingFriendsNext.apply {
                isEnabled = true
                with(fragment.activity as LoginActivity) {
                    finishWithResult(true)
                }
            }
        }
    }

fun handleAction(action: Any, target: Any) {
    // action must be a String; any other value makes this cast throw.
    val action2 = action as String
    val userId = target
    val f = fragment
    if (userId is User) {
        when (action2) {
            "accept request friend" -> {
                val user = userId
                // Accepting needs the existing friendship id, so a user without friendId is
                // skipped silently. The reply goes to a kind 0 FriendResponseCallback.
                if (user.friendId != null) {
                    NetworkManager
                        .getInstance(f.requireContext())
                        .modifyFriend(user.friendId!!, "accepted", FriendResponseCallback(user, f, 0))
                }
            }

            "cancel request friend" -> {
                // Cancel, reject and delete act only after confirmation. The positive button hands
                // target to FriendRequestDialogListener with codes 0, 1 and 2 for these three
                // actions, and the negative button gets a DialogDismissListener.
                AlertDialog.Builder(f.requireContext())
                    .setTitle(f.getString(R.string.unsend_request))
                    .setNegativeButton(
                        f.getString(R.string.no),
                        app.wwd.callbacks.DialogDismissListener(9)
                    )
                    .setPositiveButton(
                        f.getString(R.string.yes_cancel),
                        FriendRequestDialogListener(f, target, 0)
                    )
                    .show()
            }

            "reject request friend" -> {
                AlertDialog.Builder(f.requireContext())
                    .setTitle(f.getString(R.string.delete_request))
                    .setMessage(f.getString(R.string.would_you_like_to_delete_this_request))
                    .setNegativeButton(
                        f.getString(R.string.no),
                        app.wwd.callbacks.DialogDismissListener(10)
                    )
                    .setPositiveButton(
                        f.getString(R.string.yes_delete),
                        FriendRequestDialogListener(f, target, 1)
                    )
                    .show()
            }

            "delete friend" -> {
                AlertDialog.Builder(f.requireContext())
                    .setTitle(f.getString(R.string.would_you_like_to_delete_friend))
                    .setNegativeButton(
                        f.getString(R.string.cancel),
                        app.wwd.callbacks.DialogDismissListener(11)
                    )
                    .setPositiveButton(
                        f.getString(R.string.delete),
                        FriendRequestDialogListener(f, target, 2)
                    )
                    .show()
            }

            "request friend" -> {
                // flag is set before any check, so it becomes true even when no request is sent
                // because userId is null.
                f.flag = true

                // The logged action is accept_delete_request only when the tapped user matches
                // acceptedFriend by userId. Otherwise, including when there is no acceptedFriend,
                // it is request.
                val acceptedFriend = f.acceptedFriend
                if (acceptedFriend != null) {
                    if (userId.userId == acceptedFriend.userId) {
                        AnalyticManager.logEvent("onboarding_active_friend_action", mapOf("action" to "accept_delete_request"))
                    } else {
                        AnalyticManager.logEvent("onboarding_active_friend_action", mapOf("action" to "request"))
                    }
                } else {
                    AnalyticManager.logEvent("onboarding_active_friend_action", mapOf("action" to "request"))
                }

                // The reply goes to a kind 3 callback holding this same User object, which that
                // callback updates in place.
                if (userId.userId != null) {
                    NetworkManager
                        .getInstance(f.requireContext())
                        .makeFriendRequest(userId.userId!!, FriendResponseCallback(userId, f, 3))
                }
            }
        }
        // Returning keeps a User target away from the String cast below; an unknown action on a
        // User does nothing.
        return
    }

    // For a Contact only invite friend has an effect, and it always uses sms.
    if (userId is Contact) {
        if (action2 == "invite friend") {
            f.sendInvite(userId, "sms")
        }
        return
    }

    // A target that is neither User nor Contact must be a String or the cast throws. For share,
    // the action string becomes sendInvite's second argument; other strings are ignored.
    if (userId as String == "share") {
        f.sendInvite(null, action2)
    }
}

}
