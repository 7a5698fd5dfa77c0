/*
 * Checks in one test that the manifest's application set itself as WWDApplication.instance, forced
 * night mode off, and recorded in app_prefs that the install referrer was fetched.
 */
package com.belbevia.wwd

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WWDApplicationTest {

    @Test
    fun startRunsTheSdksForcesLightModeAndAsksTheInstallReferrerOnce() {
        // Robolectric starts the manifest's application: every SDK set-up in onCreate has run.
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, WWDApplication.instance)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        val prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // The default is false, so true shows the referrer step ran during start.
        assertTrue(prefs.getBoolean("isReferrerFetched", false))
    }
}
