/*
 * Turns a friends-progress response into widget drawing steps. As a callback it receives either a
 * response or an error, hides the spinner, and then for each entry paints eight progress slots and
 * may start an image load. The entry whose id equals userId fills the "my_todo" slots and the
 * avatar loader. Every other entry fills the "friend<N>" slots, where N is the 1-based position of
 * its id in friendIds' iteration order. Image loads are launched on Dispatchers.IO and are not
 * awaited, so the final updateAppWidget call goes out first.
 */
package app.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews

import com.belbevia.wwd.R
import com.belbevia.wwd.manager.ResponseData

class FriendTodoWidgetUpdater(
    private val views: RemoteViews, private val userId: String,
    private val context: Context, private val friendIds: Set<String>,
    private val manager: AppWidgetManager,
    private val widgetId: Int
) : (ResponseData?, Throwable?) -> Unit {
    /**
     * A non-null throwable only reveals the error view. Data that is not a List changes nothing
     * beyond hiding the progress bar.
     */
    public override fun invoke(
        responseData: ResponseData?,
        throwable: Throwable?
    ) {
        with(views) {
            setViewVisibility(R.id.progressBar, View.GONE)
            when {
                throwable != null -> {
                    setViewVisibility(R.id.errorView, View.VISIBLE)
                }

                responseData?.data is List<*> -> {
                    (responseData.data as List<Map<String, Any>?>).forEach {
                        if (it == null) return@forEach
                        // Counts are read only when stored as Double and are truncated to Int, so
                        // 3.0 becomes 3. A missing key or any other value type counts as 0.
                        val done = (it["done"] as? Double)?.toInt() ?: 0
                        val todo = (it["todo"] as? Double)?.toInt() ?: 0
                        // Entries without a String id are skipped, since the id decides which slot
                        // row they fill.
                        val id = it["id"] as? String ?: return@forEach

                        // The URL is read from profile.picture.url. A missing or mistyped level
                        // gives null, and then no image load is started.
                        val photoUrl = (it["profile"] as? Map<*, *>)
                            ?.get("picture")
                            ?.let { it as? Map<*, *> }
                            ?.get("url") as? String
                        // everything after ".jpg" is replaced by "/widget"
                        val url = if (photoUrl != null && photoUrl.indexOf(".jpg") != -1) {
                            photoUrl.replaceRange(
                                photoUrl.indexOf(".jpg") + 4,
                                photoUrl.length,
                                "/widget"
                            )
                        } else photoUrl

                        if (id == userId) {
                            if (url != null) {
                                // The fetcher is handed views, manager and widgetId so it can
                                // apply the picture after this method has already pushed its
                                // update.
                                CoroutineScope(Dispatchers.IO).launch {
                                    WidgetAvatarFetcher(
                                        url,
                                        views,
                                        manager,
                                        widgetId
                                    ).invoke(this)
                                }
                            }
                            for (i in 1..8) {
                                val todo_id = context.resources.getIdentifier(
                                    "my_todo$i", "id", context.packageName
                                )
                                when {
                                    i - 1 < done -> setImageViewResource(
                                        todo_id,
                                        R.drawable.vector_check_blue
                                    )
                                    i - 1 < done + todo -> setImageViewResource(
                                        todo_id,
                                        R.drawable.vector_circle_white
                                    )
                                    else -> setImageViewResource(
                                        todo_id,
                                        R.drawable.vector_check_empty
                                    )
                                }
                            }
                        } else {
                            // The set's iteration order decides the row. With friendIds {"a","b"},
                            // id "b" fills profile_friend2 and friend2_todo1 through
                            // friend2_todo8.
                            val index = friendIds.indexOf(id) + 1
                            if (url != null) {
                                val profile_id = context.resources.getIdentifier(
                                    "profile_friend$index", "id", context.packageName
                                )
                                // Here the target image view id is passed in, so the picture goes
                                // to this friend's profile view.
                                CoroutineScope(Dispatchers.IO).launch {
                                    WidgetDoneImageFetcher(
                                        url,
                                        views,
                                        profile_id,
                                        manager,
                                        widgetId
                                    ).invoke(this)
                                }
                            }
                            for (i in 1..8) {
                                val todo_id = context.resources.getIdentifier(
                                    "friend${index}_todo$i", "id", context.packageName
                                )
                                when {
                                    i - 1 < done -> setImageViewResource(
                                        todo_id,
                                        R.drawable.vector_check_blue
                                    )
                                    i - 1 < done + todo -> setImageViewResource(
                                        todo_id,
                                        R.drawable.vector_circle_white
                                    )
                                    else -> setImageViewResource(
                                        todo_id,
                                        R.drawable.vector_check_empty
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // This runs on every path, including the error case, so the hidden progress bar always
            // reaches the widget.
            manager.updateAppWidget(widgetId, this)
        }
    }
}
