package com.belbevia.wwd.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import widget.MyTodoWidgetHelper

/**
 * The my-to-dos home-screen widget: today's first three to-dos, each with a check mark that turns
 * the to-do done (or back to open) through CHECK_ACTION.
 */
class MyTodoWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            MyTodoWidgetHelper.update(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != CHECK_ACTION) return
        val todoId = intent.getStringExtra("todo_id") ?: return
        val appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
        val manager = AppWidgetManager.getInstance(context)
        val status = if (intent.getStringExtra("todo_status") == "done") "todo" else "done"

        // The tapped check mark turns at once; the list is drawn again once the server answers.
        val views = RemoteViews(context.packageName, R.layout.layout_my_todo_widget)
        views.setImageViewResource(
            intent.getIntExtra("check_id", 0),
            if (status == "done") R.drawable.vector_done else R.drawable.vector_photo_todo
        )
        // A partial update changes just this image and keeps the rest of the shown widget.
        manager.partiallyUpdateAppWidget(appWidgetId, views)
        // The reply and the error are both ignored, and the widget is redrawn from the helper
        // either way.
        val redraw: (ResponseData?, Throwable?) -> Unit = { _, _ ->
            MyTodoWidgetHelper.update(context, manager, appWidgetId)
        }

        val repeatId = intent.getStringExtra("repeat_id")
        val todoData = intent.getStringExtra("todo_data")
        if (repeatId != null && todoData != null && todoId.startsWith(repeatId)) {
            // A to-do made from a repeat rule is not on the server yet: it is added with the status.
            val data: MutableMap<String, Any?> =
                Gson().fromJson(todoData, object : TypeToken<MutableMap<String, Any?>>() {}.type)
            data["status"] = status
            NetworkManager.getInstance(context).addTodoItem(TodoItem(data), redraw)
        } else {
            // Only the status is sent.
            NetworkManager.getInstance(context).editTodoItemWithId(todoId, mapOf("status" to status), redraw)
        }
    }

    companion object {
        const val CHECK_ACTION = "com.belbevia.wwd.widget.CHECK_ACTION"
    }
}
