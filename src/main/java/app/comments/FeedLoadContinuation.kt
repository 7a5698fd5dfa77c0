package app.comments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Waits briefly, then continues on the main thread.  */
suspend fun RecapFragment.FeedLoadContinuation() {

    // Suspends for 200 ms, then switches to the main dispatcher.
    delay(200)
    withContext(Dispatchers.Main) {
        StatusBarCoroutine(this@FeedLoadContinuation, null).invoke(this, null)
    }
}
