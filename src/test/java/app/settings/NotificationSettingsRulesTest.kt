package app.settings

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A fresh fragment on each call keeps one case's settings out of the next. Only the row keys
     * are compared.
     */
    private fun keys(settings: Map<String, Any>): List<Any?> {
        val fragment = NotificationSettingsFragment()
        fragment.notificationSettings = settings.toMutableMap()
        return fragment.buildItems(context, false).map { it["key"] }
    }

    @Test
    fun rowsFollowThePermissionTheMainSwitchAndTheStoredKeys() {
        // Without the permission only the permission row is offered.
        assertEquals(listOf("permission"), keys(mapOf("enable" to true)))
        // The grant lasts for the rest of this test, so the permission-only case has to be checked
        // first.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With notifications off, the other rows are hidden; stored keys only show when on.
        assertEquals(listOf("enable"), keys(mapOf("enable" to false, "todo_empty" to true)))
        assertEquals(listOf("enable", "todo_empty", "recap", "friends_requested", "todo_recommend", "news"),
            keys(mapOf("enable" to true, "todo_empty" to true, "recap" to false, "friends_requested" to true, "todo_recommend" to false, "news" to true)))
        // A value that is not a switch is left out.
        assertEquals(listOf("enable"), keys(mapOf("enable" to true, "news" to "yes")))
    }
}
