package com.belbevia.wwd.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.FriendsWidgetRenderer

/** The friends' to-dos widget: today's done and open counts of the user and two chosen friends. */
class FriendTodosWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Every id in the update is drawn separately. An empty array draws nothing.
            FriendsWidgetRenderer.renderWidget(context, appWidgetManager, appWidgetId)
        }
    }
}
