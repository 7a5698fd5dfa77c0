/*
 * Handles the server reply to one friend operation for a single User. `kind` picks the operation
 * as the log tags name it: 0 accept, 1 cancel, 2 delete, 3 request, and any other value reject.
 * Every branch only logs a failure. On a map reply it copies "id" into friendId and, only when
 * "id" was a string, copies "status" into friendStatus. It then updates the screen: accept moves
 * the user from the adapter's requests to its friends and shows a banner, cancel and request
 * update the user's row in place, and delete and reject drop the user from the fragment's list
 * once the status confirms it.
 */
package app.friends

import android.util.Log
import app.wwd.callbacks.DateUtils
import utils.FragmentUtils
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.User

/**
 * The User passed in is changed in place, so any holder of the same object sees the new friendId
 * and friendStatus.
 */
class FriendRequestCallback(
	private val user: User,
	private val fragment: ManageFriendFragment,
	private val kind: Int
) : (ResponseData?, Throwable?) -> Unit {

    override fun invoke(responseData: ResponseData?, throwable: Throwable?) {
        when (kind) {
        	0 -> {
		        // Errors are only logged under a tag for each kind; no state changes and nothing
		        // is shown to the user.
		        if (throwable != null) {
		            Log.d("AcceptFriendRequest", throwable.toString())
		        } else if (responseData?.getData() is Map<*, *>) {
		            Log.d("AcceptFriendRequest", "Success")
		            val finalResult = responseData!!.getData() as Map<String, Any>
		            // A reply without a string "id" is ignored entirely, even if it carries a
		            // status; the same var is then reused to hold the status.
		            var id = finalResult["id"] as? String
		            if (id != null) {
		                user.friendId = id
		                id = finalResult["status"] as? String
		                if (id != null) {
		                    user.friendStatus = id
		                }
		                // Both lists are copied, changed and assigned back rather than edited in
		                // place, and one notifyDataSetChanged then redraws the whole adapter.
		                val friendsAdapter = fragment.friendsAdapter
		                val users = friendsAdapter.requests.toMutableList()
		                // The accepted user moves from the request list to the friend list,
		                // matched by the friendId the reply just set.
		                users.removeIf { user -> (user as User).friendId == this.user.friendId }
		                friendsAdapter.requests = users
		                val friendsList = friendsAdapter.friends.toMutableList()
		                friendsList.add(this.user)
		                friendsAdapter.friends = friendsList
		                // The banner appears only when the host is MainActivity, and a null
		                // username is passed as an empty string.
		                friendsAdapter.notifyDataSetChanged()
		                (fragment.activity as? com.belbevia.wwd.MainActivity)?.showBanner(FragmentUtils.localize("banner_friends_accepted_message", fragment.requireContext(), this.user.username?: ""), null, null)
		            }
		        }
	    	}

	    	1 -> {
		        if (throwable != null) {
		            Log.d("CancelFriendRequest", throwable.toString())
		        } else if (responseData?.getData() is Map<*, *>) {
		            Log.d("CancelFriendRequest", "Success")
		            val finalResult = responseData!!.getData() as Map<String, Any>
		            var id = finalResult["id"] as? String
		            if (id != null) {
		                user.friendId = id
		                id = finalResult["status"] as? String
		                if (id != null) {
		                    user.friendStatus = id
		                }
		                // Cancel keeps the user on screen and passes the new status to the
		                // adapter, keyed by userId rather than friendId.
		                fragment.friendsAdapter.updateFriendStatus(user.userId, user)
		            }
		        }
	    	}

	    	2 -> {
		        if (throwable != null) {
		            Log.d("DeleteFriend", throwable.toString())
		        } else if (responseData?.getData() is Map<*, *>) {
		            Log.d("DeleteFriend", "Success")
		            val finalResult = responseData!!.getData() as Map<String, Any>
		            var id = finalResult["id"] as? String
		            if (id != null) {
		                user.friendId = id
		                id = finalResult["status"] as? String
		                if (id != null) {
		                    user.friendStatus = id
		                    // Only a "deleted" status removes the user. Any other status still
		                    // updates friendId and friendStatus but leaves the list and screen as
		                    // they were.
		                    if (id == "deleted") {
		                        // Matching uses the friendId just copied from the reply, and
		                        // refreshFriendLists must follow so the shortened fragment.users
		                        // is shown.
		                        fragment.users.removeIf { user -> user.friendId == this.user.friendId }
		                        fragment.refreshFriendLists()
		                    }
		                }
		            }
		        }
	    	}

	    	3 -> {
		        if (throwable != null) {
		            Log.d("FriendRequest", throwable.toString())
		        } else if (responseData?.getData() is Map<*, *>) {
		            Log.d("FriendRequest", "Success")
		            val finalResult = responseData!!.getData() as Map<String, Any>
		            var id = finalResult["id"] as? String
		            if (id != null) {
		                user.friendId = id
		                id = finalResult["status"] as? String
		                if (id != null) {
		                    user.friendStatus = id
		                }
		                // As with cancel, a sent request only updates the user's row through the
		                // adapter.
		                fragment.friendsAdapter.updateFriendStatus(user.userId, user)
		            }
		        }
	    	}

	    	else -> {
		        // Any kind outside 0 to 3, negative values included, lands here and is handled as
		        // a reject.
		        if (throwable != null) {
		            Log.d("RejectFriendRequest", throwable.toString())
		        } else if (responseData?.getData() is Map<*, *>) {
		            Log.d("RejectFriendRequest", "Success")
		            val finalResult = responseData!!.getData() as Map<String, Any>
		            var id = finalResult["id"] as? String
		            if (id != null) {
		                user.friendId = id
		                id = finalResult["status"] as? String
		                if (id != null) {
		                    user.friendStatus = id
		                    // As with delete, only the "rejected" status removes the user from
		                    // fragment.users and refreshes the lists.
		                    if (id == "rejected") {
			                    fragment.users.removeIf { user -> user.friendId == this.user.friendId }
		                        fragment.refreshFriendLists()
		                    }
		                }
		            }
		        }
	    	}
        }
    }
}

/** The reply's data, read the way these callbacks read it (Java's getter name). */
internal fun ResponseData.getData(): Any? = data
