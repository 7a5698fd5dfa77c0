package com.belbevia.wwd

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowPausedLooper

/**
 * Before each test (Robolectric's lifecycle plugin, listed in META-INF/services): the server calls
 * that the previous test left in flight finish, and their answers, posted to the main looper that
 * this test would run, are dropped with it; they belong to the previous test's screens.
 */
class BetweenTests : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Null means the app has made no call yet, so there is nothing to wait for.
        val dispatcher = TestSession.calls() ?: return
        // Waits at most 10 s; a call still running then answers into the reset looper or later.
        val until = System.currentTimeMillis() + 10_000
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < until) Thread.sleep(5)
        // Reset after the wait, so the answers just posted are dropped with the old queue.
        ShadowPausedLooper.resetLoopers()
    }
}
