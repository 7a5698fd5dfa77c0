package com.belbevia.wwd

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Gives the test JVM a default handler for exceptions on background threads before any test, as a
 * device's process has one. Without it, the Mixpanel SDK's handler, set up while Robolectric had
 * none between two tests, ends the whole JVM (System.exit(10)) on the first such exception.
 */
class ThreadCrashListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        // Only prints, so the run goes on after a background exception.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Exception in thread \"${thread.name}\"")
            e.printStackTrace()
        }
    }
}
