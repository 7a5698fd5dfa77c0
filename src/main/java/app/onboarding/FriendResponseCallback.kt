/*
 * Applies the reply to one friendship call to the User it concerns and to the onboarding
 * fragment's friend lists. It serves as the reply callback of NetworkManager friend calls and
 * holds the user, the fragment and a kind code. Errors are only logged. On success with a String
 * id, the reply's id and status are copied onto the user, and the kind then picks the UI step.
 * Accept moves the user from the adapter's requests to its friends; cancel, delete and request
 * update the user's adapter entry; reject removes the user from fragment.friends and calls
 * categorizeFriends.
 */
package app.onboarding

import android.util.Log
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.User

// kind: 0 accept, 1 cancel, 2 delete, 3 request, else reject
internal class FriendResponseCallback(
    private val user: User,
    private val fragment: InviteFriendFragment,
    private val kind: Int
) : (ResponseData?, Throwable?) -> Unit {
    /**
     * The User passed in at construction is changed in place, so every list already holding that
     * object sees the new friendId and status.
     */
    override operator fun invoke(response: ResponseData?, e: Throwable?) {
        when (kind) {
        // Accept moves the user out of the adapter's requests and into its friends, then
        // redraws once.
        0 -> if (e != null) {
                // On failure only a debug log is written, and the lists and user stay unchanged. A
                // payload that is not a map is ignored in every branch without any log.
                Log.d("AcceptFriendRequest", e.toString())
            } else {
                val data = response?.data
                if (data is Map<*, *>) {
                    Log.d("AcceptFriendRequest", "Success")
                    @Suppress("UNCHECKED_CAST")
                    data as Map<String, Any>

                    (data["id"] as? String)?.let {
                        // Nothing changes, not even the status, unless the reply carries id as a
                        // String. status is applied only when it is a String too.
                        user.friendId = it
                        val friendStatus = data["status"] as? String
                        friendStatus?.let { status ->
                            user.friendStatus = status
                        }

                        fragment.getFriendsAdapter().apply {
                            // The list is copied and the copy assigned back, so the adapter's
                            // setter runs; editing requests in place would skip it.
                            val remainingRequests = requests.toMutableList().apply {
                                // Every request with a matching userId is removed. The cast
                                // requires the adapter's requests to hold only User objects and
                                // throws otherwise.
                                removeIf {
                                    (it as User).userId == user.userId
                                }
                            }
                            requests = remainingRequests

                            val updatedFriends = friends.toMutableList()
                            // The user is added without a duplicate check, so a repeated accept
                            // response adds the same user to friends twice.
                            updatedFriends.add(user)
                            friends = updatedFriends

                            refresh()
                        }
                    }
                }
            }
        // The cancel, delete and request branches run identical steps and differ only in their log
        // tag.
        1 -> if (e != null) {
                Log.d("CancelFriendRequest", e.toString())
            } else {
                val data = response?.data
                if (data is Map<*, *>) {
                    Log.d("CancelFriendRequest", "Success")
                    @Suppress("UNCHECKED_CAST")
                    data as Map<String, Any>

                    (data["id"] as? String)?.let {
                        user.friendId = it
                        val friendStatus = data["status"] as? String
                        friendStatus?.let { status ->
                            user.friendStatus = status
                        }

                        // The ids in fragment.friends define which users count as listed, and
                        // allFriends minus those ids is the inactive group. Example: allFriends A,
                        // B, C and friends B give inactive A, C. User A then goes to
                        // updateActiveFriend, user B to updateFriend, and a user D found in
                        // neither list gets no adapter update.
                        val invitedFriendIds = fragment.friends.map { invitedFriend ->
                            invitedFriend.userId
                        }
                        // A set makes each allFriends entry a constant-time lookup instead of a
                        // scan of friends.
                        val friendIds = invitedFriendIds.toSet()
                        val inactiveFriends = fragment.allFriends.filter { friend ->
                            !friendIds.contains(friend.userId)
                        }
                        if (inactiveFriends.isNotEmpty()) {
                            val updateFriend =
                                inactiveFriends.find { friend -> friend.userId == user.userId }
                            updateFriend?.let {
                                fragment.getFriendsAdapter().updateActiveFriend(user.userId, user)

                                // Because let is inline, this return leaves invoke entirely, so an
                                // inactive match never also reaches updateFriend below and at most
                                // one adapter update runs per reply.
                                return
                            }
                        }
                        // Reached only when the user is not in the inactive group, or that group
                        // is empty.
                        if (fragment.friends.isNotEmpty()) {
                            val updateFriendRequests =
                                fragment.friends.find { friend -> friend.userId == user.userId }
                            updateFriendRequests?.let {
                                fragment.getFriendsAdapter()
                                    .updateFriend(user.userId, user)
                            }
                        }
                    }
                }
            }
        // Delete uses the same lookup as cancel: inactive matches go to updateActiveFriend, and
        // users in fragment.friends go to updateFriend.
        2 -> if (e != null) {
                Log.d("DeleteFriend", e.toString())
            } else {
                val data = response?.data
                if (data is Map<*, *>) {
                    Log.d("DeleteFriend", "Success")
                    @Suppress("UNCHECKED_CAST")
                    data as Map<String, Any>

                    (data["id"] as? String)?.let {
                        user.friendId = it
                        val friendStatus = data["status"] as? String
                        friendStatus?.let { status ->
                            user.friendStatus = status
                        }

                        val invitedFriendIds = fragment.friends.map { invitedFriend ->
                            invitedFriend.userId
                        }
                        val friendIds = invitedFriendIds.toSet()
                        val inactiveFriends = fragment.allFriends.filter { friend ->
                            !friendIds.contains(friend.userId)
                        }
                        if (inactiveFriends.isNotEmpty()) {
                            val updateFriend =
                                inactiveFriends.find { friend -> friend.userId == user.userId }
                            updateFriend?.let {
                                fragment.getFriendsAdapter().updateActiveFriend(user.userId, user)

                                // Same non-local return as in the cancel branch, ending the whole
                                // callback.
                                return
                            }
                        }
                        if (fragment.friends.isNotEmpty()) {
                            val updateFriendRequests =
                                fragment.friends.find { friend -> friend.userId == user.userId }
                            updateFriendRequests?.let {
                                fragment.getFriendsAdapter()
                                    .updateFriend(user.userId, user)
                            }
                        }
                    }
                }
            }
        // A sent request's reply takes the same path, so the requested user's entry picks up the
        // new friendId and status.
        3 -> if (e != null) {
                Log.d("FriendRequest", e.toString())
            } else {
                val data = response?.data
                if (data is Map<*, *>) {
                    Log.d("FriendRequest", "Success")
                    @Suppress("UNCHECKED_CAST")
                    data as Map<String, Any>

                    (data["id"] as? String)?.let {
                        user.friendId = it
                        val friendStatus = data["status"] as? String
                        friendStatus?.let { status ->
                            user.friendStatus = status
                        }

                        val invitedFriendIds = fragment.friends.map { invitedFriend ->
                            invitedFriend.userId
                        }
                        val friendIds = invitedFriendIds.toSet()
                        val inactiveFriends = fragment.allFriends.filter { friend ->
                            !friendIds.contains(friend.userId)
                        }
                        if (inactiveFriends.isNotEmpty()) {
                            val updateFriend =
                                inactiveFriends.find { friend -> friend.userId == user.userId }
                            updateFriend?.let {
                                fragment.getFriendsAdapter().updateActiveFriend(user.userId, user)

                                // Leaves invoke, as in the branches above.
                                return
                            }
                        }
                        if (fragment.friends.isNotEmpty()) {
                            val updateFriendRequests =
                                fragment.friends.find { friend -> friend.userId == user.userId }
                            updateFriendRequests?.let {
                                fragment.getFriendsAdapter()
                                    .updateFriend(user.userId, user)
                            }
                        }
                    }
                }
            }
        else -> if (e != null) {
                // Any kind outside 0 to 3 is handled as a reject reply.
                Log.d("RejectFriendRequest", e.toString())
            } else {
                val data = response?.data
                if (data is Map<*, *>) {
                    Log.d("RejectFriendRequest", "Success")
                    @Suppress("UNCHECKED_CAST")
                    data as Map<String, Any>

                    (data["id"] as? String)?.let {
                        user.friendId = it
                        val friendStatus = data["status"] as? String
                        friendStatus?.let { status ->
                            user.friendStatus = status
                            // Only a rejected status changes the lists. Every fragment.friends
                            // entry with the user's userId is removed and categorizeFriends runs
                            // afterwards; any other status only updates the User object.
                            if (status == "rejected") {
                                fragment.friends.removeIf {
                                    it.userId == user.userId
                                }

                                fragment.categorizeFriends()
                            }
                        }
                    }
                }
            }
        }
    }
}
