package app.friends

import app.core.MainDispatcher
import app.utils.FragmentUtils
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment
import kotlinx.coroutines.withContext

suspend fun delayedFriendsFeedsLoad(feedsFragment: FriendsFeedsFragment) {
    // Waits 300 ms before continuing on the main dispatcher, where the fragment may be touched.
    FragmentUtils.delay(300)
    withContext(MainDispatcher) {
        friendsFeedsContinuation(feedsFragment)
    }
}
