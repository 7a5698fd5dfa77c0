package app.widget

import utils.FragmentUtils

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.WWDApplication
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.widgets.MyTodoPhotoWidget

import java.util.Date

class MyTodoPhotoWidgetUpdater(
    private val views: RemoteViews, private val date: Date,
    private val context: Context, private val widgetId: Int,
    private val manager: AppWidgetManager
) : (ResponseData?, Throwable?) -> Unit {
    /**
     * With neither a throwable nor List data, only the progress bar is hidden before the final
     * update.
     */
    public override fun invoke(
        responseData: ResponseData?,
        throwable: Throwable?
    ) {
        with(views) {
            setViewVisibility(R.id.progressBar, View.GONE)
            if (throwable != null) {
                setViewVisibility(R.id.buttonCamera, View.GONE)
                setViewVisibility(R.id.allDoneView, View.GONE)
                setImageViewResource(R.id.photoImage, R.drawable.ic_image_female)
                setViewVisibility(R.id.todo, View.GONE)
                setViewVisibility(R.id.todobutton, View.GONE)
                setViewVisibility(R.id.title, View.GONE)
                setViewVisibility(R.id.emptyView, View.GONE)
                setViewVisibility(R.id.reg, View.GONE)
                setViewVisibility(R.id.errorView, View.VISIBLE)
            } else if (responseData?.data is List<*>) {
                val todoItems: List<TodoItem> =
                    (responseData.data as List<Map<String, Any>>).map {
                        TodoItem(
                            it as MutableMap<String, Any?>
                        )
                    }

                val repeatedTodoItems = DataManager.getInstance(WWDApplication.applicationContext())
                    .getRepeatedTodoItemsWithDate(date, todoItems)
                val todoItemListForToday = repeatedTodoItems.filter { it.status == "todo" }

                // Nothing for the date: the empty view and the reg view are shown, and the photo
                // falls back to the default image.
                if (repeatedTodoItems.isEmpty()) {
                    setViewVisibility(R.id.todo, View.GONE)
                    setViewVisibility(R.id.todobutton, View.GONE)
                    setViewVisibility(R.id.title, View.GONE)
                    setViewVisibility(R.id.buttonCamera, View.GONE)
                    setImageViewResource(R.id.photoImage, R.drawable.ic_image_female)
                    setViewVisibility(R.id.allDoneView, View.GONE)
                    setViewVisibility(R.id.emptyView, View.VISIBLE)
                    setViewVisibility(R.id.reg, View.VISIBLE)
                } else {
                    val remainingNumStr: String
                    if (todoItemListForToday.isEmpty()) {
                        setViewVisibility(R.id.todo, View.GONE)
                        setViewVisibility(R.id.todobutton, View.GONE)
                        setViewVisibility(R.id.title, View.GONE)
                        setViewVisibility(R.id.buttonCamera, View.GONE)
                        setImageViewResource(R.id.photoImage, 2131100480)
                        setViewVisibility(R.id.allDoneView, View.VISIBLE)
                        setViewVisibility(R.id.emptyView, View.GONE)
                        setViewVisibility(R.id.reg, View.GONE)
                    } else {
                        setViewVisibility(R.id.todo, View.VISIBLE)
                        setViewVisibility(R.id.todobutton, View.VISIBLE)
                        setViewVisibility(R.id.title, View.VISIBLE)
                        setViewVisibility(R.id.buttonCamera, View.VISIBLE)
                        setImageViewResource(R.id.photoImage, R.drawable.ic_image_female)
                        setViewVisibility(R.id.allDoneView, View.GONE)
                        setViewVisibility(R.id.emptyView, View.GONE)
                        setViewVisibility(R.id.reg, View.GONE)
                        remainingNumStr =
                            FragmentUtils.formatCount(todoItemListForToday.size, false)
                        setTextViewText(R.id.todoNum, remainingNumStr)

                        // Ids and titles are built in the same order, so index k names the same
                        // item in both arrays. first() cannot fail here because this branch has at
                        // least one item.
                        val todoIds = todoItemListForToday.map { it.id }.toTypedArray()
                        val todoTitles = todoItemListForToday.map { it.title }.toTypedArray()
                        val todoTitlesStr = todoTitles.first()
                        setTextViewText(R.id.title, todoTitlesStr)

                        // The button is hidden first and shown again only when two or more items
                        // remain, since with one there is no next item.
                        setViewVisibility(R.id.todobutton, View.GONE)
                        when {
                            todoItemListForToday.size > 1 -> {
                                setViewVisibility(R.id.todobutton, View.VISIBLE)
                                // The broadcast to MyTodoPhotoWidget carries both full arrays, the
                                // id currently shown and the widget id.
                                val swapIntent = Intent(
                                    context,
                                    MyTodoPhotoWidget::class.java
                                ).apply {
                                    action =
                                        "com.belbevia.wwd.widget.NEXT_ACTION"
                                    putExtra("todo_ids", todoIds)
                                    putExtra("todo_titles", todoTitles)
                                    putExtra("todo_id", todoIds.first())
                                    putExtra("appWidgetId", widgetId)
                                }
                                // Extras are ignored when Android matches PendingIntents. The
                                // widgetId-based request code, for example 701 for widget 7, keeps
                                // each widget's intent separate, and FLAG_UPDATE_CURRENT refreshes
                                // its extras on each update.
                                setOnClickPendingIntent(
                                    R.id.todobutton,
                                    PendingIntent.getBroadcast(
                                        context,
                                        widgetId * 100 + 1,
                                        swapIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                    )
                                )
                            }

                            else -> {
                            }
                        }
                        val camera = Intent(context, MainActivity::class.java).apply {
                            action = android.content.Intent.ACTION_MAIN
                            addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                            addFlags(
                                android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                                        android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            )
                            putExtra("widget", "com.belbevia.wwd.widget")
                            putExtra("action", "camera")
                            putExtra("todo_id", todoIds.first())
                            putExtra("appWidgetId", widgetId)
                        }
                        // The request code is widgetId*100+2, for example 702 for widget 7, which
                        // keeps it apart from the next-item code ending in 1.
                        setOnClickPendingIntent(
                            R.id.buttonCamera,
                            PendingIntent.getActivity(
                                context,
                                widgetId * 100 + 2,
                                camera,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                    }
                }
            }
            // This runs on every path, so the chosen state and the hidden progress bar always
            // reach the widget.
            manager.updateAppWidget(widgetId, this)
        }
    }
}
