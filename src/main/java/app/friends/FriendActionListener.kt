/*
 * Turns friend-screen events into work on ManageFriendFragment through one two-argument function
 * object, with `kind` choosing the path. For kinds 0 and 1 the arguments are a server reply and an
 * error. Kind 0 rebuilds the fragment's contact users from the reply, while any other kind clears
 * the invite link and refetches the current user. Every other kind reads the pair as an action
 * string and a target. For a User target it either sends a friend request or accept at once, or
 * shows a confirm dialog for cancel, delete and reject.
 */
package app.friends

import android.app.AlertDialog
import app.wwd.callbacks.DialogDismissListener
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.User

class FriendActionListener(
	private val fragment: ManageFriendFragment,
	private val kind: Int
) : (Any?, Any?) -> Unit {

	/**
	 * Both arguments are cast, not checked. Kinds 0 and 1 need a ResponseData?/Throwable? pair,
	 * and every other kind needs a non-null String plus a non-null target; a mismatch throws.
	 */
	override fun invoke(first: Any?, second: Any?) {
		when (kind) {
			0 -> invoke(first as ResponseData?, second as Throwable?)
			1 -> invoke(first as ResponseData?, second as Throwable?)
			else -> invoke(first as String, second as Any)
		}
	}

	operator fun invoke(responseData: ResponseData?, throwable: Throwable?) {
        when(kind) {
            // On an error, a non-map reply or a fragment that is no longer added, kind 0 does
            // nothing, since this branch has no else.
            0 -> if (throwable == null && responseData?.getData() is Map<*, *> &&
	            fragment.isAdded) {
	        // responseData cannot be null here, because a null reply makes the is-Map test above
	        // false.
	        val finalResult = responseData!!.getData() as Map<String, Any>
	        val users = emptyList<User>().toMutableList()
	        // A missing or non-list "joined" entry leaves users empty, so contactUsers is still
	        // replaced, with an empty list.
	        val list = finalResult["joined"] as? List<Map<String, Any?>>
	        list?.map { map ->
	            map.let { hashMap ->
	                val user = User(hashMap.toMutableMap() as MutableMap<String, Any>)
	                val map2= hashMap["friends"] as? Map<*, *>
	                if (map2 != null) {
	                    val id = map2["id"] as? String
	                    if (id != null) {
	                        user.friendId = id
	                    }
	                    val status = map2["status"] as? String
	                    if (status != null) {
	                        user.friendStatus = status
	                    }
	                }
	                users.add(user)
	            }
	        }
	        // The list is assigned before refreshFriendLists so the refresh reads the new users.
	        fragment.contactUsers = users
	        fragment.refreshFriendLists()
	    }

	    else -> {
            // This branch ignores both the reply and the error, so it runs the same way after
            // success or failure.
            fragment.inviteLink = null
            if (fragment.activity is MainActivity) {
                (fragment.activity as MainActivity).fetchCurrentUser()
            }
        }
    }
}

 fun invoke(action: String, user: Any) {
    val fragment = fragment
    when {
        user is User -> {
            when (action) {
            	"request friend" -> {
                    val user = user as User
                    // Requests go by userId and are silently skipped when it is null;
                    // FriendRequestCallback kind 3 handles the reply.
                    if (user.userId != null) {
                        NetworkManager.getInstance(fragment.requireContext()).makeFriendRequest(user.userId!!, FriendRequestCallback(user, fragment, 3))
                    }
            	}

            	"cancel request friend" -> {
                    // The cancel event is logged when the dialog opens, before the user confirms
                    // or dismisses it.
                    AnalyticManager.logEvent("friend_request_cancel", mapOf(Pair("action", "cancel")))
                    // Only the positive button acts, through FriendRequestDialogListener. Cancel,
                    // delete and reject pass kinds 0, 2 and 1 respectively.
                    AlertDialog.Builder(fragment.requireContext()).setTitle(fragment.getString(2132017237))
                        .setNegativeButton(fragment.getString(2132017557), DialogDismissListener(2))
                        .setPositiveButton(fragment.getString(2132017236), FriendRequestDialogListener(fragment, user, 0)).show()
            	}

            	"delete friend" -> {
                    AlertDialog.Builder(fragment.requireContext()).setTitle(fragment.getString(2132017548))
                        .setMessage(fragment.getString(2132017547))
                        .setNegativeButton(fragment.getString(2132017235), DialogDismissListener(4))
                        .setPositiveButton(fragment.getString(2132017546), FriendRequestDialogListener(fragment, user, 2)).show()
            	}

            	"accept request friend" -> {
                    val user = user as User
                    // Accepting goes by friendId, the id of the pending request, not by userId;
                    // without it nothing is sent.
                    if (user.friendId != null) {
                        NetworkManager.getInstance(fragment.requireContext()).modifyFriend(user.friendId!!, "accepted", FriendRequestCallback(user, fragment, 0))
                    }
            	}

            	"reject request friend" -> {
                    AnalyticManager.logEvent("friend_request_reject", mapOf(Pair("action", "reject")))
                    AlertDialog.Builder(fragment.requireContext()).setTitle(fragment.getString(2132017903))
                        .setMessage(fragment.getString(2132017902))
                        .setNegativeButton(fragment.getString(2132017557), DialogDismissListener(3))
                        .setPositiveButton(fragment.getString(2132017901), FriendRequestDialogListener(fragment, user, 1)).show()
            	}
            }
        }

        // Contacts support only "invite friend", which always uses the "sms" channel.
        user is Contact -> {
            when (action) {
            	"invite friend" -> {
                	fragment.showInviteMissionDialog(user as Contact, "sms")
            	}
            }
        }

        // This branch is reached for any target that is neither a User nor a Contact, and the cast
        // assumes a String. With "share", the action string itself is passed on as the channel,
        // with no contact.
        user as String == "share" -> {
            fragment.showInviteMissionDialog(null, action)
        }
    }
}

}
