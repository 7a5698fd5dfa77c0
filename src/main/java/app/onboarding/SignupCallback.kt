/*
 * Callback that receives two values whose meaning depends on kind, and drives WelcomeFragment's
 * signup steps. Kind 1 takes a string and a user: "contact" starts contact sync, and anything else
 * starts the notification step. Every other kind goes to handle. There, kind 0 finishes the login
 * activity with a true result. The remaining kinds read the contact-update response: they build
 * users from its "joined" list and open InviteFriendFragment if any exist, otherwise they run the
 * notification step.
 */
package app.onboarding

import utils.FragmentUtils
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.User
import java.util.ArrayList

class SignupCallback(private val owner: WelcomeFragment, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> handle(p1 as ResponseData?, p2 as Throwable?)
            1 -> {
                val p1 = p1 as String
                val user = p2 as User
                if (p1 == "contact") {
                    owner.syncContacts()
                } else {
                    owner.updateNotification()
                }
            }
            else -> handle(p1 as ResponseData?, p2 as Throwable?)
        }
    }

    fun handle(data: ResponseData?, error: Throwable?) {
        when (kind) {
            // The cast assumes the owner's activity is a LoginActivity. data and error are ignored
            // on this path.
            0 -> (owner.activity as LoginActivity).finishWithResult(true)
            else -> {
                if (error != null) {
                    owner.updateNotification()
                } else {
                    val responseData = data?.data
                    // Data that is not a map causes no navigation at all.
                    if (responseData is Map<*, *>) {
                        val responseMap = responseData as Map<String, Any>

                        // Extract "joined" list and map to User objects
                        val userList = ArrayList<User>()
                        val joinedList = responseMap["joined"] as? List<Map<String, Any>>

                        joinedList?.forEach { userMap ->
                            val convertedMap = userMap.toMutableMap()

                            // Each joined entry becomes a User. An optional nested "friends" map
                            // supplies friendId and friendStatus when those values are strings.
                            val user = User(convertedMap)

                            val friendsData = userMap["friends"] as? Map<String, Any>
                            if (friendsData != null) {
                                (friendsData["id"] as? String)?.let { user.friendId = it }
                                (friendsData["status"] as? String)?.let { user.friendStatus = it }
                            }

                            userList.add(user)
                        }

                        // userList is only checked for emptiness and is not handed to the new
                        // fragment.
                        if (userList.isNotEmpty()) {
                            val f = InviteFriendFragment()
                            FragmentUtils.addFragment(owner.parentFragmentManager, f, "WelcomeInviteFriendsFragment", true)
                        } else {
                            owner.updateNotification()
                        }
                    }
                }
            }
        }
    }

}
