package com.belbevia.wwd.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.LoadingWidgetUpdater

/** The friend reaction widget: the latest friend feed with a done photo, to react to or open. */
class FriendTodoReactionWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Each instance is only put in its loading state here. Nothing is fetched in this
            // method.
            LoadingWidgetUpdater.showLoading(context, appWidgetManager, appWidgetId)
        }
    }
}
