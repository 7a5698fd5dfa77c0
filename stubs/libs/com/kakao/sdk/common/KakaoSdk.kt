// Stand-in for the Kakao SDK's KakaoSdk (com.kakao.sdk:v2-common), not the library: the SDK is not
// served here. It keeps what init is given, under the library's names, for the app and its bundled
// Kakao network copy.
package com.kakao.sdk.common

import android.content.Context
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ServerHosts

object KakaoSdk {
    lateinit var applicationContextInfo: ApplicationContextInfo
    lateinit var hosts: ServerHosts
    var loggingEnabled: Boolean = false

    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        appKey: String,
        customScheme: String? = null,
        loggingEnabled: Boolean? = null,
        hosts: ServerHosts? = null,
    ) {
        this.applicationContextInfo = ApplicationContextInfo(context, appKey, customScheme ?: "kakao$appKey")
        this.hosts = hosts ?: ServerHosts()
        this.loggingEnabled = loggingEnabled ?: false
    }
}
