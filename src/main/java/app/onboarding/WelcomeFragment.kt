/*
 * Runs the last welcome step of signup as a chain of checks: pending invite link, notification
 * permission, contact upload. SignupCallback instances created here call back into
 * updateNotification and syncContacts. updateNotification gives priority to an invite link stored
 * in the "LINK_DATA" preferences. Otherwise it records a mission start time on the server when
 * notifications are allowed, or shows WelcomeNotificationFragment when they are not. syncContacts
 * reads phone contacts, normalizes and hashes each number, and uploads the hashes, falling back to
 * updateNotification when there are none.
 */
package app.onboarding

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.listeners.ClickListener
import app.friends.Contact
import com.google.i18n.phonenumbers.PhoneNumberUtil as PhoneNumberFormatter
import utils.FragmentUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belbevia.wwd.R
import com.belbevia.wwd.databinding.FragmentWelcomeBinding
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import app.wwd.callbacks.ShareInviteCallback
import app.todo.callback.AppContext
import java.util.Date

class WelcomeFragment : Fragment() {

    private var binding: FragmentWelcomeBinding? = null
    /**
     * Returns true only when both inviteLink and fromUserId are stored, after logging the source
     * and requesting the inviting user with ShareInviteCallback. Otherwise it returns false and
     * the caller carries on.
     */
    fun handleInviteLink(): Boolean {
        val linkPrefs = AppContext.get().getSharedPreferences("LINK_DATA", Context.MODE_PRIVATE)
        val inviteLink = linkPrefs.getString("inviteLink", null)
        if (inviteLink != null) {
            val fromUserId = linkPrefs.getString("fromUserId", null)
            if (fromUserId != null) {
                val todoTitle = linkPrefs.getString("todoTitle", null)
                val todoTheme = linkPrefs.getString("todoTheme", null)
                val provider = linkPrefs.getString("provider", null)
                if (provider != null) {
                    if (todoTitle != null) {
                        AnalyticManager.logEvent("signup_from_invite", mapOf(provider to "mission"))
                    } else {
                        AnalyticManager.logEvent("signup_from_invite", mapOf(provider to "link"))
                    }
                }

                NetworkManager.getInstance(requireContext()).getUser(fromUserId, ShareInviteCallback(linkPrefs, this, inviteLink, todoTitle, todoTheme)
                )
                return true
            }
        }
        return false
    }
    fun updateNotification() {
        // An invite link takes over the flow, so the permission check and the mission start are
        // skipped.
        if (handleInviteLink()) return
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // mission_started is sent in whole seconds as an Int; for example, a Date().time of
            // 1,234,567 ms sends 1234. SignupCallback kind 0 then finishes LoginActivity with
            // true.
            NetworkManager.getInstance(AppContext.get()).updateMe(mapOf(Pair("mission_started", (Date().time/1000).toInt())), callback = SignupCallback(this, 0))
        } else {
            FragmentUtils.addFragment(parentFragmentManager, WelcomeNotificationFragment(), "WelcomeNotification", true)
        }
    }

    @SuppressLint("Range")
    fun syncContacts() {
        val context = requireContext()
        val contacts = mutableListOf<Contact>()

        // Phone rows are queried, so a contact with several numbers yields one row per number,
        // each with the same contact ID.
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
            ),
            null, null, null
        )

        cursor?.use {
            val idIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val nameIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val photoUriIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)

            while (it.moveToNext()) {
                val contactId = it.getString(idIndex)
                val name = it.getString(nameIndex)
                // Rows without a number are skipped.
                val phoneNumber = it.getString(numberIndex) ?: continue
                val userImage = it.getString(photoUriIndex)?.let { Uri.parse(it) }

                try {
                    // Normalize the number before hashing it
                    val countryCode = "KR"
                    val phoneNumberFormatter = PhoneNumberFormatter.getInstance()
                    val formattedNumber = phoneNumberFormatter.format(
                        phoneNumberFormatter.parse(phoneNumber, countryCode), PhoneNumberFormatter.PhoneNumberFormat.E164
                    )
                    // Only the hash is sent to the server, through identifiers below. The
                    // formatted number stays in the local Contact.
                    val hashedNumber = FragmentUtils.hashString(formattedNumber)

                    // Parse failures and a null ID or name both land in the catch, because !!
                    // throws there. That row is dropped and the loop continues.
                    contacts.add(Contact(contactId!!, name!!, formattedNumber, hashedNumber, userImage))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        Log.d("Contacts", "Loaded contacts: ${contacts.size}")

        val identifiers = contacts.map { it.hashedPhoneNumber }
        if (identifiers.isNotEmpty()) {
            // SignupCallback kind 2 goes to handle, which reads the joined list from the response.
            NetworkManager.getInstance(requireContext()).updateContacts(identifiers, SignupCallback(this, 2))
        } else {
            // With no usable contacts, the flow goes straight to the notification step.
            updateNotification()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)

        val context = requireContext()

        // The GIF is center-cropped, with corners rounded by 50dp converted to pixels.
        Glide.with(context)
            .asGif()
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(FragmentUtils.dpToPx(context, 50))))
            .load(R.drawable.placeholder_gif)
            .into(binding!!.gif)

        // Clearing the tint list lets the button's own background show untinted.
        binding!!.button.backgroundTintList = null
        binding!!.button.isEnabled = true
        binding!!.button.setOnClickListener(ClickListener(13, this, context))


        AnalyticManager.logEvent("signup_doglist_animation")
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("Welcome Signup", "Resume..")
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
