/*
 * Logs the permission prompt and asks OneSignal for notification permission with a fallback to
 * settings. It then logs the resulting state and calls startMission on the main thread.
 */
package app.onboarding

import android.util.Log
import com.onesignal.OneSignal
import com.belbevia.wwd.manager.AnalyticManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WelcomeNotificationFragment.notificationPermissionCoroutine() {
    AnalyticManager.logEvent("signup_notification_permission_alert")
    OneSignal.Notifications.requestPermission(true)
    Log.d(
        "Notification",
        "Has Notification ${OneSignal.Notifications.permission}"
    )
    withContext(Dispatchers.Main) {
        startMission()
    }
}
