// Stand-in for the Kakao SDK's KakaoCustomTabsClient (com.kakao.sdk:v2-common), not the library:
// opens a URL in a Custom Tab of a browser that supports them, or says there is none.
package com.kakao.sdk.common.util

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService

object KakaoCustomTabsClient {

    /**
     * Opens [uri] in a browser that supports Custom Tabs, preferring the default browser; throws
     * UnsupportedOperationException when no browser on the device supports them.
     */
    @JvmStatic
    fun openWithDefault(context: Context, uri: Uri): ServiceConnection? {
        val packageName = resolveCustomTabsPackage(context, uri)
            ?: throw UnsupportedOperationException("No browser supports custom tabs protocol on this device.")
        val customTabsIntent = CustomTabsIntent.Builder().enableUrlBarHiding().setShowTitle(true).build()
        customTabsIntent.intent.setPackage(packageName)
        customTabsIntent.launchUrl(context, uri)
        // Always null here; the SDK returns the service connection it binds.
        return null
    }

    /** Opens [uri] in a Custom Tab of any browser; throws ActivityNotFoundException when none. */
    @JvmStatic
    fun open(context: Context, uri: Uri) {
        CustomTabsIntent.Builder().enableUrlBarHiding().setShowTitle(true).build().launchUrl(context, uri)
    }

    private fun resolveCustomTabsPackage(context: Context, uri: Uri): String? {
        val packageManager = context.packageManager
        val defaultBrowser = packageManager.resolveActivity(
            Intent(Intent.ACTION_VIEW, uri), PackageManager.MATCH_DEFAULT_ONLY
        )?.activityInfo?.packageName
        val supporting = packageManager.queryIntentServices(
            Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0
        ).mapNotNull { it.serviceInfo?.packageName }
        return if (defaultBrowser != null && defaultBrowser in supporting) defaultBrowser else supporting.firstOrNull()
    }
}
