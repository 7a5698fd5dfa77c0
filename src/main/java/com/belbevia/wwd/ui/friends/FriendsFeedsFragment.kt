package com.belbevia.wwd.ui.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.comments.FriendsFeedsScrollListener
import app.crash.store.EditEmailBinding
import app.friends.FeedAdapter
import app.friends.FeedViewModel
import app.friends.FriendsFeedsClickListener
import app.wwd.callbacks.FeedsResponseHandler
import b0.s_2
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.NetworkManager
import kotlin.jvm.internal.Ref

/**
 * The friends tab of the bottom navigation: one card per friend with their latest done to-dos,
 * paged as the list scrolls; the header buttons open friend management and the notifications.
 * Opening the tab marks the feeds read, after which MainActivity refreshes the tab's unread badge.
 */
class FriendsFeedsFragment : Fragment() {

    companion object {
        /** The offset of the first feeds page. */
        const val PAGE_START = 0
        /**
         * Feeds asked for per page.
         */
        private const val PAGE_LIMIT = 20
    }

    @JvmField var binding: EditEmailBinding? = null
    lateinit var feedsAdapter: FeedAdapter
    lateinit var viewModel: FeedViewModel
    /** True while a feeds page is being fetched (FeedsResponseHandler 2 clears it). */
    @JvmField var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditEmailBinding.bindFriendsFeeds(inflater.inflate(R.layout.fragment_friends_feeds, container, false))
        viewModel = ViewModelProvider(this)[FeedViewModel::class.java]
        feedsAdapter = FeedAdapter()
        // Starts from the list the view model kept across view re-creation, until the observer
        // delivers a new one.
        feedsAdapter.feeds = viewModel.feeds.value ?: emptyList()

        val recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = feedsAdapter
        recyclerView.addOnScrollListener(FriendsFeedsScrollListener(this, recyclerView))

        binding!!.manageFriendsButton.setOnClickListener(FriendsFeedsClickListener(this, 0))
        binding!!.notificationsButton.setOnClickListener(FriendsFeedsClickListener(this, 1))

        // Every new feeds list goes to the adapter, with the empty background once nothing loads.
        viewModel.feeds.observe(viewLifecycleOwner) { s_2(this, 9).invoke(it) }
        // Every new view fetches the first page again and marks the feeds read.
        loadFeeds(PAGE_START, true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is null outside the view's lifetime.
        binding = null
    }

    /**
     * Fetches the feeds page that starts at [start]. With [markAsRead] the server marks the feeds
     * read and, once the reply is in, MainActivity refreshes the unread badge.
     */
    fun loadFeeds(start: Int, markAsRead: Boolean) {
        // Set before the request, so loadMore does not start a second fetch while this one runs.
        loading = true
        val params = mutableMapOf<String, Any>("limit" to PAGE_LIMIT)
        // The first page sends only the limit. Later pages also send their offset.
        if (start > PAGE_START) {
            params["start"] = start
        }
        // The handler gets the flag in a box, starting as markAsRead.
        val refreshBadge = Ref.BooleanRef()
        refreshBadge.element = markAsRead
        NetworkManager.getInstance(requireContext()).getFeeds(params, markAsRead, FeedsResponseHandler(2, this, refreshBadge))
    }

    /** Fetches the page after the feeds already shown, unless a fetch is running. */
    fun loadMore() {
        if (!loading) {
            // The offset is the number of feeds held, e.g. 20 after the first page, so the next
            // page starts after them.
            loadFeeds(viewModel.feeds.value?.size ?: PAGE_START, false)
        }
    }

    /** Shows the feeds again from the first page (MainActivity.refreshCurrentFragment). */
    fun reload() {
        // Without a view there is nothing to show the reload in.
        if (view == null) {
            return
        }
        loadFeeds(PAGE_START, false)
        // The shown list is emptied at once, after the first-page request has been sent.
        viewModel.feeds.value = emptyList()
    }
}
