/*
 * Checks PreferencesHelper's round trip: values go in through setValue and come back through
 * getValue with a Gson TypeToken naming the expected type, so strings, numbers, booleans and
 * nested maps and lists must all be rebuilt from the stored form. It also covers removal, the
 * typed repeat list and reset, which clears the whole store. The steps run in order on one
 * application context, and each read depends on the writes before it.
 */
package com.belbevia.wwd.manager

import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesHelperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun valuesComeBackAsTheTypeTheyWereStoredAs() {
        PreferencesHelper.setValue(context, "s", "text")
        PreferencesHelper.setValue(context, "i", 7)
        PreferencesHelper.setValue(context, "b", true)
        PreferencesHelper.setValue(context, "d", 12.5)
        PreferencesHelper.setValue(context, "m", mapOf("access_token" to "a", "list" to listOf("x")))
        assertEquals("text", PreferencesHelper.getValue(context, "s", object : TypeToken<String>() {}))
        assertEquals(7, PreferencesHelper.getValue(context, "i", object : TypeToken<Int>() {}))
        assertEquals(true, PreferencesHelper.getValue(context, "b", object : TypeToken<Boolean>() {}))
        // Compared with a delta of 0.0, so the value must come back as exactly 12.5.
        assertEquals(12.5, PreferencesHelper.getValue(context, "d", object : TypeToken<Double>() {})!!, 0.0)
        assertEquals(mapOf("access_token" to "a", "list" to listOf("x")),
            PreferencesHelper.getValue(context, "m", object : TypeToken<Map<String, Any>>() {}))

        // Null removes; a missing number reads as -1, a missing object as null.
        PreferencesHelper.setValue(context, "i", null)
        PreferencesHelper.remove(context, "m")
        // Reads -1 rather than null for an Int once setValue with null has removed it.
        assertEquals(-1, PreferencesHelper.getValue(context, "i", object : TypeToken<Int>() {}))
        assertNull(PreferencesHelper.getValue(context, "m", object : TypeToken<Map<String, Any>>() {}))

        // The repeat list keeps its element type; reset empties the file.
        PreferencesHelper.saveTodoRepeatList(context, listOf(TodoRepeat(mutableMapOf("id" to "r1", "interval" to 2))))
        assertEquals(2, PreferencesHelper.getTodoRepeatList(context).single().interval)
        PreferencesHelper.reset(context)
        assertEquals(emptyList<TodoRepeat>(), PreferencesHelper.getTodoRepeatList(context))
        // reset removes keys set through setValue too, not only the repeat list.
        assertNull(PreferencesHelper.getValue(context, "s", object : TypeToken<String>() {}))
    }
}
