/*
 * After a 250 ms delay, switches to the main dispatcher and invokes StatusBarColorContinuation
 * with the fragment.
 */
package app.friends

import kotlinx.coroutines.Dispatchers.Main as MainDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedFriendsRefresh(fragment: MissionInfoFragment) {
    delay(250)
    withContext(MainDispatcher) {
        StatusBarColorContinuation(fragment, null).invoke(this, null)
    }
}
