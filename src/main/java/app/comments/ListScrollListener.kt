/*
 * Four scroll listeners act when a SwipeRecyclerView stops scrolling, and each asks its owner for
 * more data. The comments listener fires at the top of the list and fetches earlier comments,
 * which CommentsCallback prepends. The feeds, history and notifications listeners fire at the end
 * of their lists and call their owner's load method. Each one reads its owner's list or adapter
 * size to decide whether the edge has been reached.
 */
package app.comments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notifications.NotificationsFragment
import app.obvivan.HistoryController
import com.belbevia.wwd.manager.Comment
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * Requests more comments when the user settles back at the very first row.
 */
class CommentsScrollListener : RecyclerView.OnScrollListener {

    constructor(self: CommentsFragment, recyclerView: SwipeRecyclerView) : super() {
        this.self = self
        this.recyclerView = recyclerView
    }

    private val self: CommentsFragment
    private val recyclerView: SwipeRecyclerView

    override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        when (scrollState) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs once per stop rather than on
            // every scrolled frame.
            0 -> {
                if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                    val params = emptyMap<String, Any>().toMutableMap()
                    params["limit"] = self.pageLimit
                    // The first listed comment's id goes out as "lt", tying the request to what is
                    // already shown; with an empty adapter "lt" is left out.
                    params["order"] = -1
                    val comment = self.commentsAdapter.comments.firstOrNull<Comment?>()
                    if (comment != null) {
                        params["lt"] = comment.id
                    }
                    NetworkManager.Companion.getInstance(self.requireContext()).getComments(self.todoItem!!.id, params, CommentsCallback(self, 0))
                }
            }
        }
    }

}



/**
 * Asks the feeds fragment for its next page once the last feed is visible after scrolling stops.
 */
class FriendsFeedsScrollListener : RecyclerView.OnScrollListener {

    constructor(self: FriendsFeedsFragment, recyclerView: SwipeRecyclerView) : super() {
        this.self = self
        this.recyclerView = recyclerView
    }



    private val self: FriendsFeedsFragment
    private val recyclerView: SwipeRecyclerView
    override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        when (scrollState) {
            0 -> {
                val viewModel = self.viewModel
                // A null or empty feed list skips loading, so size - 1 is always a real index when
                // it is compared.
                val values = viewModel.feeds.value as List<*>?
                if (values != null) {
                    if (values.size > 0) {
                        // Once the last feed is in view after scrolling stops, the next page is fetched.
                        if ((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == values.size - 1) self.loadMore()
                    }
                }
            }
        }
    }

}



class HistoryScrollListener : RecyclerView.OnScrollListener {

    constructor(self: HistoryController, recyclerView: SwipeRecyclerView) : super() {
        this.self = self
        this.recyclerView = recyclerView
    }



    private val self: HistoryController
    private val recyclerView: SwipeRecyclerView
    override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        when (scrollState) {
            0 -> {
                // This compares against items.size, not size - 1, so it fires only when the last
                // visible position is one past the final entry; with 10 items, that is position
                // 10.
                if ((this.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == this.self.historyAdapter.items.size) {
                    this.self.todoItems()
                }
            }
        }
    }

}



/**
 * Reloads notifications when scrolling stops on the last notification row.
 */
class NotificationScrollListener : RecyclerView.OnScrollListener {

    constructor(self: NotificationsFragment, recyclerView: SwipeRecyclerView) : super() {
        this.self = self
        this.recyclerView = recyclerView
    }



    private val self: NotificationsFragment
    private val recyclerView: SwipeRecyclerView
    override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        when (scrollState) {
            0 -> {
                // With no notifications, size - 1 is -1, which equals RecyclerView.NO_POSITION
                // returned when nothing is visible, so an empty list still triggers loading.
                if ((this.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == this.self.notificationAdapter.notifications.size - 1) {
                    self.loadNotifications()
                }
            }
        }
    }

}
