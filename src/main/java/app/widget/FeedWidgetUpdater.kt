package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.Feed
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedWidgetUpdater(
    private val views: RemoteViews,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int,
    private val context: Context
) : (ResponseData?, Throwable?) -> Unit {
    override fun invoke(data: ResponseData?, e: Throwable?) {
        // The done layout is hidden up front so it is shown only in the full-data branch below.
        views.setViewVisibility(R.id.layout_done, View.GONE)
        if (e != null) {
            views.setViewVisibility(R.id.layout_feed, View.GONE)
            views.setViewVisibility(R.id.layout_wordcloud, View.GONE)
            views.setViewVisibility(R.id.layout_reaction, View.GONE)
            views.setViewVisibility(R.id.layout_login, View.GONE)
            views.setViewVisibility(R.id.layout_no_feed, View.VISIBLE)
        } else if (data != null && data.data is List<*>) {
            val rawData = data.data as List<Map<String, Any>>
            val feedList = rawData.map { Feed(it as MutableMap<String, Any>) }
            // The login layout is the default for list data. It is replaced below only when both
            // the avatar URL and the done image URL are present.
            views.setViewVisibility(R.id.layout_login, View.VISIBLE)
            views.setViewVisibility(R.id.layout_feed, View.GONE)
            views.setViewVisibility(R.id.layout_wordcloud, View.GONE)
            views.setViewVisibility(R.id.layout_reaction, View.GONE)
            // Resource 0 clears any done image left over from an earlier update.
            views.setImageViewResource(R.id.imgDone, 0)
            val feedingFeed = feedList.firstOrNull()
            if (feedingFeed != null) {
                val todo = feedingFeed.todoItems.firstOrNull()
                if (todo != null) {
                    val user = feedingFeed.user
                    if (user != null) {
                        val profilePictureUrl = user.profilePictureUrl
                        if (profilePictureUrl != null) {
                            val doneImageUrl = todo.GetDoneImageUrlWidget()
                            if (doneImageUrl != null) {
                                views.setViewVisibility(R.id.layout_done, View.VISIBLE)
                                views.setViewVisibility(R.id.layout_login, View.GONE)
                                views.setViewVisibility(R.id.layout_feed, View.VISIBLE)
                                views.setViewVisibility(R.id.layout_wordcloud, View.GONE)
                                views.setViewVisibility(R.id.layout_reaction, View.VISIBLE)
                                views.setTextViewText(R.id.txtFeedName, user.username)
                                views.setImageViewResource(R.id.imgAvatar, R.drawable.ic_user_avatar)
                                views.setImageViewResource(R.id.imgDone, 0)
                                // The placeholder avatar and empty done image set above go out
                                // with the update at the end of invoke. This coroutine runs in a
                                // new IO scope that is not tied to any lifecycle, and it fetches
                                // the two images separately from that update.
                                CoroutineScope(Dispatchers.IO).launch(
                                    block = WidgetAvatarLoader(
                                        profilePictureUrl,
                                        doneImageUrl,
                                        context,
                                        R.id.imgAvatar,
                                        R.id.imgDone,
                                        user.username ?: "",
                                        todo.title,
                                        appWidgetId
                                    )
                                )
                            }
                        }
                    }
                    // Reaction intent
                    run {
                        val intent = Intent(context, MainActivity::class.java)
                        intent.action = Intent.ACTION_MAIN
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        intent.putExtra("widget", "com.belbevia.wwd.widget")
                        intent.putExtra("action", "reaction")
                        intent.putExtra("todo_id", todo.id)
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        // The request codes keep the two PendingIntents distinct, because extras
                        // are not part of PendingIntent identity. For example, widget 7 gives
                        // request code 702 here and 7 for the feed intent. FLAG_UPDATE_CURRENT
                        // refreshes the extras of an existing matching PendingIntent.
                        val pendingIntent = PendingIntent.getActivity(context, appWidgetId * 100 + 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        views.setOnClickPendingIntent(R.id.layout_reaction, pendingIntent)
                    }
                    // Feed intent
                    run {
                        val intent = Intent(context, MainActivity::class.java)
                        intent.action = Intent.ACTION_MAIN
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        intent.putExtra("widget", "com.belbevia.wwd.widget")
                        intent.putExtra("action", "feed")
                        intent.putExtra("todo_id", todo.id)
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        val pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        // The feed intent is bound to txtWallPaper, not to layout_feed.
                        views.setOnClickPendingIntent(R.id.txtWallPaper, pendingIntent)
                    }
                }
            }
        }
        // This runs on every path, including errors and empty lists.
        manager.updateAppWidget(appWidgetId, views)
    }
}
