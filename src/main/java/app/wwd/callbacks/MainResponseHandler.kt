package app.wwd.callbacks

import android.util.Log

import app.friends.MissionInfoFragment
import app.friends.WelcomeFragment
import utils.FragmentUtils

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.WWDApplication
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.User

import java.util.Date

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 待辦操作回應處理器
 * @param s MainActivity 實例
 * @param mode 回應模式
 */
class MainResponseHandler(private val s: MainActivity, private val mode: Int) :
    Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(o: Any?, o1: Any?) {
        when (mode) {
            4 -> {
                val selected = o as String
                val item = o1 as TodoItem

                // An unrecognised choice reaches the empty else branch and leaves this map unused.
                var todoItemMap = mapOf<String, Any?>().toMutableMap()
                when (selected) {
                    "do_today", "do_tomorrow" -> {
                        val analyticsEvent = if (selected == "do_today") "change_todo_today" else "change_todo_tomorrow"
                        AnalyticManager.logEvent(analyticsEvent)

                        // 計算目標日期
                        val targetDate = if (selected == "do_today") {
                            Date() // 今天
                        } else {
                            // 明天：目前的秒數加一天
                            val nowUtcSeconds = DateUtils.toEpochSeconds(Date())
                            // Tomorrow keeps the current time of day: 1,000,000 seconds becomes
                            // 1,086,400, and Date receives 1,086,400,000 milliseconds.
                            val tomorrowUtcSeconds = nowUtcSeconds + 86400 // +1天 (24h * 60min * 60s)
                            Date(tomorrowUtcSeconds * 1000L) // 轉換為毫秒時間戳
                        }

                        // duedate and duedateutc come from DateUtils and are narrowed to Int.
                        todoItemMap["duedate"] = DateUtils.getDueDate(targetDate).toInt()
                        todoItemMap["duedateutc"] = DateUtils.getUtcDueDate(targetDate).toInt()
                        todoItemMap["fs"] = (targetDate.time / 1000).toInt()
                        // fs is the target moment in whole seconds and fe is 86,399 seconds later,
                        // so fs 1,086,400 gives fe 1,172,799; the window starts at the current
                        // time of day, not midnight.
                        todoItemMap["fe"] = (targetDate.time / 1000).toInt() + 86399
                        // priority is always the current epoch second, whatever the choice.
                        todoItemMap["priority"] = (Date().time / 1000).toInt()

                        if (item.repeatId != null && item.id.startsWith(item.repeatId!!) &&
                            item.dueDateUTC != null) {
                            // 重複任務：處理刪除例外
                            DataManager.getInstance(WWDApplication.appContext())
                                .updateTodoRepeatDeletedException(
                                    item.repeatId!!, item.dueDateUTC!!, false,
                                    TodoSaveAction(todoItemMap, targetDate, item, s, if (selected == "do_today") 0 else 1))
                        } else if (item.repeatId != null && item.dueDateUTC != null) {
                            // 有 repeatId 和 dueDate 的一般任務：處理重複例外
                            DataManager.getInstance(WWDApplication.appContext())
                                .updateTodoRepeatDeletedException(item.repeatId!!, item.dueDateUTC!!, false,
                                    TodoRepeatAction(todoItemMap, s, item, if (selected == "do_today") 0 else 1))
                        } else {
                            // 一般任務：直接更新
                            s.editTodoItem(item.id, todoItemMap, DeleteRepeatCallback(s, if (selected == "do_today") 5 else 8))
                        }
                    }
                    "repeat_today", "repeat_tomorrow" -> {
                        val analyticsEvent = if (selected == "repeat_today") "add_todo_again_today" else "add_todo_again_tomorrow"
                        AnalyticManager.logEvent(analyticsEvent)

                        // 計算目標日期
                        val targetDate = if (selected == "repeat_today") {
                            Date() // 複製為今天
                        } else {
                            // 明天：目前的秒數加一天
                            val currentUtcSeconds = DateUtils.toEpochSeconds(Date())
                            val tomorrowUtcSeconds = currentUtcSeconds + 86400
                            Date(tomorrowUtcSeconds * 1000L)
                        }

                        // Milliseconds are truncated, so target 1,086,400,500 ms gives 1,086,400
                        // seconds.
                        val dateInSeconds = targetDate.time / 1000

                        // The new id is that second count as text, for example "1086400".
                        todoItemMap["id"] = dateInSeconds.toInt().toString()
                        // For today local_id equals the target millisecond; for tomorrow it is the
                        // current millisecond, not the target.
                        todoItemMap["local_id"] = (if (selected == "repeat_today") targetDate else Date()).time.toString()
                        todoItemMap["status"] = "todo"
                        todoItemMap["title"] = item.title
                        todoItemMap["theme"] = item.themeId
                        todoItemMap["private"] = item.isPrivate
                        todoItemMap["duedate"] = DateUtils.getDueDate(targetDate).toInt()
                        todoItemMap["duedateutc"] = DateUtils.getUtcDueDate(targetDate).toInt()
                        todoItemMap["fs"] = dateInSeconds.toInt()
                        todoItemMap["fe"] = dateInSeconds.toInt() + 86399
                        todoItemMap["priority"] = (Date().time / 1000).toInt()

                        // loadTodoStatsDaily gets the map, the target's UTC due date and callback
                        // mode 9 or 10 for today or tomorrow.
                        s.loadTodoStatsDaily(todoItemMap, DateUtils.getUtcDueDate(targetDate), DeleteRepeatCallback(s, if (selected == "repeat_today") 9 else 10))
                    }
                    else -> { }
                }
            }
            else -> invoke(o as ResponseData?, o1 as Throwable?)
        }
    }

    /**
     * 網路回應處理
     * @param result 網路回應結果
     * @param exception 錯誤異常(可為null)
     */
    operator fun invoke(result: ResponseData?, exception: Throwable?) {
        // The response and exception are read only by modes 6, 1 and 0; the others act regardless
        // of outcome.
        when (mode) {
            3 -> s.fetchCurrentUser()
            2 -> {
                s.checkLoginAndOnboarding()
                // fetchTodoWhenStart runs in a new coroutine on the main dispatcher, started after
                // checkLoginAndOnboarding returns.
                CoroutineScope(Dispatchers.Main).launch {
                    s.fetchTodoWhenStart()
                }
            }
            6 -> {
                if (exception != null) {
                    Log.d("Main", "get me fail")
                } else {
                    Log.d("Main", "get me success")
                    s.checkLoginAndOnboarding()
                }
            }
            1 -> {
                // Returns silently unless data is a list of maps. Each entry's "user" map becomes
                // a User; an entry without one maps to null, so the list keeps its input length.
                val rawContacts = result?.data as? List<Map<String, Any>> ?: return
                val invitedUsers = rawContacts.map { userMap ->
                    val userData = userMap["user"] as? Map<String, Any>
                    if (userData != null) User(userData.toMutableMap()) else null
                }
                // Because null entries count, [User, null] still shows the fragment; the tag
                // lookup stops a second copy from being stacked while one exists.
                if (invitedUsers.isNotEmpty() && s.supportFragmentManager.findFragmentByTag("InvitedUsers") == null) {
                    FragmentUtils.showFragment(s.supportFragmentManager,
                        WelcomeFragment().also { it.users = invitedUsers }, "InvitedUsers", true)
                }
            }
            5 -> {
                s.checkLoginAndOnboarding()
            }
            0 -> {
                // The view model refreshes only when there is no exception and the data is a Map.
                if (exception == null && result?.data is Map<*, *>) {
                    s.viewModel.refresh()
                }
            }
            else -> {
                // Covers mode 4 and any unlisted mode. The mission info fragment and view model
                // refresh only when a fragment with that tag is present.
                s.refreshFeeds()
                s.checkMissionBubble()
                val missionInfoFragment = s.supportFragmentManager.findFragmentByTag("InviteFriendMissionInfo")
                if (missionInfoFragment != null) {
                    (missionInfoFragment as MissionInfoFragment).refreshMissionInfo()
                    s.viewModel.refresh()
                }
            }
        }
    }
}
