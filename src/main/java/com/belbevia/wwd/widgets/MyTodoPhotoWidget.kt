package com.belbevia.wwd.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import widget.MyTodoPhotoWidgetHelper

/**
 * The my-to-do photo widget: one open to-do of today with a camera button that opens the app to
 * take its done photo; NEXT_ACTION steps to the next open to-do.
 */
class MyTodoPhotoWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            MyTodoPhotoWidgetHelper.update(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first, so the standard widget broadcasts still reach onUpdate. Only
        // NEXT_ACTION is handled below.
        super.onReceive(context, intent)
        if (intent.action != NEXT_ACTION) return
        // A broadcast without either array, or with no ids, is ignored.
        val todoIds = intent.getStringArrayExtra("todo_ids") ?: return
        // The titles are read index for index with the ids.
        val todoTitles = intent.getStringArrayExtra("todo_titles") ?: return
        if (todoIds.isEmpty()) return
        // Without the extra this is INVALID_APPWIDGET_ID.
        val appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
        // The ids and titles came with the broadcast, so the next to-do is shown without a fetch;
        // after the last one the first comes again.
        val next = (todoIds.indexOf(intent.getStringExtra("todo_id")) + 1) % todoIds.size

        val views = RemoteViews(context.packageName, R.layout.layout_my_todo_photo_widget)
        views.setTextViewText(R.id.title, todoTitles[next])
        // The next tap steps on from the to-do shown now (same request code as the updater's).
        val swapIntent = Intent(intent).putExtra("todo_id", todoIds[next])
        views.setOnClickPendingIntent(
            R.id.todobutton,
            PendingIntent.getBroadcast(
                context, appWidgetId * 100 + 1, swapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        // The camera takes the done photo of the to-do shown.
        val camera = Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            // REORDER_TO_FRONT brings a running MainActivity forward instead of starting another.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            putExtra("widget", "com.belbevia.wwd.widget")
            putExtra("action", "camera")
            putExtra("todo_id", todoIds[next])
            putExtra("appWidgetId", appWidgetId)
        }
        // Request code +2 differs from the next button's +1, so one widget's two pending intents
        // do not replace each other.
        views.setOnClickPendingIntent(
            R.id.buttonCamera,
            PendingIntent.getActivity(
                context, appWidgetId * 100 + 2, camera,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        // A full update, not a partial one: the layout is set again with only the title and the
        // two buttons set here.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    companion object {
        const val NEXT_ACTION = "com.belbevia.wwd.widget.NEXT_ACTION"
    }
}
