/*
 * Keeps two pools of recommendation strings, standard and contextual, plus a capped list of used
 * ones, all stored through PreferencesHelper under fixed keys. getRecommendations merges and
 * shuffles whichever pools hold data, and starts an asynchronous network load for each empty pool.
 * A load trims the fetched items, drops blank or already-used ones, records a cache timestamp and
 * stores what remains. markAsUsed moves items out of both pools into the used list and refills any
 * pool left empty. refreshRecommendations clears both pools and reloads them once the timestamp is
 * older than the remote-config duration.
 */
package com.belbevia.wwd.manager

import android.content.Context
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.belbevia.wwd.WWDApplication
import java.util.Date

object RecommendationManager {

    /**
     * Preference keys for the three stored lists; each value is read back as a List<String>
     * through a TypeToken.
     */
    private const val STANDARD_RECOMMENDATIONS_KEY = "STANDARD_RECOMMENDATIONS"
    private const val USED_RECOMMENDATIONS_KEY = "USED_RECOMMENDATIONS"
    private const val CONTEXTUAL_RECOMMENDATIONS_KEY = "CONTEXTUAL_RECOMMENDATIONS"

    private fun addContextualRecommendations(context: Context = WWDApplication.get(), list: List<String>) {
        val uniqueRecommendations = getContextualRecommendations().toMutableList()
        setContextualRecommendations(context, (list - uniqueRecommendations).distinct())
    }

    private fun addStandardRecommendations(context: Context = WWDApplication.get(), list: List<String>) {
        val uniqueRecommendations = getStandardRecommendations().toMutableList()
        setStandardRecommendations(context, (list - uniqueRecommendations).distinct())
    }

    /**
     * Appends rather than replaces, so the combined list may hold repeats; setUsedRecommendations
     * removes them and applies the size cap.
     */
    private fun addUsedRecommendations(context: Context = WWDApplication.get(), list: List<String>) {
        val prevRecommendations = getUsedRecommendations().toMutableList()
        prevRecommendations.addAll(list)

        setUsedRecommendations(context, prevRecommendations)
    }

    private fun getContextualRecommendations(context: Context = WWDApplication.get()): List<String> {
        return PreferencesHelper.getValue(context, CONTEXTUAL_RECOMMENDATIONS_KEY, object : TypeToken<List<String>>() {}) ?: emptyList()
    }

    private fun getStandardRecommendations(context: Context = WWDApplication.get()): List<String> {
        return PreferencesHelper.getValue(context, STANDARD_RECOMMENDATIONS_KEY, object : TypeToken<List<String>>() {}) ?: emptyList()
    }


    private fun loadContextualRecommendations() {
        // The response is handled in the completion callback, so the stored values change only
        // after this method has returned.
        NetworkManager.getInstance().getRecommendations(params = mapOf("mode" to "contextual"), completion = {data, error ->
            if (error != null) {
                // On error nothing is stored and the cache timestamp is not written, so
                // refreshRecommendations still compares against the earlier date.
                Log.e("Recommendations", error.localizedMessage.toString())
                return@getRecommendations
            }
            val list = data?.data
            if (list is List<*>) {
                val trimmedItems =
                    (list as List<String>).map { it.trim() }.filter { it.isNotEmpty() }
                val usedRecommendations = getUsedRecommendations()
                // Used items are dropped, e.g. a fetched [" a ", "", "b"] with used ["b"] becomes
                // ["a"].
                val items = trimmedItems.filter { !usedRecommendations.contains(it) }

                val applicationContext = WWDApplication.get()
                // The timestamp is written whenever a list arrives, even one that filters down to
                // empty. refreshRecommendations reads it back under the same key.
                PreferencesHelper.setValue(applicationContext, "TodoRecommendsCachedDate", Date())

                addContextualRecommendations(list = items)
                Log.d("Recommendations", "Contextual Recommendation Added ${getContextualRecommendations().size}")
            }
        })
    }

    private fun loadStandardRecommendations() {
        // Mirrors loadContextualRecommendations step for step except for the mode. Both loaders
        // write the same timestamp key, so whichever finishes last sets the date.
        NetworkManager.getInstance().getRecommendations(params = mapOf("mode" to "standard"), completion = {data, error ->
            if (error != null) {
                Log.e("Recommendations", error.localizedMessage.toString())
                return@getRecommendations
            }
            val  list = data?.data
            if (list is List<*>) {
                val trimmedItems =
                    (list as List<String>).map { it.trim() }.filter { it.isNotEmpty() }
                val usedRecommendations = getUsedRecommendations()
                val items = trimmedItems.filter { !usedRecommendations.contains(it) }

                val applicationContext = WWDApplication.get()
                PreferencesHelper.setValue(applicationContext, "TodoRecommendsCachedDate", Date())

                addStandardRecommendations(list = items)
                Log.d("Recommendations", "Standard Recommendation Added ${getStandardRecommendations().size}")
            }
        })
    }

    /**
     * Removal must come before preloadRecommendations, because preload only fetches a pool that is
     * empty afterwards; taking the last standard item, for instance, starts a standard reload.
     */
    fun markAsUsed(context: Context = WWDApplication.get(), recommendations: List<String>) {
        removeStandardRecommendations(context, recommendations)
        removeContextualRecommendations(context, recommendations)
        addUsedRecommendations(context, recommendations)


        preloadRecommendations()
    }

    /**
     * The two checks are independent, so a single call can start zero, one or two network
     * requests.
     */
    private fun preloadRecommendations() {
        if (getStandardRecommendations().isEmpty()) {
            loadStandardRecommendations()
        }

        if (getContextualRecommendations().isEmpty()) {
            loadContextualRecommendations()
        }
    }

    private fun removeContextualRecommendations(context: Context = WWDApplication.get(), list: List<String>) {
        val prevRecommendations = getContextualRecommendations().toMutableList()
        prevRecommendations.removeAll(list)
        setContextualRecommendations(context, prevRecommendations)
    }

    private fun removeStandardRecommendations(context: Context = WWDApplication.get(), list: List<String>) {
        val prevRecommendations = getStandardRecommendations().toMutableList()
        prevRecommendations.removeAll(list)
        setStandardRecommendations(context, prevRecommendations)
    }

    private fun removeUsedRecommendations(context: Context = WWDApplication.get(), list: List<String>) {
        val prevRecommendations = getUsedRecommendations().toMutableList()
        prevRecommendations.removeAll(list)
        setUsedRecommendations(context, prevRecommendations)
    }

    private fun setContextualRecommendations(context: Context = WWDApplication.get(), list: List<String>) {
        PreferencesHelper.setValue(context, CONTEXTUAL_RECOMMENDATIONS_KEY, list)
    }

    private fun setStandardRecommendations(context: Context = WWDApplication.get(), list: List<String>) {
        PreferencesHelper.setValue(context, STANDARD_RECOMMENDATIONS_KEY, list)
    }

    // Keeps only the most recent distinct entries, up to the preset count.
    private fun setUsedRecommendations(context: Context = WWDApplication.get(), list: List<String>) {
        // With a preset count of 3, [a, b, a, c, d] becomes [a, b, c, d] after distinct, and
        // takeLast then stores [b, c, d].
        val items = list.distinct()
        val count = RemoteConfig(context).getPresetUsedCount()
        PreferencesHelper.setValue(
            context,
            USED_RECOMMENDATIONS_KEY,
            if (items.count() > count) items.takeLast(count) else items
        )
    }

    /**
     * An empty pool adds nothing to this result. Its load runs asynchronously, so those items
     * appear only on a later call.
     */
    fun getRecommendations(context: Context = WWDApplication.get()): List<String> {
        val standardRecs = getStandardRecommendations(context)
        val contextualRecs = getContextualRecommendations(context)
        val combinedRecs = mutableListOf<String>()

        if (standardRecs.isEmpty()) {
            loadStandardRecommendations()
        }else {
            combinedRecs.addAll(standardRecs)
        }
        if(contextualRecs.isEmpty()) {
            loadContextualRecommendations()
        }else{
            combinedRecs.addAll(contextualRecs)
        }

        // The result is a shuffled copy, so the stored order is unchanged and the order can differ
        // between calls.
        val shuffledRecs = combinedRecs.toMutableList()
        shuffledRecs.shuffle()
        return shuffledRecs
    }

    fun getUsedRecommendations(context: Context = WWDApplication.get()): List<String> {
        return PreferencesHelper.getValue(context, USED_RECOMMENDATIONS_KEY, object : TypeToken<List<String>>() {}) ?: emptyList()
    }

     /**
      * Without a stored timestamp the cache counts as expired, and both pools are cleared and
      * reloaded.
      */
     fun refreshRecommendations(context: Context = WWDApplication.get()) {
         val cacheDate: Date? = PreferencesHelper.getValue(context, "TodoRecommendsCachedDate", object : TypeToken<Date>() {})
         if (cacheDate != null) {
             // The age is in seconds. With a duration of 3600, a timestamp from 100 s ago returns
             // early, while one from 4000 s ago falls through.
             val diff = ((Date().time - cacheDate.time)) / 1000L
             if (diff < RemoteConfig(context).getTodoRecommendCacheDurationSec()) {
                 Log.d("Recommendation", "Cache Duration Exists.. $cacheDate")
                 return
             }
         }
        // Clearing both pools first means preloadRecommendations finds them empty and requests
        // both modes.
        setStandardRecommendations(context, emptyList())
        setContextualRecommendations(context, emptyList())
        preloadRecommendations()

    }
}
