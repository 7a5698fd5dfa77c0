/*
 * After a 300 ms delay, switches to the main dispatcher and invokes FriendsFeedsContinuation with
 * the fragment and the current scope.
 */
package app.friends

import kotlinx.coroutines.Dispatchers.Main as MainDispatcher
import kotlinx.coroutines.delay
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment
import kotlinx.coroutines.withContext

suspend fun delayedFriendsFeedsLoad(feedsFragment: FriendsFeedsFragment) {
    delay(300)
    withContext(MainDispatcher) {
        FriendsFeedsContinuation(feedsFragment, null).invoke(this, null)
    }
}
