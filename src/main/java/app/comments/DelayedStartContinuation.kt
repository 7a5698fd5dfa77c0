/*
 * Waits 200 ms off the caller's context, then runs StatusBarDimCoroutine for the fragment on the
 * main thread.
 */
package app.comments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedStartContinuation(private val self: CommentsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(200.toLong())
        withContext(Dispatchers.Main) { StatusBarDimCoroutine(self, null).invoke(this, null) }
    }
}
