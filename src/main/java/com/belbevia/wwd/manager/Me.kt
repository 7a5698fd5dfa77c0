/*
 * Wraps the signed-in user's record, a nested string-keyed map stored through PreferencesHelper
 * under the "user" key, and offers typed lookups into it. Every accessor goes through the data
 * property, so each call reads and deserializes the stored map again and nothing is cached between
 * calls. Writes happen through initWithData, which replaces the whole record, and upsertData,
 * which deep-merges a partial update into it before saving. Missing keys or values of an
 * unexpected type give null, zero, false or an empty list instead of throwing.
 */
package com.belbevia.wwd.manager

import android.content.Context
import com.google.gson.reflect.TypeToken

data class Me(
    private val context: Context,
) {
    var data: Map<String, Any>
        get() {
            // The anonymous TypeToken subclass keeps the generic Map type at runtime so Gson can
            // deserialize into it; an absent record becomes an empty map.
            val type = object : TypeToken<Map<String, Any>>() {}
            return PreferencesHelper.getValue(context, "user", type) ?: emptyMap()
        }
        set(value) {
            PreferencesHelper.setValue(context, "user", value)
        }

    val nickname: String?
        get() = data["username"] as? String

    fun getProfile(): Map<String, Any>? {
        return data["profile"] as? Map<String, Any>
    }

    val profileUrl: String? get() {
        val profile = getProfile()?.get("picture")
        // The picture may be stored as an object with a url field or as a bare string, and both
        // shapes are handled.
        return if (profile is Map<*, *>) {
            var url = profile["url"] as? String
            // For example, a url containing imagedelivery and ending in "/abc.jpg" becomes
            // ".../abc.jpg/public"; other urls are returned unchanged.
            if (url != null && url.endsWith(".jpg") && url.contains("imagedelivery")) {
                url += "/public"
            }
            url
        } else {
            profile as? String
        }
    }

    fun getPacks(): List<Map<String, Any>>? {
        return data["themepacks"] as? List<Map<String, Any>>
    }

    fun getThemes(): List<Map<String, Any>>? {
        return data["themes"] as? List<Map<String, Any>>
    }

    /**
     * Returns the id of the first theme whose missions list holds the given id, or null when no
     * theme matches or themes are missing.
     */
    fun getThemeIdWithMissionId(missionId: String): String? {
        return getThemes()?.firstOrNull { theme ->
            (theme["missions"] as? List<*>)?.contains(missionId) == true
        }?.get("id") as? String
    }

    fun getThemeMissionsWithThemeId(themeId: String): List<String> {
        return getThemes()?.firstOrNull { it["id"] == themeId }
            ?.get("missions") as? List<String> ?: emptyList()
    }

    fun getMissions(): Map<String, Any>? {
        return data["missions"] as? Map<String, Any>
    }

    fun isNewMissionWithId(missionId: String): Boolean {
        // A mission that is missing, or has no boolean is_new, counts as not new.
        return missionWithId(missionId)?.get("is_new") as? Boolean ?: false
    }

    /**
     * Gson reads untyped JSON numbers as Double, so the Double branch comes first and 3.0 yields
     * 3; the nested missions.started value wins over the top-level mission_started.
     */
    fun getMissionStarted(): Int? {
        getMissions()?.get("started")?.let { value ->
            (value as? Double)?.let { return it.toInt() }
            (value as? Int)?.let { return it }
        }
        data["mission_started"]?.let { value ->
            (value as? Double)?.let { return it.toInt() }
            (value as? Int)?.let { return it }
        }
        return null
    }

    fun getNewMissionIds(): List<String>? {
        // Keeps only mission entries whose value is a map with is_new exactly true, and returns
        // their keys, which are the mission ids.
        return getMissions()?.filter { entry ->
            (entry.value as? Map<*, *>)?.get("is_new") as? Boolean == true
        }?.map { it.key }
    }

    fun missionWithId(missionId: String): Map<String, Any>? {
        return getMissions()?.get(missionId) as? Map<String, Any>
    }

    fun getAuth(): Map<String, Any>? {
        return data["auth"] as? Map<String, Any>
    }

    val phonenumber: String? get() {
        return getAuth()?.get("phone_number") as? String
    }

    /**
     * Prefers the value under auth and falls back to a top-level hashed_phone_number.
     */
    val hashedphonenumber: String? get() {
        return getAuth()?.get("hashed_phone_number") as? String
            ?: data["hashed_phone_number"] as? String
    }

    val email: String? get() {
        return data["email"] as? String
    }

    val agree: Int? get() {
        // A Double such as 1.0 becomes 1, and an Int is returned as it is; this reads the record
        // twice.
        return (data["agree"] as? Double)?.toInt() ?: data["agree"] as? Int
    }

    fun getSettings(): Map<String, Any>? {
        return data["settings"] as? Map<String, Any>
    }

    val notificationSettings: Map<String, Any>? get() {
        return getSettings()?.get("notifications") as? Map<String, Any>
    }

    // Falls back to the global "enable" flag when the given key has no boolean value.
    fun notificationSettings(key: String?): Boolean {
        val settings = notificationSettings ?: return false
        // With key "sound" absent and enable true, the result is true; with both absent, it is
        // false.
        val value = (if (key != null) settings[key] as? Boolean else null)
            ?: (settings["enable"] as? Boolean)
        return value ?: false
    }

    fun getWidgets(): Map<String, Any>? {
        return data["widgets"] as? Map<String, Any>
    }

    fun getStateCode(): String? {
        return (data["state"] as? Map<String, Any>)
            ?.get("code") as? String
    }

    fun getStats(): Map<String, Any>? {
        return data["stats"] as? Map<String, Any>
    }

    fun getFriendStats(): Map<String, Any>? {
        return getStats()?.get("friends") as? Map<String, Any>
    }

    fun getInvitations(): Map<String, Any>? {
        return getStats()?.get("invitations") as? Map<String, Any>
    }

    val invitationShared: Int get() {
        return when (val shared = getInvitations()?.get("shared")) {
            is Double -> shared.toInt()
            is Int -> shared
            else -> 0
        }
    }

    fun getStreak(): Map<String, Any>? {
        return getStats()?.get("streak") as? Map<String, Any>
    }

    fun getStreakDone(): Map<String, Any>? {
        return getStreak()?.get("done") as? Map<String, Any>
    }

    fun getStreakDoneDays(): Int {
        // Missing streak data or a non-Double days value gives 0.
        return (getStreakDone()?.get("days") as? Double)?.toInt() ?: 0
    }

    fun getStreakDoneUpdated(): Int {
        return (getStreakDone()?.get("updated") as? Double)?.toInt() ?: 0
    }

    fun getTodos(): Map<String, Any>? {
        return getStats()?.get("todos") as? Map<String, Any>
    }

    fun getNotifications(): Map<String, Any>? {
        return data["notifications"] as? Map<String, Any>
    }

    val unread: Int get() {
        return when (val unread = getNotifications()?.get("unread")) {
            is Double -> unread.toInt()
            is Int -> unread
            else -> 0
        }
    }

    val userId: String? get() {
        return data["userid"] as? String ?: data["id"] as? String
    }

    val userData: Map<String, Any> get() {
        // Copies only these identity keys; keys absent from the record are simply left out of the
        // result.
        val keys = listOf("id", "userid", "profile", "username")
        return data.filterKeys { keys.contains(it) }.toMap()
    }

    val unlockedPackIds: List<String> get() {
        // Only packs whose locked flag is explicitly false count. Without a themepacks list, the
        // ids pack1 and pack2 are returned, while a list with no unlocked packs gives an empty
        // list.
        return getPacks()?.filter { it["locked"] as? Boolean == false }
            ?.mapNotNull { it["id"] as? String } ?: listOf("pack1", "pack2")
    }

    fun getUnlockedThemeIds(): List<String> {
        return getThemes()?.filter { it["locked"] as? Boolean == false }
            ?.mapNotNull { it["id"] as? String } ?: emptyList()
    }

    fun initWithData(initData: Map<String, Any>) {
        this.data = initData
    }

    fun upsertData(newData: Map<String, Any>) {
        // Builds a mutable copy of the current record so the merge can work on it before the
        // single save through the data setter.
        val merged = this.data.toMutableMap()
        merge(merged, newData)
        this.data = merged
    }

    // Recursively merges map2 into map1; nested maps are merged instead of replaced.
    private fun merge(map1: MutableMap<String, Any>, map2: Map<String, Any>) {
        for ((key, value) in map2) {
            // For example, merging {settings:{b:3}} into {settings:{a:1,b:2}} gives
            // {settings:{a:1,b:3}}; lists and scalars replace the old value outright.
            if (value is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val nested = map1[key] as? MutableMap<String, Any> ?: mutableMapOf()
                merge(nested, value as Map<String, Any>)
                map1[key] = nested
            } else {
                map1[key] = value
            }
        }
    }

    fun reset() {
        // Clearing is left to PreferencesHelper.reset, called with the same context used for reads
        // and writes.
        PreferencesHelper.reset(context)
    }
}
