package com.belbevia.wwd.manager

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DataManagerRepeatsTest {
    /**
     * Captured once per instance, so tearDown can put back whatever zone was default before setUp
     * changed it.
     */
    private val zone = TimeZone.getDefault()
    private lateinit var dataManager: DataManager
    private lateinit var store: Context

    @Before
    fun setUp() {
        // A zone ahead of UTC, where the local day and the UTC day stamp differ.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
        // DataManager is a singleton, so every test in this process shares this instance and its
        // stored state.
        dataManager = DataManager.getInstance(RuntimeEnvironment.getApplication())
        // The singleton keeps the context it was made with; the repeats live in its preferences.
        store = DataManager::class.java.getDeclaredField("context").apply { isAccessible = true }.get(dataManager) as Context
        // Clears repeats left by earlier tests, so the first sync below starts from an empty
        // store.
        PreferencesHelper.reset(store)
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /**
     * A null title leaves the "title" key out rather than storing null. The defaults give an
     * active weekly repeat on day 0.
     */
    private fun repeat(id: String, title: String?, active: Boolean = true, days: List<Int> = listOf(0)) =
        TodoRepeat(mutableMapOf("id" to id, "frequency" to "weekly", "daysofweek" to days, "theme" to "theme1", "active" to active)
            .also { if (title != null) it["title"] = title })

    /**
     * syncTodoRepeats(List) is private, so it is called by reflection. It returns whether the sync
     * went through.
     */
    private fun sync(list: List<TodoRepeat>): Boolean =
        DataManager::class.java.getDeclaredMethod("syncTodoRepeats", List::class.java)
            .apply { isAccessible = true }.invoke(dataManager, list) as Boolean

    @Test
    fun syncMergesRemoteRepeatsIntoTheLocalStore() {
        // First load stores the remote list as it is.
        assertTrue(sync(listOf(repeat("a", "Old"), repeat("b", "Keep"))))
        // A known id is updated, a new active one added, a new inactive one dropped.
        assertTrue(sync(listOf(repeat("a", "New"), repeat("c", "Added"), repeat("d", "Gone", active = false))))
        // Known ids keep their stored place, and new ones are appended after them.
        assertEquals(listOf("a" to "New", "b" to "Keep", "c" to "Added"),
            PreferencesHelper.getTodoRepeatList(store).map { it.id to it.title })
        // A match that turns a repeat inactive removes it from the store.
        assertTrue(sync(listOf(repeat("b", "Keep", active = false))))
        assertEquals(listOf("a", "c"), PreferencesHelper.getTodoRepeatList(store).map { it.id })
        // A pass that only brings a new repeat stores it too.
        assertTrue(sync(listOf(repeat("e", "Made elsewhere"))))
        assertEquals(listOf("a", "c", "e"), PreferencesHelper.getTodoRepeatList(store).map { it.id })
    }

    @Test
    fun repeatsOfADayBecomeItemsOfThatDay() {
        // Monday 2024-02-26, 10:00 in Seoul (01:00 UTC); its day stamp is 23:59:59 UTC of the 26th.
        val monday = Date(1708909200000L)
        // 23:59:59 UTC of the 26th: 1708905600 + 86399.
        val dayEnd = 1708991999
        sync(listOf(repeat("mon", "Gym"), repeat("tue", "Swim", days = listOf(1)), repeat("had", "Read")))
        // Already on the list through repeat_id "had", so the "had" repeat must not make a second
        // item.
        val existing = TodoItem(mutableMapOf("id" to "x1", "title" to "Read", "repeat_id" to "had"))

        val items = dataManager.getRepeatedTodoItemsWithDate(monday, listOf(existing))

        // Tuesday's repeat stays out, and a repeat already on the list is not added twice.
        assertEquals(listOf("x1", "mon-$dayEnd"), items.map { it.id })
        val made = items[1]
        assertEquals(listOf("Gym", "theme1", "todo", "mon"), listOf(made.title, made.themeId, made.status, made.repeatId))
        assertEquals(dayEnd, made.dueDateUTC)
        // feedStart is the day's first second, 1708991999 - 86399 = 1708905600 (00:00 UTC of the
        // 26th). fe is read raw from the data map.
        assertEquals(dayEnd - 86399 to dayEnd, made.feedStart to made.data["fe"])
    }
}
