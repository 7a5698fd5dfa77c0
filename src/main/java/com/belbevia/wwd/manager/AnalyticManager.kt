/*
 * Sends app analytics to Mixpanel through one shared object, and `initialize` must run first to
 * create the client. `setUserId` identifies or resets the Mixpanel user and fills its profile.
 * `logEvent` writes to logcat, skips events for users whose hashed phone number is on the remote
 * admin list, and lets `v2_friend_first_invite` through only once. It then tracks the event under
 * a camelCase name.
 */
package com.belbevia.wwd.manager

import app.todo.callback.AppContext
import android.content.Context
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.belbevia.wwd.WWDApplication
import utils.FragmentUtils
import org.json.JSONObject
import java.util.Locale

object AnalyticManager {
    fun initialize(context: Context) {
        mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN", false)
    }

    private val enableLogging: Boolean
        get() {
            return true
        }

    fun setUserId(
        id: String?,
        name: String? = null,
        phoneNumber: String? = null,
        email: String? = null,
    ) {
        if (enableLogging) {
            Log.d("Analytics", "Analytics update userId [$enableLogging] $id")
        }
        setMixpanelUser(id, name, phoneNumber, email)
    }

    /**
     * A screen view is one `view_screen` event, tracked as `viewScreen`, with the screen name
     * under the `name` key.
     */
    fun viewScreenWithName(name: String) {
        logEvent(name = "view_screen", params = mapOf("name" to name))
    }


    fun logEvent(name: String, params: Map<String, Any>? = null) {
        Log.d(
            "Analytics",
            "Analytics tracking [$enableLogging] $name - ${params ?: emptyMap<String, Any>()}"
        )
           if (!enableLogging ) return
        val application = WWDApplication.instance
        val prefsContext: Context = AppContext.getContext()
        val dataManager: DataManager = DataManager.getInstance(prefsContext)
        val user = dataManager.user
        if (user != null) {
            // A stored hash is used as is; otherwise the plain number is hashed so it can match
            // the hashed admin list.
            var phoneNumber = user.hashedphonenumber
            if (phoneNumber == null) {
                val plainPhoneNumber = user.phonenumber
                if (plainPhoneNumber != null) phoneNumber =
                    FragmentUtils.hashPhoneNumber(plainPhoneNumber)
            }
            val isAdminLogin =
                RemoteConfig(AppContext.getContext()).adminHashedPhonenumbers.contains(
                    phoneNumber
                )
            if (isAdminLogin) {
                Log.d("Analytics", "DO NOT LOGGING ADMIN [$name]")
                return
            }
        }
        // bypass if event need happen once
        if (name == "v2_friend_first_invite") {
            // The event name is itself the preference key, so after the first call the stored flag
            // makes later calls return before tracking.
            val prefsKey = name
            val isEventDone: Boolean? = PreferencesHelper.getValue(
                prefsContext, prefsKey,
                object : TypeToken<Boolean?>() {})
            if (isEventDone == true) {
                return
            }
            // The flag is set before tracking, so the event counts as done even if nothing reaches
            // Mixpanel.
            PreferencesHelper.setValue(prefsContext, prefsKey, true)
        }

        logEventMixpanel(name, params)
    }

    private fun logEventMixpanel(event: String, params: Map<String, Any>? = null) {
        val mixpanelTrackingCode = convertToCamelCase(event)
        // The opt-out check applies only to events sent without params.
        if (params != null) {
            val properties = JSONObject(params)
            mixpanel?.track(mixpanelTrackingCode, properties)
        } else if (mixpanel != null && !mixpanel!!.hasOptedOutTracking()) {
            mixpanel?.track(mixpanelTrackingCode, null)
        }
    }


    /**
     * For example, `v2_friend_first_invite` becomes `v2FriendFirstInvite`, and a name without
     * underscores is returned unchanged.
     */
    private fun convertToCamelCase(input: String): String {
        val parts = input.split("_")
        return parts.mapIndexed { index, part ->
            if (index == 0) part else part.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
        }.joinToString("")
    }

    private fun setMixpanelUser(
        id: String?,
        name: String? = null,
        phoneNumber: String? = null,
        email: String? = null,
    ) {
        if (id != null) {
            mixpanel?.identify(id, true)
            val properties = JSONObject()
            if (phoneNumber != null) {
                properties.put("\$phone", phoneNumber)
            }
            if (name != null) {
                properties.put("\$name", name)
            }
            if (email != null) {
                properties.put("\$email", email)
            }

            // Only the given fields are written; with none, the people profile is left untouched.
            if (properties.length() > 0) {
                mixpanel?.people?.set(properties)
            }
        } else {
            mixpanel?.reset()
        }
    }


    /**
     * This is null until `initialize` runs, and the safe calls drop anything sent before then.
     */
    private var mixpanel: MixpanelAPI? = null

}
