// Stand-in for the Kakao SDK's ShareClient and WebSharerClient (com.kakao.sdk:v2-share), not the
// library. KakaoTalk sharing needs the KakaoTalk app and Kakao's servers, neither of which is here:
// it is reported unavailable and shareDefault answers with an error, so the app's own fallbacks
// (web sharer URL, Custom Tabs, text share) run. The web sharer URL is built as the SDK builds it.
package com.kakao.sdk.share

import android.content.Context
import android.net.Uri
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.common.util.KakaoJson
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.DefaultTemplate

class ShareClient {

    /** Always false here: this stand-in cannot hand a template to KakaoTalk. */
    fun isKakaoTalkSharingAvailable(context: Context): Boolean = false

    /** Answers [callback] with a NotSupported ClientError, as the SDK does without KakaoTalk. */
    @JvmOverloads
    fun shareDefault(
        context: Context,
        defaultTemplate: DefaultTemplate,
        serverCallbackArgs: Map<String, String>? = null,
        callback: (sharingResult: SharingResult?, error: Throwable?) -> Unit,
    ) {
        callback(null, ClientError(ClientErrorCause.NotSupported, "KakaoTalk not installed"))
    }

    companion object {
        @JvmStatic
        val instance by lazy { ShareClient() }
    }
}

class WebSharerClient {

    /** The web sharer page for [defaultTemplate], to open in a browser. */
    @JvmOverloads
    fun makeDefaultUrl(defaultTemplate: DefaultTemplate, serverCallbackArgs: Map<String, String>? = null): Uri {
        val validationParams = mutableMapOf<String, Any>(
            "link_ver" to "4.0",
            "template_object" to KakaoJson.base.toJsonTree(defaultTemplate),
        )
        val builder = Uri.Builder()
            .scheme("https")
            .authority(KakaoSdk.hosts.sharer)
            .path("talk/friends/picker/easylink")
            .appendQueryParameter("app_key", KakaoSdk.applicationContextInfo.appKey)
            .appendQueryParameter("ka", KakaoSdk.applicationContextInfo.kaHeader)
            .appendQueryParameter("validation_action", "default")
            .appendQueryParameter("validation_params", KakaoJson.toJson(validationParams))
        if (serverCallbackArgs != null) {
            builder.appendQueryParameter("lcba", KakaoJson.toJson(serverCallbackArgs))
        }
        return builder.build()
    }

    companion object {
        @JvmStatic
        val instance by lazy { WebSharerClient() }
    }
}
