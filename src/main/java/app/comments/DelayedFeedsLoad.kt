/*
 * After a 200 ms delay, switches to the main dispatcher and invokes SendReactionCoroutine with the
 * fragment.
 */
package app.comments

import kotlinx.coroutines.Dispatchers.Main as MainDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedFeedsLoad(fragment: FeedsFragment) {
    delay(200)
    withContext(MainDispatcher) {
        SendReactionCoroutine(fragment, null).invoke(this, null)
    }
}
