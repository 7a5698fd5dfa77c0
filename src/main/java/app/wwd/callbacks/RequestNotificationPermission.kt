/*
 * Suspends while OneSignal requests notification permission, then logs whether permission is
 * granted.
 */
package app.wwd.callbacks

import android.util.Log
import com.onesignal.OneSignal

suspend fun requestNotificationPermission() {
    OneSignal.Notifications.requestPermission(true)
    Log.d("Notification", "Has Notification ${OneSignal.Notifications.permission}")
}
