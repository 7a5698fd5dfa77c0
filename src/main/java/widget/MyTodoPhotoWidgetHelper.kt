package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import app.widget.MyTodoPhotoWidgetUpdater
import com.belbevia.wwd.R

/** Draws the my-to-do photo widget: the loading state at once, then today's open to-dos (MyTodoPhotoWidgetUpdater). */
object MyTodoPhotoWidgetHelper {
    /**
     * Only the layout and the updater differ here; the drawing itself is shared with other
     * widgets.
     */
    @JvmStatic
    fun update(context: Context, manager: AppWidgetManager, appWidgetId: Int) =
        drawTodayTodos(context, manager, appWidgetId, R.layout.layout_my_todo_photo_widget, ::MyTodoPhotoWidgetUpdater)
}
