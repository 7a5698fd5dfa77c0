package com.belbevia.wwd.manager

import com.onesignal.OneSignal
import app.todo.callback.AppContext
import com.google.gson.reflect.TypeToken
import dateutils.timeStamp
import dateutils.utcTimeStamp
import android.content.Context
import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar
import java.util.Date

class DataManager private constructor(private val context: Context) {

	companion object {
		private var instance : DataManager? = null

		/**
		 * The context from the first call is kept for the life of the singleton, and context
		 * arguments on later calls are ignored.
		 */
		fun getInstance(context: Context = AppContext.getContext()): DataManager {
			if (instance == null)
				instance = DataManager(context)
			return instance!!
		}
	}

	/**
	 * Starts as a Me built from the context; setUser and signOut can set it to null.
	 */
	var user: Me? = Me(context)

	//region Sync Repeat
	fun syncTodoRepeats(completion: ((Boolean)->Unit)? = null) {
		// On an error, or a payload that is not a list of maps, this returns without calling
		// completion, so callers only hear back after a merge has run.
		NetworkManager.getInstance(AppContext.getContext()).getTodoItemRepeats(emptyMap()) { data, error ->
			if (error != null) {
				return@getTodoItemRepeats
			}
			val items = (data?.data as? List<Map<String, Any>>)?.map {
					TodoRepeat(it as MutableMap<String, Any>)
				} ?: return@getTodoItemRepeats

			val needReload = syncTodoRepeats(items)
			completion?.invoke(needReload)
		}
	}

	/**
	 * An empty store takes the remote list exactly as it is, including inactive or untitled
	 * entries. Otherwise each local entry with a matching id is updated in place. An unmatched
	 * remote entry is added only if it is active. Example: local [A] and remote [A', B inactive, C
	 * active] updates A, drops B and adds C.
	 */
	private fun syncTodoRepeats(list: List<TodoRepeat>) : Boolean {
		val currentList = getTodoRepeats().toMutableList()
		// First Load
		if (currentList.isEmpty()) {
			setTodoRepeats(list)
			return true
		}

		// Merge List
		var needReload = false
		list.forEach {remoteRepeat ->
			var exist = false
			// There is no break, so every local entry sharing the remote id is updated.
			currentList.forEach {localRepeat ->
				if (remoteRepeat.id == localRepeat.id) {
					localRepeat.updateWithData(remoteRepeat.dataExceptExtra)
					needReload = true
					exist = true

					console(
						"TODO-Repeat",
						"====================================== Update",
						"ID:" + localRepeat.id,
						"TITLE:" + localRepeat.title,
						"THEME:" + localRepeat.theme,
						"PRIVATE:" + localRepeat.isPrivate,
						"UPDATED:" + localRepeat.updated,
						"START:" + localRepeat.startDate,
						"END:" + localRepeat.endDate,
						"ACTIVE:" + localRepeat.active
					)
				}
			}
			if (!exist && remoteRepeat.active) {
				currentList.add(remoteRepeat)
				needReload = true

				console(
					"TODO-Repeat",
					"====================================== Add",
					"ID:" + remoteRepeat.id,
					"TITLE:" + remoteRepeat.title,
					"THEME:" + remoteRepeat.theme,
					"PRIVATE:" + remoteRepeat.isPrivate,
					"UPDATED:" + remoteRepeat.updated,
					"START:" + remoteRepeat.startDate,
					"END:" + remoteRepeat.endDate,
					"ACTIVE:" + remoteRepeat.active
				)
			}
		}

		// The filter runs only when something matched an existing id or a new repeat was added;
		// otherwise the store is left unwritten.
		if (needReload) {
			// This drops untitled or inactive entries, including local ones that the update just
			// made inactive.
			val newList = arrayListOf<TodoRepeat>()
			currentList.forEach {
				if (it.title != null && it.active)
					newList.add(it)
			}
			setTodoRepeats(newList)
		}
		return needReload
	}

	private fun getTodoRepeats(): List<TodoRepeat> {
		return PreferencesHelper.getTodoRepeatList(context)
	}

	private fun setTodoRepeats(list: List<TodoRepeat>) {
		PreferencesHelper.saveTodoRepeatList(context, list)
	}

	fun getActiveTodoRepeats(): List<TodoRepeat> {
		val activeList = arrayListOf<TodoRepeat>()
		getTodoRepeats().forEach {
			// Unlike the filter used when saving, this one also requires a theme.
			if (it.active && it.title != null && it.theme != null)
				activeList.add(it)
		}
		return if (activeList.isEmpty()) emptyList() else activeList
	}

	fun getRepeatedTodoItemsWithDate(date: Date, prevTodoItems: List<TodoItem>): List<TodoItem> {
		val currentList = prevTodoItems.toMutableList()
		val repeatIds = prevTodoItems.mapNotNull {
			it.repeatId
		}.toSet()

		// The stamp is multiplied by 1000 before being passed to Date, which takes milliseconds.
		val count = date.utcTimeStamp() * 1000L

		var i = 0
		getTodoRepeatsWithDate(Date(count)).forEach {
			val repeatId = it.id
			val title = it.title
			val theme = it.theme

			if (repeatId == null || title == null || theme == null || repeatIds.contains(repeatId)) {
				return@forEach
			}

			// i counts only the items actually created, so items from one call get distinct local
			// ids such as ...000 and ...001.
			val r = (Date().time).plus(i).toString()

			// fs sits 86399 below fe. For example, fe = 86400 gives fs = 1.
			val fs = (date.utcTimeStamp()).toInt() - 86399
			val fe = (date.utcTimeStamp()).toInt()

			// The id joins the repeat id to the UTC stamp, for example "r1-86400".
			val itemData = mutableMapOf<String, Any?>(
				"id" to "${repeatId}-${date.utcTimeStamp().toInt()}",
				"local_id" to r,
				"title" to title,
				"theme" to theme,
				"private" to it.isPrivate,
				"status" to "todo",
				"updated" to (date.timeStamp).toInt(),
				"duedate" to (date.timeStamp).toInt(),
				"duedateutc" to (date.utcTimeStamp()).toInt(),
				"repeat_id" to repeatId,
				"fs" to fs,
				"fe" to fe
			)
			currentList.add(TodoItem(itemData))
			i++
		}
		return currentList
	}

	/**
	 * Each stored repeat is tested against the date truncated to midnight in the Calendar's
	 * default time zone. The result is an empty list when none match.
	 */
	fun getTodoRepeatsWithDate(date: Date): List<TodoRepeat> {
		val repeats = arrayListOf<TodoRepeat>()
		getTodoRepeats().forEach {
			val utcCalendar = Calendar.getInstance()
			utcCalendar.time = date
			utcCalendar[Calendar.HOUR_OF_DAY] = 0
			utcCalendar[Calendar.MINUTE] = 0
			utcCalendar[Calendar.SECOND] = 0
			utcCalendar[Calendar.MILLISECOND] = 0
			val utcDateTime = utcCalendar.time
			if (it.isContainDate(utcDateTime))
				repeats.add(it)
		}
		return if (repeats.isEmpty()) emptyList() else repeats
	}

	/**
	 * Matches either the server id or the localId, and returns the first match in stored order.
	 */
	fun getTodoRepeatWithId(repeatId: String): TodoRepeat? {
		getTodoRepeats().forEach {
			if (it.id == repeatId || it.localId  == repeatId) {
				return it
			}
		}
		return null
	}

	/**
	 * Toggles deletedEx in the repeat's exceptions. isDelete removes it if present, and otherwise
	 * it is added if absent. If the value is already in the requested state, or the id is unknown,
	 * nothing is sent and completion is never called.
	 */
	fun updateTodoRepeatDeletedException(todoRepeatId: String, deletedEx: Int, isDelete: Boolean, completion: ((Boolean)->Unit)? = null) {
		getTodoRepeatWithId(todoRepeatId)?.let {
			val index = it.exceptions.indexOf(deletedEx)

			val exceptions = it.exceptions.toMutableList()

			if (isDelete && index >= 0) {
				exceptions.removeAt(index)
				it.exceptions = exceptions
			} else if (!isDelete && index < 0) {
				exceptions.add(deletedEx)
				it.exceptions = exceptions
			} else {
				return
			}
			// The updated stamp is written in seconds.
			it.updated = (Date().time / 1000).toInt()

			val modifiedAttributes = it.dataExceptExtra.toMutableMap()
			modifiedAttributes.remove("id")

			NetworkManager.getInstance(AppContext.getContext()).editTodoItemRepeats(
				todoRepeatId,
				modifiedAttributes
			) { data, error ->
				if (error != null) {
					Log.d("EditRepeat", "Error : " + error.localizedMessage)
					return@editTodoItemRepeats
				}
				val dataMap = (data?.data as? Map<String, Any>) ?: return@editTodoItemRepeats
				Log.d("EditRepeat", "EditRepeat.. Success")
				// After a successful edit the list is synced again, and completion receives that
				// merge's result.
				syncTodoRepeats(completion)
			}
		}

	}

	//endregion

	fun isValid(): Boolean {
		return user?.userId != null
	}

	//region keypair
	// Auth
	fun setAuth(value: Map<String, Any>?) {
		PreferencesHelper.setValue(context, "auth", value)
	}

	fun getAuth(): Map<String, Any>? {
		return PreferencesHelper.getValue(context, "auth", object : TypeToken<Map<String, Any>>() {})
	}

	fun setAccessToken(value: String?) {
		// A null value leaves any stored token in place, but the auth map is still rewritten. A
		// missing map starts empty.
		val map = getAuth()?.toMutableMap() ?: mutableMapOf()
		if (value != null) {
			map["access_token"] = value
		}
		setAuth(map)
	}

	fun getAccessToken(): String? {
		return getAuth()?.get("access_token") as? String
	}

	fun setRefreshToken(value: String?) {
		val map = getAuth()?.toMutableMap() ?: mutableMapOf()
		if (value != null) {
			map["refresh_token"] = value
		}
		setAuth(map)
	}

	fun getRefreshToken(): String? {
		return getAuth()?.get("refresh_token") as? String
	}

	// Onboarding state: the last step passed, the nickname typed, and the main screen's first-run
	// onboarding and tooltip.
	var lastMigrateStage: String?
		get() = PreferencesHelper.getValue(context, "last_migrate_stage", object : TypeToken<String>() {})
		set(value) = PreferencesHelper.setValue(context, "last_migrate_stage", value)

	var nickname: String?
		get() = PreferencesHelper.getValue(context, "nickname", object : TypeToken<String>() {})
		set(value) = PreferencesHelper.setValue(context, "nickname", value)

	/**
	 * Reads false when the value was never stored.
	 */
	var shouldPlayOnboarding: Boolean
		get() = PreferencesHelper.getValue(context, "should_play_onboarding", object : TypeToken<Boolean>() {}) ?: false
		set(value) = PreferencesHelper.setValue(context, "should_play_onboarding", value)

	var shouldShowFallVillainTooltip: Boolean
		get() = PreferencesHelper.getValue(context, "should_show_fall_villain_tooltip", object : TypeToken<Boolean>() {}) ?: false
		set(value) = PreferencesHelper.setValue(context, "should_show_fall_villain_tooltip", value)

	//endregion

	val me: Me? get() {
		return user
	}

	@JvmName("currentUser") fun getUser(): Me? {
		return user
	}

	@JvmName("changeUser") fun setUser(user: Me?) {
		this.user = user
	}

	/**
	 * Logs out of OneSignal when there is no user id or the "enable" setting is explicitly false.
	 * A missing or non-Boolean "enable" counts as enabled, so the user id is used to log in.
	 */
	fun updateOSUserId() {
		if (me?.userId != null) {
			val enable = me?.notificationSettings?.get("enable") as? Boolean
			if (enable != null && !enable) {
				OneSignal.logout()
			} else {
				val osUserId = me!!.userId!!
				OneSignal.login(osUserId)
			}
		} else {
			OneSignal.logout()
		}
	}

	/**
	 * The refresh token is sent only if one is stored. A non-2xx reply gives an exception carrying
	 * the status code, and a transport failure passes its Throwable straight to completion.
	 */
	fun refreshToken(completion: (ResponseData?, Throwable?) -> Unit) {
		val params = mutableMapOf<String, Any?>(
			"grant_type" to "refresh_token",
		)
		val refreshToken = getRefreshToken()
		if (refreshToken != null) {
			params["refresh_token"] = refreshToken
		}
		RetrofitClient.INSTANCE.apiService.refreshToken(params).enqueue(object : Callback<ResponseData> {
			override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
				if (response.isSuccessful) {
					response.body()?.let { body ->

						(body.data as? Map<String, Any?>)?.let {
							// The whole auth map is replaced with only the keys present in the
							// response, so any other stored keys are dropped.
							val auth: MutableMap<String, Any> = mutableMapOf()
							(it["access_token"] as String?)?.let { token -> auth["access_token"] = token }
							(it["refresh_token"] as String?)?.let { token -> auth["refresh_token"] = token }
							(it["expires_in"] as Double?)?.let { exp -> auth["expires_in"] = exp }
							this@DataManager.setAuth(auth)
						}

						// The body is passed on even when its data was not a map and no auth was
						// saved.
						completion(body, null)
					} ?: completion(null, Exception("Response data is null"))
				} else {
					completion(null, Exception("HTTP error code: ${response.code()}"))
				}
			}

			override fun onFailure(call: Call<ResponseData>, t: Throwable) {
				completion(null, t)
			}
		})
	}

	/**
	 * The theme is reset before the preferences are cleared, and me is reset before user is set to
	 * null, because me reads user.
	 */
	fun signOut() {
		ThemeManager.getInstance(context).changeThemePack("pack1")
		PreferencesHelper.reset(context)
		me?.reset()
		user = null
	}
}
