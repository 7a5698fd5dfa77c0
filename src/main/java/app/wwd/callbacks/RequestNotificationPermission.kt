package app.wwd.callbacks

import android.util.Log

/**
 * Suspends while the permission request runs, then logs the resulting state.
 */
suspend fun requestNotificationPermission() {
    T5.b_2.a().requestPermission(true)
    Log.d("Notification", "Has Notification ${T5.b_2.a().permission}")
}
