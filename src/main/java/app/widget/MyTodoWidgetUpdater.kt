package app.widget

import comparators.SortComparator
import utils.FragmentUtils

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.google.gson.Gson
import com.belbevia.wwd.R
import com.belbevia.wwd.WWDApplication
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.widgets.MyTodoWidget

import java.util.Date

class MyTodoWidgetUpdater(
    private val views: RemoteViews, private val date: Date,
    private val context: Context, private val widgetId: Int,
    private val manager: AppWidgetManager
) : (ResponseData?, Throwable?) -> Unit {
    /**
     * With neither an error nor List data, only the progress bar is hidden before the final
     * update.
     */
    public override fun invoke(
        responseData: ResponseData?,
        throwable: Throwable?
    ) {
        with(views) {
            setViewVisibility(R.id.progressBar, View.GONE)
            // On error the list and calendar icon are hidden and the reg view is shown, which
            // looks the same as an empty day.
            if (throwable != null) {
                setViewVisibility(R.id.todo, View.GONE)
                setViewVisibility(R.id.buttonCalendarIcon, View.GONE)
                setViewVisibility(R.id.reg, View.VISIBLE)
            } else if (responseData?.data is List<*>) {
                val todoItems: List<TodoItem> =
                    (responseData.data as List<Map<String, Any>>).map {
                        TodoItem(
                            it as MutableMap<String, Any?>
                        )
                    }

                // Sorting happens before rows are filled, so when there are more than three items
                // the comparator decides which three are visible.
                val todoItemListForToday =
                    DataManager.getInstance(WWDApplication.applicationContext())
                        .getRepeatedTodoItemsWithDate(date, todoItems)
                        .sortedWith(SortComparator(12))

                val remainingTodoCount = todoItemListForToday.filter { it.status == "todo" }.size
                if (todoItemListForToday.isEmpty()) {
                    setViewVisibility(R.id.todo, View.GONE)
                    setViewVisibility(R.id.buttonCalendarIcon, View.GONE)
                    setViewVisibility(R.id.reg, View.VISIBLE)
                } else {
                    setViewVisibility(R.id.todo, View.VISIBLE)
                    setViewVisibility(R.id.errorView, View.GONE)
                    setViewVisibility(R.id.buttonCalendarIcon, View.VISIBLE)
                    setViewVisibility(R.id.emptyView, View.GONE)
                    setViewVisibility(R.id.reg, View.GONE)
                    if (remainingTodoCount == 0) {
                        setTextViewText(R.id.title, "할 일 모두 완료!")
                        setTextViewText(R.id.todoNum, "")
                    } else {
                        val titleStr = "남은 할 일"
                        setTextViewText(R.id.title, titleStr)
                        val remainingNumStr: String =
                            FragmentUtils.formatCount(
                                remainingTodoCount,
                                false
                            )
                        setTextViewText(R.id.todoNum, remainingNumStr)
                    }
                    with(manager) {
                        for (index in 0 until (todoItemListForToday.size).coerceAtMost(
                            3
                        )) {
                            val todo_id = index + 1
                            val todoItem = todoItemListForToday[index]
                            val todo_resources_id = context.resources.getIdentifier(
                                "title$todo_id",
                                "id",
                                context.packageName
                            )
                            val check_resources_id = context.resources.getIdentifier(
                                "check$todo_id",
                                "id",
                                context.packageName
                            )
                            val todocheck = Intent(context, MyTodoWidget::class.java).apply {
                                action =
                                    "com.belbevia.wwd.widget.CHECK_ACTION"
                                Log.d(
                                    "MyTodoWidget", "check$todo_id: ${
                                        todoItemListForToday[index].id
                                    }, ${
                                        todoItemListForToday[index].status
                                    }, ${
                                        todoItemListForToday[index].title
                                    }"
                                )
                                putExtra(
                                    "todo_id",
                                    todoItemListForToday[index].id
                                )
                                // The repeat id and a Gson JSON copy of dataExceptExtra are
                                // attached only for repeated items. Plain items carry only the id,
                                // status, check view id and widget id.
                                if (todoItemListForToday[index].repeatId != null) {
                                    putExtra("repeat_id", todoItem.repeatId!!)
                                    putExtra(
                                        "todo_data",
                                        Gson().toJson(
                                            todoItem.dataExceptExtra
                                        )
                                    )
                                }
                                putExtra("todo_status", todoItem.status)
                                putExtra("check_id", check_resources_id)
                                putExtra("appWidgetId", widgetId)
                            }
                            // Each row of each widget gets its own request code; widget 7 uses
                            // 701, 702 and 703. All rows share the same component and action, and
                            // extras are ignored when PendingIntents are matched. Without distinct
                            // codes, the rows would collapse into one intent whose extras
                            // FLAG_UPDATE_CURRENT keeps overwriting.
                            setOnClickPendingIntent(
                                check_resources_id,
                                PendingIntent.getBroadcast(
                                    context,
                                    widgetId * 100 + index + 1,
                                    todocheck,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                            )
                            setTextViewText(todo_resources_id, todoItem.title)
                            // Status "done" shows the done icon, and any other status shows the
                            // open icon.
                            setImageViewResource(
                                check_resources_id, when(todoItem.status) {
                                    "done" -> R.drawable.vector_done
                                    else -> R.drawable.vector_photo_todo
                                }
                            )
                            setViewVisibility(
                                context.resources.getIdentifier(
                                    "todo$todo_id",
                                    "id",
                                    context.packageName
                                ), View.VISIBLE
                            )
                        }
                        if (todoItemListForToday.isEmpty() || todoItemListForToday.size < 3) {
                            (todoItemListForToday.size until 3).forEach {
                                setViewVisibility(
                                    context.resources.getIdentifier(
                                        "todo${it + 1}",
                                        "id",
                                        context.packageName
                                    ), View.INVISIBLE
                                )
                            }
                        }
                        setViewVisibility(R.id.todoreg, View.GONE)
                    }
                }
            }
            // This runs on every path, so the hidden progress bar and the filled rows always reach
            // the widget.
            manager.updateAppWidget(widgetId, this)
        }
    }
}
