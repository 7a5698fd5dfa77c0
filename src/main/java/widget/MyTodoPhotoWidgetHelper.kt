package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.wwd.callbacks.DateUtils
import app.widget.MyTodoPhotoWidgetUpdater
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.NetworkManager
import java.util.Date

/** Draws the my-to-do photo widget: the loading state at once, then today's first open to-do (MyTodoPhotoWidgetUpdater). */
object MyTodoPhotoWidgetHelper {
    @JvmStatic
    fun update(context: Context, manager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.layout_my_todo_photo_widget)
        views.setViewVisibility(R.id.progressBar, View.VISIBLE)
        manager.updateAppWidget(appWidgetId, views)
        val date = Date()
        // Today's to-dos, open and done, over the day's UTC bounds as the home list asks them.
        val params = mapOf<String, Any?>(
            "status" to "done,todo",
            "duedateutc_from" to DateUtils.utcDayStart(date).toInt(),
            "duedateutc_to" to DateUtils.utcDayEnd(date).toInt()
        )
        NetworkManager.getInstance(context)
            .getTodoItems(params, MyTodoPhotoWidgetUpdater(views, date, context, appWidgetId, manager))
    }
}
