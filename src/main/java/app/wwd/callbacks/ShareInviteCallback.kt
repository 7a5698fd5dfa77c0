/*
 * Serves as the callback for two kinds of result, chosen by mode: a server reply holding user
 * data, which opens InvitationFragment, and a share result from the Kakao share SDK. The three
 * constructors fix the mode and pack their arguments into the untyped fields preferences, owner
 * and extra, so each branch casts them back. The untyped invoke routes modes 1 and 2 to
 * onShareResult and every other mode to the typed invoke. There, mode 0 works from MainActivity
 * and any other mode from WelcomeFragment.
 */
package app.wwd.callbacks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import app.friends.ManageFriendFragment
import app.onboarding.InvitationFragment
import app.onboarding.InviteFriendFragment
import app.onboarding.SignupCallback
import app.onboarding.WelcomeFragment
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.kakao.sdk.template.model.FeedTemplate
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.User
import utils.FragmentUtils

/**
 * In share modes, preferences holds the Context, owner the FeedTemplate and extra the fallback
 * fragment. In reply modes, preferences is the SharedPreferences, owner the MainActivity or
 * WelcomeFragment, and extra an optional theme string.
 */
class ShareInviteCallback private constructor(
    private val mode: Int,
    private val preferences: Any?,
    private val owner: Any?,
    private val inviteLink: String,
    private val text: String?,
    private val extra: Any?,
) : (Any?, Any?) -> Unit {

    constructor(
        activity: MainActivity,
        preferences: SharedPreferences,
        inviteLink: String,
        text: String?,
        theme: String?,
    ) : this(0, preferences, activity, inviteLink, text, theme)

    /**
     * Uses mode 3, which the typed invoke handles in its else branch.
     */
    constructor(
        preferences: SharedPreferences,
        owner: WelcomeFragment,
        inviteLink: String,
        text: String?,
        theme: String?,
    ) : this(3, preferences, owner, inviteLink, text, theme)

    /**
     * flag becomes the mode directly and must be 1 or 2 to reach onShareResult. Mode 1 casts extra
     * to ManageFriendFragment and mode 2 to InviteFriendFragment.
     */
    constructor(
        template: FeedTemplate,
        context: Context,
        fragment: Fragment?,
        inviteLink: String,
        text: String,
        flag: Int,
    ) : this(flag, context, template, inviteLink, text, fragment)

    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                // Casting to the typed parameters makes Kotlin resolve this call to the operator
                // invoke below rather than back into this method.
                @Suppress("UNCHECKED_CAST")
                this(p1 as ResponseData?, p2 as Throwable?)
            }

            1, 2 -> {
                @Suppress("UNCHECKED_CAST")
                onShareResult(p1 as SharingResult?, p2 as Throwable?)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (this(p1 as ResponseData?, p2 as Throwable?))
            }
        }
    }

    operator fun invoke(responseData: ResponseData?, e: Throwable?) {
        when (mode) {
            0 -> {
                val activity = owner as MainActivity
                // The loading dialog is dismissed and the preferences are cleared before the error
                // check. Both happen whether or not the reply succeeded.
                MainActivity.dismissLoadingDialog(activity)
                (preferences as SharedPreferences).edit().clear().apply()
                if (e != null || responseData?.data !is Map<*, *>) return
                @Suppress("UNCHECKED_CAST")
                val responseMap = responseData.data as Map<String, Any>
                // The reply map is copied into a User. inviteLink goes into phone, text into
                // inviterName, and extra, if present, into theme.
                val user = User(responseMap.toMutableMap())
                val invitationFragment = InvitationFragment()
                invitationFragment.user = user
                invitationFragment.phone = inviteLink
                invitationFragment.inviterName = text
                extra?.let { invitationFragment.theme = it as String }
                // Completion is handed to FeedsResponseHandler with 0 and the inviter text.
                invitationFragment.onDone = FeedsResponseHandler(0, text, activity)
                FragmentUtils.showFragment(
                    activity.supportFragmentManager,
                    invitationFragment,
                    "Invitation",
                    true,
                )
            }

            else -> {
                (preferences as SharedPreferences).edit().clear().apply()
                // Unlike mode 0, this branch dismisses no loading dialog. The fragment is shown on
                // the WelcomeFragment's parent manager and finishes through SignupCallback with 1.
                if (e != null || responseData?.data !is Map<*, *>) return
                @Suppress("UNCHECKED_CAST")
                val responseMap = responseData.data as Map<String, Any>
                val user = User(responseMap.toMutableMap())
                val welcomeFragment = owner as WelcomeFragment
                val invitationFragment = InvitationFragment()
                invitationFragment.user = user
                invitationFragment.phone = inviteLink
                invitationFragment.inviterName = text
                extra?.let { invitationFragment.theme = it as String }
                invitationFragment.onDone = SignupCallback(welcomeFragment, 1)
                FragmentUtils.showFragment(
                    welcomeFragment.parentFragmentManager,
                    invitationFragment,
                    "Invitation",
                    true,
                )
            }
        }
    }

    /**
     * An error falls back to the template's web share URL. A success starts the result's intent
     * from the fragment held in extra.
     */
    fun onShareResult(p1: SharingResult?, p2: Throwable?) {
        when (mode) {
            1 -> {
                if (p2 != null) {
                    val browserUrl = WebSharerClient.instance.makeDefaultUrl(owner as FeedTemplate)
                    try {
                        // An UnsupportedOperationException here moves on to a generic Custom Tab.
                        // An ActivityNotFoundException from that shares the link and text as plain
                        // text.
                        KakaoCustomTabsClient.openWithDefault(preferences as Context, browserUrl)
                    } catch (e: UnsupportedOperationException) {
                        try {
                            val builder = CustomTabsIntent.Builder()
                            builder.enableUrlBarHiding()
                            builder.setShowTitle(true)
                            builder.build().launchUrl(preferences as Context, browserUrl)
                        } catch (e: ActivityNotFoundException) {
                            (extra as ManageFriendFragment).shareText("$inviteLink\n$text")
                        }
                    }
                } else if (p1 != null) {
                    (extra as ManageFriendFragment).startActivity(p1.intent)
                }
            }

            else -> {
                // Same fallback chain as mode 1, with InviteFriendFragment as the fragment.
                if (p2 != null) {
                    val browserUrl = WebSharerClient.instance.makeDefaultUrl(owner as FeedTemplate)
                    try {
                        KakaoCustomTabsClient.openWithDefault(preferences as Context, browserUrl)
                    } catch (e: UnsupportedOperationException) {
                        try {
                            val builder = CustomTabsIntent.Builder()
                            builder.enableUrlBarHiding()
                            builder.setShowTitle(true)
                            builder.build().launchUrl(preferences as Context, browserUrl)
                        } catch (e: ActivityNotFoundException) {
                            (extra as InviteFriendFragment).shareText("$inviteLink\n$text")
                        }
                    }
                } else if (p1 != null) {
                    (extra as InviteFriendFragment).startActivity(p1.intent)
                }
            }
        }
    }
}
