package com.belbevia.wwd

import com.belbevia.wwd.manager.RetrofitClient
import okhttp3.OkHttpClient
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowPausedLooper

/**
 * Before each test (Robolectric's lifecycle plugin, listed in META-INF/services): the server calls
 * that the previous test left in flight finish, and their answers, posted to the main looper that
 * this test would run, are dropped with it; they belong to the previous test's screens.
 */
class BetweenTests : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val client = RetrofitClient::class.java.getDeclaredField("clientLazy").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!client.isInitialized()) return
        val dispatcher = (client.value as OkHttpClient).dispatcher
        val until = System.currentTimeMillis() + 10_000
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < until) Thread.sleep(5)
        ShadowPausedLooper.resetLoopers()
    }
}
