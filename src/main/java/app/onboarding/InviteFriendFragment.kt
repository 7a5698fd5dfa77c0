/*
 * Runs the onboarding screen for inviting friends: it shows friend requests, friends and other
 * known users through a FriendListAdapter, and sends invite links through KakaoTalk, SMS,
 * Instagram or the system share sheet. onCreateView wires the views and starts loadFriendRequests,
 * whose completion lambda runs categorizeFriends to split the friends list and merge the result
 * into the adapter's requests, friends and activeFriends lists. sendInvite asks the server for an
 * invite link and shows a progress dialog until the reply arrives. It then builds the provider's
 * message and hands it to the matching app. readContacts turns the device's phone rows into
 * Contact entries with E.164 numbers and their hashes.
 */
package app.onboarding

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import app.todo.listeners.TextChangeListener
import app.ui.listeners.ClickListener
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.wwd.callbacks.DialogCancelListener
import app.wwd.callbacks.FeedsResponseHandler
import app.wwd.callbacks.ShareInviteCallback
import app.friends.Contact
import utils.FragmentUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.belbevia.wwd.R
import com.belbevia.wwd.databinding.InviteFriendBinding
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.User

class InviteFriendFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses below hold only while the
     * view exists.
     */
    var binding: InviteFriendBinding? = null
    private lateinit var friendsAdapter: FriendListAdapter
    /**
     * One randomly picked non-requested friend from the last categorizeFriends run; stays null
     * while there has been none.
     */
    var acceptedFriend: User? = null
    var flag = false

    /**
     * Non-null only between sendInvite showing the spinner and the link callback dismissing it, so
     * repeated taps don't stack dialogs.
     */
    private var progressDialog: Dialog? = null

    /**
     * Compared against friends in categorizeFriends; entries whose userId isn't among friends end
     * up in the adapter's activeFriends list.
     */
    var allFriends: MutableList<User> = ArrayList()

    fun getFriendsAdapter(): FriendListAdapter = friendsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.invite_friend, container, false)
        binding = InviteFriendBinding.bind(view)

        val context = requireContext()

        binding!!.inviteButton.apply {
            // Clearing the tint lets the button's own background colors show instead of the theme
            // tint.
            backgroundTintList = null
            isEnabled = true
            setOnClickListener { sendInvite(null, "kakao") }
        }

        friendsAdapter = FriendListAdapter(parentFragmentManager, FriendActionHandler(this, 2))
        // The first row holds the share buttons and the contacts sync, as after a cleared search.
        friendsAdapter.shareHeaders = listOf(mapOf("id" to "share"))
        binding!!.closeButton.setOnClickListener { activity?.finish() }
        binding!!.btnOnboardingFriendsNext.setOnClickListener(ClickListener(12, this, context))

        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = friendsAdapter
        }

        binding!!.searchText.addTextChangedListener(TextChangeListener(this, 10))

        // The lambda goes to FeedsResponseHandler along with this fragment, and categorizeFriends
        // runs whenever that handler calls it back.
        loadFriendRequests {
            categorizeFriends()
        }

        AnalyticManager.logEvent("onboarding_active_friend")
        return view
    }

    override fun onResume() {
        super.onResume()
        Log.d("Invite Friend", "Resume..")
    }

    /**
     * Friends loaded from the server; its size also serves as the paging offset in
     * loadFriendRequests.
     */
    val friends: ArrayList<User> = ArrayList()

    /**
     * Splits friends by friendStatus: "requested" goes to requests and any other status to
     * friends, while allFriends entries whose userId is absent from friends become contacts.
     * Example: friends A(requested) and B(accepted), with allFriends B and C, give requests [A],
     * friends [B] and contacts [C]. The signed-in user's id is removed from all three lists when
     * it is known. Each list is then merged into the adapter's current list of the same role
     * through FriendListAdapter.mergeWith before refresh.
     */
    fun categorizeFriends() {
        val friendUserIds = friends.map { it.userId }.toSet()

        var contactList = allFriends.filter { it.userId !in friendUserIds }

        val friendRequestList: MutableList<User> = ArrayList()
        var activeFriendList: MutableList<User> = ArrayList()
        for (friend in friends) {
            if (friend.friendStatus == "requested")
                friendRequestList.add(friend)
            else activeFriendList.add(friend)
        }

        if (activeFriendList.isNotEmpty()) {
            // Runs on every call that finds any non-requested friend, so each call can pick a
            // different one and logs another accept action.
            acceptedFriend = activeFriendList.random().apply {
                AnalyticManager.logEvent(
                    "onboarding_active_friend_action",
                    mapOf("action" to "accept")
                )
            }
        }
        // Skipped when nobody is signed in or the user has no id, in which case the lists keep
        // every entry.
        DataManager.getInstance(requireContext()).me?.userId?.let { myUserId ->
            val contacts = contactList.filter { it.userId != myUserId }
            friendRequestList.retainAll { it.userId != myUserId }
            activeFriendList = activeFriendList.filter { it.userId != myUserId }.toMutableList()
            contactList = contacts
        }
        // Inside apply, requests, friends and activeFriends are the adapter's properties, not this
        // fragment's friends field. Each is copied, merged with the new entries, and assigned back
        // before refresh.
        friendsAdapter.apply {
            val updatedRequests = requests.toMutableList()
            FriendListAdapter.mergeWith(updatedRequests, friendRequestList)
            val updatedFriends = friends.toMutableList()
            FriendListAdapter.mergeWith(updatedFriends, activeFriendList)
            val updatedActiveFriends = activeFriends.toMutableList()
            FriendListAdapter.mergeWith(updatedActiveFriends, contactList)
            requests = updatedRequests
            friends = updatedFriends
            activeFriends = updatedActiveFriends
            refresh()
        }
    }

    /**
     * Asks for up to 50 friend requests per call. Once friends holds entries, start is set to its
     * size so the next page follows them; for example, 50 loaded gives start=50.
     */
    fun loadFriendRequests(l: ((Boolean) -> Unit)?) {
        val pars = mutableMapOf<String, Any>("limit" to 50)
        if (friends.isNotEmpty()) {
            pars["start"] = friends.size
        }
        NetworkManager.getInstance(requireContext()).getFriendRequests(
            pars, FeedsResponseHandler(7, l, this)
        )
    }

    /**
     * Fetches an invite link from the server for provider and shares it. contact matters only for
     * "sms", which needs its phone number. A provider other than sms, kakao, insta or other
     * fetches the link but shares nothing.
     */
    fun sendInvite(contact: Contact?, provider: String) {
        val phoneNumber: String? = contact?.phoneNumber

        val pars = mapOf<String, String>().toMutableMap().apply {
            put("provider", provider)
        }
        val mission: String? = null

        val context = requireContext()
        // Only one spinner at a time: a tap while a request is pending reuses the existing dialog.
        // Cancelling it goes to DialogCancelListener(2), and touches outside it are ignored.
        if (progressDialog == null) {
            val dialog = Dialog(context)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#33000000")))
            dialog.setContentView(ProgressBar(context))
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnCancelListener(DialogCancelListener(2))
            dialog.show()
            if (progressDialog == null) {
                progressDialog = dialog
            }
        }

        NetworkManager.getInstance(requireContext())
            .makeInviteLink(
                pars
            ) { response, error ->
                progressDialog?.dismiss()
                // Cleared on every reply, before the isAdded check, so the next sendInvite can
                // show a fresh dialog.
                progressDialog = null
                // Everything after this needs a Context, so a reply arriving after the fragment is
                // detached ends here.
                if (!isAdded) return@makeInviteLink
                val link = response?.data

                if (null != error) {
                    Toast.makeText(requireContext(), error.localizedMessage, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // A message is shared only if the reply is a map with a String "url" entry and
                    // the signed-in user has a nickname. Otherwise nothing is shared and no
                    // message is shown.
                    if (link is Map<*, *>) {
                        val unwrappedLink = link as Map<String, Any?>
                        unwrappedLink?.let {
                            val inviteLink = it["url"] as? String
                            inviteLink?.let {
                                val user = DataManager.getInstance(requireContext()).me ?: return@let
                                user.nickname?.let { nickname ->
                                    var txt = FragmentUtils.localizedString(
                                        "friend_invite_message_format",
                                        requireContext(),
                                        nickname,
                                        it
                                    )
                                    // The kakao text leaves out the link, because the link travels
                                    // in the feed template's Link objects instead.
                                    if (provider == "kakao") {
                                        txt = FragmentUtils.localizedString(
                                            "friend_invite_message_kakao_format",
                                            requireContext(),
                                            nickname
                                        )
                                    }
                                    mission?.apply {
                                        txt = FragmentUtils.localizedString(
                                            "friend_invite_message_mission_format",
                                            requireContext(),
                                            nickname,
                                            it
                                        )
                                    }
                                    // Opens the messaging app addressed to the contact's number
                                    // with the text prefilled. Without a phone number nothing
                                    // happens.
                                    if (provider == "sms") {
                                        phoneNumber?.let {
                                            val uri = Uri.parse("smsto:$it")
                                            val intent = Intent(Intent.ACTION_SENDTO, uri).apply {
                                                putExtra("sms_body", txt)
                                            }
                                            try {
                                                startActivity(intent)
                                            } catch (e: ActivityNotFoundException) {
                                                e.printStackTrace()
                                            }
                                        }
                                    } else if (provider == "kakao") {
                                        val myLink = it
                                        // pars gains from_userid and link. The same map fills both
                                        // execution-parameter slots of each Link, so the launched
                                        // app receives them.
                                        pars["from_userid"] = user.userId!!
                                        pars["link"] = myLink
                                        val context = requireContext()
                                        val createdImage = if (pars["todo"] != null)
                                            "https://imagedelivery.net/ACCOUNT_HASH/TODO_INVITE_IMAGE_ID/public"
                                        else
                                            "https://imagedelivery.net/ACCOUNT_HASH/INVITE_IMAGE_ID/public"
                                        val content = Content(
                                            "Sample App 초대장", createdImage,
                                            Link(myLink, myLink, pars, pars), txt
                                        )
                                        val template = FeedTemplate(
                                            content,
                                            buttons = listOf(
                                                com.kakao.sdk.template.model.Button(
                                                    "바로 확인",
                                                    Link(myLink, myLink, pars, pars)
                                                )
                                            )
                                        )
                                        // Uses the KakaoTalk app when sharing through it is
                                        // available; otherwise the same template is turned into a
                                        // web sharer URL and opened in a browser tab.
                                        if (ShareClient.instance.isKakaoTalkSharingAvailable(context)) {
                                            ShareClient.instance.shareDefault(
                                                context,
                                                template,
                                                callback = ShareInviteCallback(
                                                    template, context, this@InviteFriendFragment, txt,
                                                    it, 2
                                                )
                                            )
                                        } else {
                                            val url =
                                                WebSharerClient.instance.makeDefaultUrl(template)
                                            try {
                                                KakaoCustomTabsClient.openWithDefault(
                                                    context, url
                                                )
                                            } catch (e: UnsupportedOperationException) {
                                                // Fall back to a plain Custom Tab, then to a text share
                                                try {
                                                    KakaoCustomTabsClient.open(
                                                        context,
                                                        url
                                                    )
                                                } catch (e: ActivityNotFoundException) {
                                                    // The kakao text has no link, so the link is
                                                    // appended on its own line for this plain-text
                                                    // share.
                                                    shareText(txt + "\n" + it)
                                                }
                                            }
                                        }
                                    } else if (provider == "insta") {
                                        try {
                                            // Targets the Instagram package directly. Any failure
                                            // to start it, including the app being absent, shows a
                                            // toast instead.
                                            val sendIntent: Intent = Intent("android.intent.action.SEND")
                                            sendIntent.setType("text/plain")
                                            sendIntent.putExtra(Intent.EXTRA_TEXT, txt)
                                            sendIntent.setPackage("com.instagram.android")
                                            requireContext().startActivity(sendIntent)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            Toast.makeText(
                                                requireContext(),
                                                "Instagram 이 설치되어 있지 않습니다.",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    } else if (provider == "other") {
                                        shareText(txt)
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Always goes through a chooser, so the user picks the target app for the plain-text message.
     */
    fun shareText(message: String) {
        val sendIntent: Intent = Intent().apply {
            setAction(Intent.ACTION_SEND)
            putExtra(Intent.EXTRA_TEXT, message)
            val type = "text/plain"
            setType(type)
        }

        val shareIntent = Intent.createChooser(sendIntent, "초대 메시지 공유")
        requireContext().startActivity(shareIntent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy isn't held while the fragment instance
        // lives on.
        binding = null
    }

    companion object {
        const val initialValue: Int = 0

        @JvmStatic
        fun readContacts(context: Context, filter: String?): ArrayList<Contact> {
            val contactList = ArrayList<Contact>()
            val cursor =
                context.contentResolver.query(
                    Phone.CONTENT_URI, arrayOf(
                        Phone.CONTACT_ID,
                        Phone.DISPLAY_NAME,
                        Phone.NUMBER,
                        Phone.PHOTO_URI
                    ), null, null, null
                )
            cursor?.let {
                val idIndex = it.getColumnIndex(Phone.CONTACT_ID)
                val nameIndex = it.getColumnIndex(Phone.DISPLAY_NAME)
                val numberIndex = it.getColumnIndex(Phone.NUMBER)
                val photo_indx = it.getColumnIndex(Phone.PHOTO_URI)
                while (it.moveToNext()) {
                    val id = it.getString(idIndex)
                    val name = it.getString(nameIndex)
                    val number = it.getString(numberIndex)
                    number?.let {
                        val photoUri = cursor.getString(photo_indx)?.let { Uri.parse(it) }
                        try {
                            val phoneUtil = PhoneNumberUtil.getInstance()
                            val phoneNumber: PhoneNumber = phoneUtil.parse(number, "KR")
                            val formatedNumber =
                                phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

                            if (null != filter && !name.startsWith(filter, true))
                                // Leaves only this row's number block, so the while loop continues
                                // with the next row.
                                return@let
                            val hashedPhoneNumber = FragmentUtils.hashString(formatedNumber)
                            contactList.add(
                                Contact(
                                    id,
                                    name,
                                    formatedNumber,
                                    hashedPhoneNumber,
                                    photoUri
                                )
                            )

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Closed once every row has been read.
                it.close()
            }
            Log.d("Contacts", "Loaded contacts: ${contactList.size}")
            return contactList
        }
    }
}
