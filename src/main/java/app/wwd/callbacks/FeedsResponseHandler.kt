package app.wwd.callbacks

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.Comment
import com.belbevia.wwd.manager.Feed
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.User
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment
import app.comments.CommentsFragment
import app.friends.ManageFriendFragment
import app.onboarding.AddEmailFragment
import app.onboarding.InvitationFragment
import app.onboarding.InviteFriendFragment
import app.onboarding.PhoneNumberFragment
import app.onboarding.VerificationCodeFragment
import app.settings.NoOpErrorCallback
import app.settings.NotificationSettingsFragment
import utils.FragmentUtils
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Shared two-argument callback; [kind] selects which response or event handling runs.
 */
class FeedsResponseHandler(@JvmField val kind: Int, @JvmField val captured1: Any?, @JvmField val captured2: Any?) :
    (Any?, Any?) -> Unit {

    /**
     * Builds the kind 6 handler with the phone number in captured1 and the fragment in captured2,
     * the order in which the kind 6 branch casts them.
     */
    constructor(fragment: PhoneNumberFragment, phoneNumber: String) : this(6, phoneNumber, fragment)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val value = p1 as String?
                val user = p2 as User?
                if ((captured1 as String?) != null) {
                    MainActivity.loadTodosForDueDate(captured2 as MainActivity)
                }
            }
            // These casts throw if the caller passes anything other than a ResponseData and a
            // Throwable, or nulls.
            1 -> invoke(p1 as ResponseData?, p2 as Throwable?)
            2 -> invoke(p1 as ResponseData?, p2 as Throwable?)
            3 -> invoke(p1 as ResponseData?, p2 as Throwable?)
            4 -> invoke(p1 as ResponseData?, p2 as Throwable?)
            5 -> invoke(p1 as ResponseData?, p2 as Throwable?)
            6 -> invoke(p1 as ResponseData?, p2 as Throwable?)
            7 -> invoke(p1 as ResponseData?, p2 as Throwable?)
            8 -> {
                val key = p1 as String
                val enabled = p2 as Boolean
                (captured1 as NotificationSettingsFragment).notificationSettings[key] = enabled
                // The "enable" key rebuilds the whole item list, using captured2 as the context,
                // and redraws all rows with notifyDataSetChanged.
                if (key == "enable") {
                    val adapter = (captured1 as NotificationSettingsFragment).settingsAdapter
                    adapter.items = (captured1 as NotificationSettingsFragment).buildItems(captured2 as Context, false)
                    adapter.notifyDataSetChanged()
                } else {
                    val adapter = (captured1 as NotificationSettingsFragment).settingsAdapter
                    // Other keys patch only the matching row; both the list and the row map are
                    // copied, so the adapter's current list is not changed in place and only the
                    // copy is assigned back.
                    val newItems = adapter.items.toMutableList()
                    var updatedIndex: Int? = null
                    for (i in newItems.indices) {
                        // Rows are matched by their "key" entry, and the loop stops at the first
                        // match; for example, toggling "comments" to false copies that row and
                        // sets its "checked" to false.
                        if (newItems[i]["key"] == key) {
                            val copy = newItems[i].toMutableMap()
                            copy["checked"] = enabled
                            newItems[i] = copy
                            updatedIndex = i
                            break
                        }
                    }
                    // When no row carries the key, the adapter keeps its items, but the server
                    // update below still runs.
                    if (updatedIndex != null) {
                        adapter.items = newItems
                    }
                }
                // The key is sent as a dotted path, so "likes" becomes
                // "settings.notifications.likes"; the result goes to NoOpErrorCallback.INSTANCE,
                // and nothing here reverts the local change if the request fails.
                NetworkManager.getInstance(captured2 as Context).updateMe(
                    mapOf("settings.notifications.$key" to enabled),
                    callback = NoOpErrorCallback.INSTANCE as (ResponseData?, Throwable?) -> Unit
                )
            }
            else -> {
                // Any kind outside 0 to 8 writes the element into captured1's array at the slot
                // held by captured2, then advances that index; for example, index 2 fills slot 2
                // and leaves 3. An array that is too short throws ArrayIndexOutOfBoundsException.
                val initial = p1 as Unit
                val element = p2 as CoroutineContext.Element
                @Suppress("UNCHECKED_CAST")
                val result = captured1 as Array<CoroutineContext>
                val index = captured2 as Ref.IntRef
                result[index.element++] = element
            }
        }
    }

    /**
     * Kinds 1 to 6 have their own branches; the else branch handles kind 7 and any other kind
     * passed to this overload directly.
     */
    operator fun invoke(responseData: ResponseData?, error: Throwable?) {
        when (kind) {
            1 -> {
                // On error, the comment callback in captured1 receives null so that the caller can
                // tell the request failed.
                if (error != null) {
                    Log.d("Comments", error.toString())
                    (captured1 as (Comment?) -> Unit).invoke(null)
                    return
                }
                // A map payload becomes a Comment only while the CommentsFragment in captured2 is
                // attached; a detached fragment or a non-map payload leaves the callback uncalled.
                if (responseData?.data is Map<*, *> && (captured2 as CommentsFragment).isAdded) {
                    val comment = Comment((responseData.data as Map<String, Any>).toMutableMap())
                    (captured1 as (Comment?) -> Unit).invoke(comment)
                }
            }
            2 -> {
                val fragmentInstance = captured1 as FriendsFeedsFragment
                // The loading flag is cleared first, so an error or a non-list payload still ends
                // the loading state.
                fragmentInstance.loading = false
                if (error == null && responseData?.data is List<*>) {
                    val feeds = (responseData.data as List<Map<String, Any>>).mapNotNull { item ->
                        val feed = Feed(item as MutableMap<String, Any>)
                        if (feed.todoItems.size > 0) feed else null
                    }
                    val liveFeeds = fragmentInstance.viewModel.feeds
                    // The new page (older feeds: the server sends the newest first) goes after the ones loaded.
                    liveFeeds.value = (liveFeeds.value ?: emptyList()) + feeds
                    // captured2 is a shared boolean flag; when it is set, the activity also
                    // refreshes its feeds after the page is appended.
                    if ((captured2 as Ref.BooleanRef).element) {
                        (fragmentInstance.activity as? MainActivity)?.refreshFeeds()
                    }
                }
            }
            3 -> {
                // On error, the optional completion in captured1 receives false.
                if (error != null) {
                    (captured1 as ((Boolean) -> Unit)?)?.invoke(false)
                    return
                }
                if (responseData?.data is List<*>) {
                    val list = responseData.data as List<Map<String, Any>>
                    val fragmentInstance = captured2 as ManageFriendFragment
                    // Each entry should hold a "user" map plus the friendship "id" and "status";
                    // entries without a user map are skipped, and each user built is appended to
                    // the fragment's users list.
                    val added = list.map { item ->
                        (item["user"] as? Map<String, Any>)?.let { userMap ->
                            val user = User(userMap.toMutableMap())
                            (item["id"] as? String)?.let {
                                user.friendId = it
                            }
                            (item["status"] as? String)?.let {
                                user.friendStatus = it
                            }
                            fragmentInstance.users.add(user)
                        }
                    }
                    val completion = captured1 as ((Boolean) -> Unit)?
                    if (list.size >= 50) {
                        fragmentInstance.loadFriendRequests(completion)
                    } else {
                        fragmentInstance.refreshFriendLists()
                        completion?.invoke(true)
                    }
                }
            }
            4 -> {
                // Errors are logged and shown as a short toast, with captured1 as the context; a
                // map payload then moves the AddEmailFragment in captured2 to its next step.
                if (error != null) {
                    Log.d("Edit", error.toString())
                    Toast.makeText(captured1 as Context, error.localizedMessage, Toast.LENGTH_SHORT).show()
                    return
                }
                if (responseData?.data is Map<*, *>) {
                    Log.d("Edit", "Edit.. Success")
                    val map = responseData.data as Map<String, Any>
                    (captured2 as AddEmailFragment).goNext()
                }
            }
            5 -> {
                // The toast uses captured1 as its context, so the error path needs no fragment.
                if (error != null) {
                    Toast.makeText(captured1 as Context, error.localizedMessage, Toast.LENGTH_SHORT).show()
                    return
                }
                val fragmentInstance = captured2 as InvitationFragment
                if (responseData?.data is Map<*, *> && fragmentInstance.isAdded) {
                    val user = responseData.data as Map<String, Any>
                    (user["id"] as? String)?.let {
                        fragmentInstance.user?.friendId = it
                        (user["status"] as? String)?.let {
                            fragmentInstance.user?.friendStatus = it
                        }
                        fragmentInstance.finishStep()
                    }
                }
            }
            6 -> {
                // The toast is shown only while the fragment is attached, because requireContext
                // throws on a detached fragment.
                if (error != null) {
                    val fragmentInstance = captured2 as PhoneNumberFragment
                    if (fragmentInstance.isAdded) {
                        Toast.makeText(
                            fragmentInstance.requireContext(), "Verification failed: ${error.message}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return
                }
                val data = responseData?.data
                if (data != null) {
                    val fragmentInstance = captured2 as PhoneNumberFragment
                    val phoneNumber = captured1 as String
                    if (data is Map<*, *> && fragmentInstance.isAdded) {
                        Log.d("Phonenumber", "Done..$data")
                        // The number and the fragment's country code go to the verification screen
                        // as arguments "phone_number" and "country_code", and that screen then
                        // replaces this one with the tag "VerifyCode".
                        val bundle = Bundle().apply {
                            putString("phone_number", phoneNumber)
                            putString("country_code", fragmentInstance.countryCode)
                        }
                        val verificationCodeFragment = VerificationCodeFragment().apply {
                            arguments = bundle
                        }
                        FragmentUtils.replaceFragment(
                            fragmentInstance.parentFragmentManager, verificationCodeFragment, "VerifyCode", true
                        )
                    }
                }
            }
            else -> {
                // Kind 7 pages like kind 3 but for InviteFriendFragment: it adds users to friends
                // and calls categorizeFriends once a page of fewer than 50 entries arrives.
                if (error != null) {
                    (captured1 as ((Boolean) -> Unit)?)?.invoke(false)
                    return
                }
                if (responseData?.data is List<*>) {
                    val list = responseData.data as List<Map<String, Any>>
                    val fragmentInstance = captured2 as InviteFriendFragment
                    val added = list.map { item ->
                        (item["user"] as? Map<String, Any>)?.let { userMap ->
                            val user = User(userMap.toMutableMap())
                            (item["id"] as? String)?.let {
                                user.friendId = it
                            }
                            (item["status"] as? String)?.let {
                                user.friendStatus = it
                            }
                            fragmentInstance.friends.add(user)
                        }
                    }
                    val completion = captured1 as ((Boolean) -> Unit)?
                    if (list.size >= 50) {
                        fragmentInstance.loadFriendRequests(completion)
                    } else {
                        fragmentInstance.categorizeFriends()
                        completion?.invoke(true)
                    }
                }
            }
        }
    }
}
