package app.comments

import app.core.MainDispatcher
import app.utils.FragmentUtils
import kotlinx.coroutines.withContext

suspend fun delayedFeedsLoad(fragment: FeedsFragment) {
    // Waits 200 ms, then switches to the main dispatcher for UI work.
    FragmentUtils.delay(200)
    withContext(MainDispatcher) {
        sendReactionCoroutine(fragment)
    }
}
