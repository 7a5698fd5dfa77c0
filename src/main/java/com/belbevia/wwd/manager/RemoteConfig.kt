/*
 * Wraps Firebase Remote Config: construction starts a background fetch-and-activate, and getters
 * turn its keys into typed values, using hard-coded fallbacks when a number is not positive or
 * JSON fails to parse. Recommendations go from recommendTodoItems through selectCategory, which
 * picks a weighted random category with enough items not yet returned by RecommendationManager.
 * When no category qualifies, a flat cache of all categories' items is used instead. Reads made
 * before the fetch finishes see whatever values were active at that moment.
 */
package com.belbevia.wwd.manager

import android.content.Context
import android.util.Log
import app.todo.callback.AppContext
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import kotlin.random.Random

class RemoteConfig(
    private val context: Context = AppContext.getContext()
) {

    /**
     * Holds every category's items flattened. It is filled on the first fallback call and reused
     * for this object's lifetime, so later config changes never reach it. It is shuffled in place
     * when requested.
     */
    private var cachedRecommendTodoItems: MutableList<String> = mutableListOf()

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    private val configSettings: FirebaseRemoteConfigSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 600
    }

    init {
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Runs asynchronously and the listener only logs. The task's Boolean result is true when
        // newly fetched values were activated.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    Log.d("Remote Config", "Config params updated: $updated")
                } else Log.d("Remote Config", "Config params failed:")
            }
    }

    /**
     * Parses afresh on each call, so selectCategory always sees the currently active values. Any
     * parse error yields an empty list.
     */
    fun getTodoRecommends(): List<TodoRecommend> {
        try {
            val jsonString = remoteConfig.getString("todo_recommends_weight")
            val listType = object : TypeToken<List<TodoRecommend>>() {}.type
            return Gson().fromJson(jsonString, listType)
        } catch (e: Exception) {
            println("Error parsing JSON: ${e.localizedMessage}")
            return emptyList()
        }
    }

    fun getTodoRecommendExtraFormat(): String {
        return remoteConfig.getString("todo_recommends_extra")
    }

    fun recommendTodoItems(count: Int = 5, shuffle: Boolean = false): List<String> {
        val recommends = selectCategory(count)
        return if (recommends != null) {
            var items = recommends
            if (shuffle) {
                items = items.shuffled()
            }
            Log.d("PRESET", items.toString())
            // Duplicates are removed before taking count, so a category with repeated items can
            // yield fewer than count. The final shuffled() runs whether or not shuffle was set.
            items.distinct().shuffled().take(count)
        } else {
            if (cachedRecommendTodoItems.isEmpty()) {
                cachedRecommendTodoItems = getTodoRecommends()
                    .flatMap { it.items }
                    .toMutableList()
            }
            if (shuffle) cachedRecommendTodoItems.shuffle()
            // distinct() makes a new list, so the cache keeps its duplicates. This path returns
            // fewer than count items when too few distinct ones exist.
            cachedRecommendTodoItems.distinct().take(count)
        }
    }

    /**
     * Weighted draw: with shuffled weights 1 then 3, the total is 4. A random 0.6 gives 2.4, which
     * drops to 1.4 after the first category and to -1.6 after the second, so the second is chosen.
     * Once the value reaches zero, every later category also qualifies, so a chosen category
     * lacking count unused items passes to the next one in shuffled order. An empty list returns
     * null.
     */
    private fun selectCategory(count: Int): List<String>? {
        val categories = getTodoRecommends().shuffled()
        // Calculate the total sum of weights
        val totalWeight = categories.sumOf { it.weight }
        // Choose a random value within the total weight range
        var randomValue = Random.nextFloat() * totalWeight

        // Loop through each category and subtract its weight from the random value
        categories.forEach { category ->
            randomValue -= category.weight
            if (randomValue <= 0) {
                val items = RecommendationManager.getUsedRecommendations()
                // The current random value has fallen within the weight range of the current category
                val available = category.items.filter {
                    it !in items
                }
                if (available.size >= count) return available
            }
        }

        // No category with enough unused items was found
        return null
    }

    val presetPercentageAddInput: Int get() {
        val value = remoteConfig.getDouble("preset_percentage_add_input")
        // toInt() truncates, so 33.9 gives 33. Zero or negative values fall back to 50.
        return if (value > 0) {
            return value.toInt()
        } else {
            50
        }
    }

    val presetPercentageToasty: Int get() {
        val value = remoteConfig.getDouble("preset_percentage_toasty")
        return if (value > 0) {
            return value.toInt()
        } else {
            33
        }
    }

    fun getPresetUsedCount(): Int {
        val value = remoteConfig.getDouble("preset_used_count")
        return if (value > 0) {
            return value.toInt()
        } else {
            100
        }
    }

    val adminHashedPhonenumbers: List<String> get() {
        val jsonString = remoteConfig.getValue("admin_hashed_phonenumbers").asString()
        return try {
            val listType = object : TypeToken<List<String>>() {}.type
            Gson().fromJson(jsonString, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }
    }

    /**
     * Looks up the key provider_type, e.g. kakao and mission give kakao_mission. A parsed remote
     * map replaces the built-in one entirely, so keys absent from it get the fallback URL. The
     * built-in map is kept only when parsing throws.
     */
    fun getOgImageUrl(provider: String, type: String): String {
        var map = mapOf<String, String>(
            "invite_mission" to "https://images.example/og-1/public",
            "kakao_mission" to "https://images.example/og-2/public",
            "invite_normal" to "https://images.example/og-3/public",
            "kakao_normal" to "https://images.example/og-4/public",
        )
        try {
            val jsonString = remoteConfig.getValue("og_image_urls").asString()
            val listType = object : TypeToken<HashMap<String, String>>() {}.type
            map = Gson().fromJson(jsonString, listType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map.getOrDefault(
            "${provider}_${type}",
            "https://images.example/og-1/public"
        )
    }

    fun getSupportCountryCode(): List<String> {
        val jsonString = remoteConfig.getValue("support_country_codes").asString()
        return try {
            val listType = object : TypeToken<List<String>>() {}.type
            Gson().fromJson(jsonString, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            listOf("KR")
        }
    }

    fun getTodoRecommendCacheDurationSec(): Int {
        val durationSec = remoteConfig.getDouble("todo_recommend_cache_duration_sec")
        return if (durationSec > 0) {
            return durationSec.toInt()
        } else {
            3600
        }
    }
}
