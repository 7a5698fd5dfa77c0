package com.belbevia.wwd.manager

import androidx.core.app.NotificationCompat.BigTextStyle
import com.onesignal.notifications.INotificationReceivedEvent as ClickListener
import com.onesignal.notifications.IDisplayableMutableNotification as OSNotification
import com.onesignal.notifications.INotificationServiceExtension as WeekButtonClickListener
import app.todo.callback.AppContext
import dates.timeIntervalFutureSince1970
import dates.timeIntervalSince1970
import extensions.localized
import extensions.toDataMap
import extensions.toPlainList
import extensions.toPlainMap
import app.widget.LoadingWidgetUpdater.showLoading as updateFriendTodoReactionWidget
import app.widget.FriendsWidgetRenderer.renderWidget as updateFriendTodosWidget
import widget.MyTodoPhotoWidgetHelper.update as updateMyTodoPhotoWidget
import widget.MyTodoWidgetHelper.update as updateMyTodoWidget

import android.app.Notification
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.annotation.Keep
import androidx.core.graphics.drawable.IconCompat

import com.onesignal.notifications.internal.Notification as e_2
import com.onesignal.notifications.INotificationReceivedEvent as h_2
import com.belbevia.wwd.R
import com.belbevia.wwd.widgets.FriendTodoReactionWidget
import com.belbevia.wwd.widgets.FriendTodosWidget
import com.belbevia.wwd.widgets.MyTodoPhotoWidget
import com.belbevia.wwd.widgets.MyTodoWidget

import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

import kotlin.random.Random
import kotlin.random.nextInt

import org.json.JSONArray
import org.json.JSONObject

@Keep
class NotificationServiceExtension() : WeekButtonClickListener {

    // Uses one of today's open todos in the message when there is one
    private fun checkUndoneMessage(context: Context, title: String, subtitle: String?, message: String, info: Map<String, Any>, notification: OSNotification) {
        val dataRequest = info.toMutableMap()
        dataRequest["title"] = title
        dataRequest["message"] = message
        dataRequest["type"] = "todo_undone"
        val date = Date()
        val filters = mutableMapOf<String, Any>("status" to "todo")
        val duedateutcFrom = date.timeIntervalSince1970.toInt()
        filters["duedateutc_from"] = duedateutcFrom
        val duedateutcTo = date.timeIntervalFutureSince1970().toInt()
        filters["duedateutc_to"] = duedateutcTo

        NetworkManager.getInstance(context).getTodoItems(filters) { data, error ->
            if (error != null) {
                // On a request error the message chosen in parseData is shown unchanged.
                sendLocalPush(context, title, subtitle, message, "todo_undone", dataRequest, notification)
            }
            else {
                // Unchecked cast: any other shape of data.data gives null here.
                val items = data?.data as? List<Map<String, Any>>
                if (items != null) {
                    val list = items.map { item ->
                        TodoItem((item as MutableMap<String, Any>).toDataMap())
                    }
                    // DataManager narrows the fetched list to items matching the current date, and
                    // one is then picked at random.
                    val repeatedTodays = DataManager.getInstance(AppContext.instance()).getRepeatedTodoItemsWithDate(date, list)
                    var todayTodo = repeatedTodays.randomOrNull()
                    if (todayTodo != null) {
                        val index = Random.nextInt(3..6)
                        val message = "todo_undone_${index}".localized(context, todayTodo.title)
                        dataRequest["message"] = message
                        sendLocalPush(context, title, subtitle, message, "todo_undone", dataRequest, notification)
                    }
                    else {
                        sendLocalPush(context, title, subtitle, message, "todo_undone", dataRequest, notification)
                    }
                }
            }
        }
    }

    private fun parseData(data: JSONObject, notification: OSNotification) {
        val category = data.optString("type")
        val dataRequest = mutableMapOf<String, Any>()

        // A missing payload becomes an empty object so every optString below falls back to its
        // default.
        val payload = data.optJSONObject("payload") ?: JSONObject()
        val payloadTitle = payload.optString("title", "")
        // Title order: payload title, then top-level "title", then the type itself; with no titles
        // and type "news" the title is "news", which is then passed through localized.
        val title = payloadTitle.ifEmpty {
            data.optString("title", category)
        }
        // Both sources empty gives null, which makes sendLocalPush skip setSubText.
        val subtitle = payload.optString("subtitle", "").ifEmpty {
            data.optString("subtitle", "").ifEmpty { null }
        }
        // Message order: payload message, then top-level "content", then the title.
        var message = payload.optString("message", "")
        val payloadMessage = message.ifEmpty {
            data.optString("content", title)
        }
        message = payloadMessage

        val images = mutableListOf<String>()

        (payload.optJSONArray("images") ?: JSONArray()).toPlainList().forEach { option ->
            val url = (option as? Map<*, *>)?.get("url") as? String
            if (url != null)
                images.add(url)
        }

        val todoId = data.optString("todo_id", null)
        if (todoId != null)
            dataRequest["todo_id"] = todoId

        // Default texts for types the when below does not handle; matching branches overwrite
        // them.
        var localizedTitle = title.localized(AppContext.instance())
        var localizedMessage = message.localized(AppContext.instance())

        // The payload is forwarded only when it has at least one key.
        if (payload.length() > 0) {
            dataRequest["payload"] = payload.toPlainMap()
        }
        if (images.isNotEmpty()) {
            dataRequest["images"] = images
        }

        when (category) {
            "no_friends" -> {
                localizedMessage = "no_friends_message".localized(AppContext.instance())
            }
            "friends_requested" -> {
                val key = "friends_requested_message"
                val username = payload.optString("username")
                localizedMessage = key.localized(AppContext.instance(), username)
            }
            "friends_accepted" -> {
                val key = "friends_accepted_message"
                val username = payload.optString("username")
                localizedMessage = key.localized(AppContext.instance(), username)
            }
            "friends_todo_commented" -> {
                // The literal defaults fill in when the payload lacks these keys.
                val username = payload.optString("todo_username", "친구")
                val todo = payload.optString("todo", "할 일")
                localizedTitle = "new_comment_in_todo".localized(AppContext.instance(), username, todo)
                localizedMessage = payload.optString("comment_username", "") + ": " + payload.optString("comment", "새로운 댓글")
            }
            "friends_todo_done" -> {
                // Both friend widgets are refreshed before the notification is shown.
                updateWidgets(AppContext.instance(), listOf("friend_reaction", "friend_todo"))
                val username = payload.optString("username")
                val todo = payload.optString("todo", "할 일")
                localizedMessage = "friends_todo_done_message".localized(AppContext.instance(), username, todo)
            }
            "activity_todo_up" -> {
                val username = payload.optString("username")
                val todo = payload.optString("todo", "")
                localizedMessage = "activity_todo_up_message".localized(AppContext.instance(), username, todo)
            }
            "activity_comments" -> {
                val username = payload.optString("username")
                val comment = payload.optString("comment","새로운 댓글")
                localizedMessage = username + ": " + comment
            }
            "activity_reactions" -> {
                val username = payload.optString("username")
                val todo = payload.optString("todo","")
                localizedMessage = "activity_reactions_message".localized(AppContext.instance(), username, todo)
            }
            "todo_done" -> {
                val nums = (1..6)
                val index = Random.nextInt(nums)
                localizedMessage = "${category}_${index}".localized(AppContext.instance())
            }
            "todo_undone" -> {
                val nums = (1..2)
                val index = Random.nextInt(nums)
                // This local val is what checkUndoneMessage receives; the return skips the shared
                // tail, so checkUndoneMessage sets title, message and type in the data itself.
                val localizedMessage = "${category}_${index}".localized(AppContext.instance())
                checkUndoneMessage(AppContext.instance(), localizedTitle, subtitle, localizedMessage, dataRequest, notification)
                return
            }
            "todo_empty" -> {
                val nums = (1..5)
                val index = Random.nextInt(nums)
                localizedMessage = "${category}_${index}".localized(AppContext.instance())
            }
            "todo_empty2" -> {
                val nums = (1..6)
                val index = Random.nextInt(nums)
                localizedMessage = "${category}_${index}".localized(AppContext.instance())
            }
            "mission_completed" -> {
                // Without a "mission" field "hack" is used; the title key is one of three, picked
                // by mission name.
                val mission = payload.optString("mission", "hack")
                val key = "mission_completed_${mission}"
                localizedMessage = key.localized(AppContext.instance())
                localizedTitle = if(mission == "hack") { "mission_completed_hack_title".localized(AppContext.instance()) }
                else if(mission == "invitation_link_share3") { "mission_completed_invitation_link_share3_title".localized(AppContext.instance()) }
                else { "mission_completed_title".localized(AppContext.instance()) }
            }
            "mission_due_soon" -> {
                val mission = payload.optString("mission", "hack")
                val key = "mission_due_soon_${mission}"
                localizedMessage = key.localized(AppContext.instance())
            }
            "recap_daily" -> {
                localizedMessage = "recap_daily_message".localized(AppContext.instance())
            }
            "recap_weekly" -> {
                // The index stays in 1 to 6 for non-negative input: created 20 gives 20 % 6 + 1 =
                // 3, so "recap_weekly_3"; without "created" a random 6 gives 6 % 6 + 1 = 1.
                val index = payload.optInt("created", Random.nextInt(1..6)) % 6 + 1
                val key = "recap_weekly_${index}"
                localizedMessage = key.localized(AppContext.instance())
            }
            "news" -> {
                // Reads the top-level "news" field, not the payload, and keeps the default message
                // when it is absent.
                localizedMessage = data.optString("news", localizedMessage)
            }
        }

        // The data passed on carries the final texts and the type.
        dataRequest["title"] = localizedTitle
        dataRequest["message"] = localizedMessage
        dataRequest["type"] = category

        sendLocalPush(AppContext.instance(), localizedTitle, subtitle, localizedMessage, category, dataRequest, notification)
    }

    /**
     * Each recognized name refreshes every placed instance of one widget provider; the checks are
     * independent, so several names refresh several widgets and unknown names do nothing.
     */
    private fun updateWidgets(context: Context, widgetNames: List<String>) {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        if(widgetNames.contains("my_todo_list")) {
            val myWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, MyTodoWidget::class.java))
            myWidgetIds.forEach { widgetId ->
                updateMyTodoWidget(context, appWidgetManager, widgetId)
            }
        }
        if(widgetNames.contains("my_todo_photo")) {
            val myWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, MyTodoPhotoWidget::class.java))
            myWidgetIds.forEach { widgetId ->
                updateMyTodoPhotoWidget(context, appWidgetManager, widgetId)
            }
        }
        if(widgetNames.contains("friend_reaction")) {
            val myWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, FriendTodoReactionWidget::class.java))
            myWidgetIds.forEach { widgetId ->
                updateFriendTodoReactionWidget(context, appWidgetManager, widgetId)
            }
        }
        if(widgetNames.contains("friend_todo")) {
            val myWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, FriendTodosWidget::class.java))
            myWidgetIds.forEach { widgetId ->
                updateFriendTodosWidget(context, appWidgetManager, widgetId)
            }
        }
    }

    /**
     * Blocking download on the calling thread; any exception is printed and yields null, and
     * decodeStream also returns null for data it cannot decode.
     */
    fun loadBitmapFromUrl(imageUrl: String): Bitmap? {
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Fills in the notification's content before it is displayed
    public fun sendLocalPush(context: Context, title: String, subtitle: String? = null, message: String, type: String, info: Map<String, Any?>, notification: OSNotification) {
        (notification as e_2).setExtender { builder ->
            builder.setContentTitle(title)
            // A null subtitle leaves the sub text unset.
            if (subtitle != null) {
                builder.setSubText(subtitle)
            }
            builder.setContentText(message)
            // Big text style lets long messages expand instead of being cut to one line.
            var textStyle: BigTextStyle = BigTextStyle()
            textStyle.bigText(message)
            builder.setStyle(textStyle)

            builder.setSmallIcon(R.drawable.ic_noti_white)
            // Tapping the notification dismisses it.
            builder.setAutoCancel(true)
            // Value 1 is NotificationCompat.PRIORITY_HIGH.
            builder.setPriority(1)

            var bitmap: Bitmap?
            if (info["images"] != null) {
                // Only the first image URL is used as the large icon.
                val imageUrl = (info["images"] as? List<*>)?.firstOrNull() as String?
                if (imageUrl != null) {
                    // The download runs inside the extender, so the notification waits for it; a
                    // failed download sets a null large icon.
                    bitmap = loadBitmapFromUrl(imageUrl)
                    builder.setLargeIcon(bitmap)
                }
            }
            // The notification category is set to the raw type string.
            builder.setCategory(type)
            // The extender must return the builder it was given.
            builder
        }
        (notification as e_2).display()
    }

    /**
     * preventDefault stops the library's own display so only the rebuilt notification appears; a
     * notification without additional data is never shown.
     */
    override fun onNotificationReceived(event: ClickListener) {
        (event as h_2).preventDefault()
        val notification = event.notification as e_2
        notification.additionalData?.let {
            parseData(it, notification)
        }
    }
}
