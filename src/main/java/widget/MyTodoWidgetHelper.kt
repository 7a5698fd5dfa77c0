package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.wwd.callbacks.DateUtils
import app.widget.MyTodoWidgetUpdater
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import java.util.Date

/** Draws the my-to-dos widget: the loading state at once, then today's to-dos (MyTodoWidgetUpdater). */
object MyTodoWidgetHelper {
    /**
     * Static so Java callers can use it; the updater built from the constructor reference fills
     * this layout once the to-dos arrive.
     */
    @JvmStatic
    fun update(context: Context, manager: AppWidgetManager, appWidgetId: Int) =
        drawTodayTodos(context, manager, appWidgetId, R.layout.layout_my_todo_widget, ::MyTodoWidgetUpdater)
}

/**
 * Shows the layout's progress bar at once, then fetches today's to-dos, open and done, over the
 * day's UTC bounds as the home list asks them; the updater made for the views fills them in.
 */
internal fun drawTodayTodos(
    context: Context, manager: AppWidgetManager, appWidgetId: Int, layoutId: Int,
    updater: (RemoteViews, Date, Context, Int, AppWidgetManager) -> (ResponseData?, Throwable?) -> Unit
) {
    // The first updateAppWidget shows only the progress bar, before any network call, so the
    // widget shows it loading while the fetch runs.
    val views = RemoteViews(context.packageName, layoutId)
    views.setViewVisibility(R.id.progressBar, View.VISIBLE)
    manager.updateAppWidget(appWidgetId, views)
    // The same Date sets both bounds and is handed to the updater, so the query and the drawn day
    // agree even if midnight passes during the fetch.
    val date = Date()
    val params = mapOf<String, Any?>(
        "status" to "done,todo",
        "duedateutc_from" to DateUtils.utcDayStart(date).toInt(),
        "duedateutc_to" to DateUtils.utcDayEnd(date).toInt()
    )
    NetworkManager.getInstance(context).getTodoItems(params, updater(views, date, context, appWidgetId, manager))
}
