/*
 * Receives the reply to an invite-link request and shares the returned URL over the channel fixed
 * at construction. It runs in the owning fragment's scope. It dismisses and clears parsePhoto,
 * stores the link in inviteLink, and builds a randomly chosen localized title and body. SMS opens
 * a messaging app with a prefilled body. Kakao builds a feed template from params and shares it
 * through KakaoTalk or a web sharer page with fallbacks. Instagram gets plain text, and "other"
 * goes through the fragment's shareText.
 */
package app.friends

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.belbevia.wwd.WWDApplication
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.RemoteConfig
import com.belbevia.wwd.manager.ResponseData

import app.wwd.callbacks.ShareInviteCallback
import androidx.browser.customtabs.CustomTabsIntent.Builder as ShareIntentBuilder
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import localization.localized
import localization.localizedFormat
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.share.ShareClient

/**
 * Handles the invite-link response and shares the link over the chosen channel
 * ("sms", "kakao", "insta" or "other").
 */
class ShareInviteHandler(
    val fragment: ManageFriendFragment,
    val channel: String,
    val todo: String?,
    val phone: String?,
    val params: LinkedHashMap<String, String>,
) : Function2<ResponseData?, Throwable?, Unit> {
    /**
     * An error, data that is not a map, a missing url string, no current user or a null nickname
     * each end the call silently, with no share attempted.
     */
    override fun invoke(r: ResponseData?, t: Throwable?) {
        with(fragment) {
            // This runs before any check, so parsePhoto is dismissed and cleared on every outcome,
            // including failures.
            parsePhoto?.dismiss()
            parsePhoto = null
            if (t == null) {
                val data = r?.data
                if (data is Map<*, *>) {
                    val url = data["url"] as? String
                    if (url != null) {
                        // The link is stored before sharing, so it stays set even if every share
                        // attempt below fails.
                        inviteLink = url
                        val userManager = DataManager.getInstance(
                            WWDApplication.appContext()).me
                        if (userManager != null) {
                            val first = userManager.nickname
                            if (first != null) {
                                val main = listOf(
                                    ("share_invitation_title2").localized(),
                                    ("share_invitation_title4").localized()
                                ).random()
                                val sub = listOf(
                                    ("share_invitation_message1").localized(),
                                    ("share_invitation_message3").localized(),
                                    ("share_invitation_message5").localized(),
                                    ("share_invitation_message6").localized()
                                ).random() + "\n" + url
                                var msg1 = todo
                                var msg2 = main
                                if (channel == "kakao") {
                                    if (msg1 != null) {
                                        msg2 = "friend_invite_message_mission_format"
                                            .localizedFormat(WWDApplication.appContext(), first, "")
                                    } else {
                                        // One suffix is drawn so the title and message come from
                                        // the same pair: drawing "2" gives
                                        // share_invitation_kakao_title2 with
                                        // share_invitation_kakao_message2.
                                        val usage = listOf("1", "2").random()
                                        msg2 = ("share_invitation_kakao_title$usage").localized()
                                        msg1 = ("share_invitation_kakao_message$usage").localized()
                                    }
                                } else if (msg1 != null) {
                                    msg1 = listOf(
                                        "share_invitation_message1".localized(),
                                        "share_invitation_message2".localized(),
                                        "share_invitation_message3".localized(),
                                        "share_invitation_message4".localized(),
                                    ).random() + "\n" + url
                                } else {
                                    msg1 = sub
                                }
                                // If the channel is "sms" but phone is null, no branch below
                                // matches and nothing is shared. If no app handles the smsto
                                // intent, the exception is only printed.
                                if (channel == "sms" && phone != null) {
                                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
                                    intent.putExtra("sms_body", msg1)
                                    try {
                                        startActivity(intent)
                                    } catch (e2: ActivityNotFoundException) {
                                        e2.printStackTrace()
                                    }
                                } else if (channel == "kakao") {
                                    // userId!! throws NullPointerException if the current user has
                                    // no id.
                                    val userId = userManager.userId!!
                                    // The caller's params map is changed in place. from_userid and
                                    // link are added, and the same map is passed as the last two
                                    // arguments of both Link objects.
                                    params["from_userid"] = userId
                                    params["link"] = url
                                    val mContext = requireContext()
                                    val imgUrl = RemoteConfig().getOgImageUrl("kakao", "normal")
                                    val img = if (params["todo"] !== null)
                                        RemoteConfig().getOgImageUrl("kakao", "mission") else imgUrl
                                    val link = Link(url, url, params, params)
                                    val button = Button("바로 확인", link)
                                    val fixLink = Link(url, url, params, params)
                                    val buttons = listOf(button)
                                    val content = Content(msg2, img, fixLink, msg1, null, null)
                                    val template = FeedTemplate(content, null, null, buttons, null)
                                    // If KakaoTalk can share, the template goes through
                                    // shareDefault and ShareInviteCallback handles the outcome.
                                    // Otherwise the template becomes a web sharer URL, which is
                                    // opened with the fallbacks below.
                                    val hasKakao = ShareClient.instance.isKakaoTalkSharingAvailable(mContext)
                                    if (hasKakao) {
                                        ShareClient.instance.shareDefault(mContext, template, null,
                                            ShareInviteCallback(template, mContext, fragment, msg1, url, 1))
                                    } else {
                                        // The fallbacks run in a fixed order. The Kakao
                                        // custom-tabs client comes first.
                                        // UnsupportedOperationException moves to a plain Custom
                                        // Tabs intent, and ActivityNotFoundException from that
                                        // moves to plain text.
                                        val imageUrl = WebSharerClient.instance.makeDefaultUrl(template)
                                        try {
                                            KakaoCustomTabsClient.openWithDefault(mContext, imageUrl)
                                        } catch (e: UnsupportedOperationException) {
                                            // No default handler for the share page: fall back to a browser tab,
                                            // then to plain text sharing.
                                            try {
                                                ShareIntentBuilder().run {
                                                    setShowTitle(true)
                                                    enableUrlBarHiding()
                                                    build().launchUrl(mContext, imageUrl)
                                                }
                                            } catch(e2: ActivityNotFoundException) {
                                                // As a last resort, the body and the link are shared
                                                // as plain text through the fragment's shareText.
                                                shareText(msg1 + "\n" + url)
                                            }
                                        }
                                    }
                                } else if (channel == "insta") {
                                    try {
                                        val intent = Intent(Intent.ACTION_SEND)
                                        intent.type = "text/plain"
                                        intent.putExtra(Intent.EXTRA_TEXT, msg1)
                                        // Pinning the package makes startActivity fail when
                                        // Instagram is absent. Any exception is printed and a
                                        // short toast is shown instead.
                                        intent.setPackage("com.instagram.android")
                                        requireContext().startActivity(intent)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        Toast.makeText(requireContext(),
                                            "Instagram 이 설치되어 있지 않습니다.",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else if (channel == "other") {
                                    // "other" shares only msg1. A channel name matching none of
                                    // the branches shares nothing.
                                    shareText(msg1)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
