/*
 * Downloads an image from a URL, decodes it, and passes the bitmap to a WidgetDoneSuspend block on
 * the main dispatcher, targeting R.id.mainImageView.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.belbevia.wwd.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class WidgetAvatarFetcher(
    private val url: String,
    private val views: RemoteViews,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The download and decode block the caller's dispatcher. A stream that cannot be
            // decoded yields a null bitmap, which is passed on unchanged.
            val bitmap = BitmapFactory.decodeStream(
                URL(url).openConnection().getInputStream()
            )
            withContext(
                Dispatchers.Main,
                WidgetDoneSuspend(bitmap, views, R.id.mainImageView, manager, appWidgetId, null) as suspend CoroutineScope.() -> Unit
            )
        } catch (e: Exception) {
            // Any failure is printed and dropped, and no widget update is made from here.
            e.printStackTrace()
        }
    }
}
