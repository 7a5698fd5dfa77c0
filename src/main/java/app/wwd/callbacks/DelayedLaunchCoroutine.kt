/*
 * Waits 100 ms, then on the main dispatcher runs CameraPermissionCoroutine's body for the given
 * activity, context and key.
 */
package app.wwd.callbacks

import android.content.Context
import com.belbevia.wwd.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedLaunchCoroutine(
	activity: MainActivity,
	context: Context,
	key: String,
) {
	delay(100L)
	withContext(Dispatchers.Main) {
		CameraPermissionCoroutine(activity, context, key, null).invokeSuspend(Unit)
	}
}
