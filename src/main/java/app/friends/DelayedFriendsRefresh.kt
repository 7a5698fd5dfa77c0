package app.friends

import app.core.MainDispatcher
import app.utils.FragmentUtils
import kotlinx.coroutines.withContext

suspend fun delayedFriendsRefresh(fragment: MissionInfoFragment) {
    // Waits 250 ms, then runs the continuation on the main dispatcher.
    FragmentUtils.delay(250)
    withContext(MainDispatcher) {
        statusBarColorContinuation(fragment)
    }
}
