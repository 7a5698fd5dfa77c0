// Stand-in for the Kakao SDK's ContextInfo / ApplicationContextInfo (com.kakao.sdk:v2-common), not
// the library: the app key and the "KA" header the SDK sends with its requests.
package com.kakao.sdk.common.model

import android.content.Context
import android.os.Build
import java.util.Locale

interface ContextInfo {
    val kaHeader: String
}

class ApplicationContextInfo(
    context: Context,
    val appKey: String,
    val customScheme: String,
) : ContextInfo {
    override val kaHeader: String

    init {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        val locale = Locale.getDefault()
        // The SDK's own header sends its version here.
        kaHeader = "sdk/stand-in sdk_type/kotlin os/android-${Build.VERSION.SDK_INT} " +
            "lang/${locale.language}-${locale.country} device/${Build.MODEL.replace(' ', '_')} " +
            "android_pkg/${context.packageName} app_ver/$versionName"
    }
}
