/*
 * Downloads and decodes an image, then passes it to a WidgetDoneSuspend block on the main
 * dispatcher for the view id the caller supplies.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class WidgetDoneImageFetcher(
    private val url: String,
    private val views: RemoteViews,
    private val doneViewId: Int,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The blocking download runs on whatever dispatcher launched this. A null bitmap from
            // undecodable data is passed on unchanged.
            val bitmap = BitmapFactory.decodeStream(
                URL(url).openConnection().getInputStream()
            )
            withContext(
                Dispatchers.Main,
                WidgetDoneSuspend(bitmap, views, doneViewId, manager, appWidgetId, null) as suspend CoroutineScope.() -> Unit
            )
        } catch (e: Exception) {
            // Failures are printed and swallowed, so no widget update is made.
            e.printStackTrace()
        }
    }
}
