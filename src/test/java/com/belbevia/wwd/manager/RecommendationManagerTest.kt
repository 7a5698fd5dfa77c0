package com.belbevia.wwd.manager

import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RecommendationManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A missing key reads as an empty list rather than null.
     */
    private fun pool(key: String): List<String> =
        PreferencesHelper.getValue(context, key, object : TypeToken<List<String>>() {}) ?: emptyList()

    @Test
    fun usedItemsLeaveBothPoolsAndCachedPoolsSurviveARefresh() {
        // Signed out, an emptied pool asks the server for nothing.
        DataManager.getInstance(context).user = null
        PreferencesHelper.setValue(context, "STANDARD_RECOMMENDATIONS", listOf("walk", "read"))
        PreferencesHelper.setValue(context, "CONTEXTUAL_RECOMMENDATIONS", listOf("call mom"))
        // Compared as a set, so the order in which the two pools are combined is not checked.
        assertEquals(setOf("walk", "read", "call mom"), RecommendationManager.getRecommendations(context).toSet())

        RecommendationManager.markAsUsed(context, listOf("read", "call mom"))
        // read is marked a second time, after it has already left the pool.
        RecommendationManager.markAsUsed(context, listOf("read"))
        assertEquals(listOf("walk"), pool("STANDARD_RECOMMENDATIONS"))
        assertEquals(emptyList<String>(), pool("CONTEXTUAL_RECOMMENDATIONS"))
        // Used items are kept once each, the earlier use first.
        assertEquals(listOf("read", "call mom"), RecommendationManager.getUsedRecommendations(context))

        // A fresh cache stamp keeps the pools; without one they are emptied for a new fetch.
        PreferencesHelper.setValue(context, "TodoRecommendsCachedDate", Date())
        RecommendationManager.refreshRecommendations(context)
        assertEquals(listOf("walk"), pool("STANDARD_RECOMMENDATIONS"))
        PreferencesHelper.remove(context, "TodoRecommendsCachedDate")
        RecommendationManager.refreshRecommendations(context)
        assertEquals(emptyList<String>(), pool("STANDARD_RECOMMENDATIONS"))
    }
}
