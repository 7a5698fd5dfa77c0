/*
 * Fetches a widget's avatar and done images one after the other on the IO dispatcher through
 * WidgetImageSuspend. It then passes both bitmaps, with the username, title and widget id, to a
 * WidgetAvatarSuspend block on the main dispatcher.
 */
package app.widget

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetAvatarLoader(
    private val avatarUrl: String,
    private val doneImageUrl: String,
    private val context: Context,
    private val avatarViewId: Int,
    private val doneViewId: Int,
    private val username: String,
    private val title: String?,
    private val appWidgetId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val bmAvatar: Bitmap? = withContext(
                Dispatchers.IO,
                WidgetImageSuspend(avatarUrl, null) as suspend CoroutineScope.() -> Bitmap?
            )
            // This starts only after the avatar fetch returns, so the two downloads are
            // sequential, and either bitmap may be null.
            val bmDone: Bitmap? = withContext(
                Dispatchers.IO,
                WidgetImageSuspend(doneImageUrl, null) as suspend CoroutineScope.() -> Bitmap?
            )
            withContext(
                Dispatchers.Main,
                WidgetAvatarSuspend(
                    context,
                    avatarViewId,
                    bmAvatar,
                    doneViewId,
                    bmDone,
                    username,
                    title,
                    appWidgetId
                , null) as suspend CoroutineScope.() -> Unit
            )
        } catch (e: Exception) {
            // An exception in any step skips the remaining steps, including the main-thread block,
            // and is only printed.
            e.printStackTrace()
        }
    }
}
