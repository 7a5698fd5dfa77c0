/*
 * Shows a paged list of notifications. onCreateView inflates the layout, resets the unread count
 * through updateMe, builds the adapter, resets the paging state and asks for the first page.
 * Paging works by offset: start is the number of rows already held and limit is pageSize.
 * NotificationCallback appends each reply and sets endReached once a reply is short.
 */
package app.notifications

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment as F_2
import androidx.fragment.app.e_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.bindings.SwipeListBinding
import com.belbevia.wwd.manager.NetworkManager
import clicks.ClickListenerB
import app.comments.NotificationScrollListener
import android.widget.TextView

class NotificationsFragment : F_2() {

    companion object {
        const val DEFAULT_KIND = 0
    }

    private var binding: SwipeListBinding? = null
    /**
     * pageSize serves both as the request limit and as the threshold below which
     * NotificationCallback marks the end.
     */
    internal val pageSize = 10

    internal var endReached = false
    internal lateinit var notificationAdapter: NotificationAdapter
    /**
     * This stays true until the first kind-0 response, and while true it keeps the empty view
     * hidden when the view is created.
     */
    internal var hideEmptyOnStart = true

    /**
     * Loads the next page of notifications unless the end was reached.
     */
    internal fun loadNotifications() {
        if (endReached) return

        // For example, with 20 rows loaded the request asks for start 20 and limit 10.
        val startPos = notificationAdapter.notifications.size
        val params = mapOf<String, Any>().toMutableMap()
        params["limit"] = pageSize
        params["start"] = startPos
        NetworkManager.getInstance(requireContext()).getNotifications(params, NotificationCallback(this, 0))
    }

    // Лайфсайкл --------------------------------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = SwipeListBinding.inflate(inflater, container, false)

        val ctx = requireContext()
        val nManager = NetworkManager.getInstance(ctx)
        // The callback with kind 1 takes its non-default branch, so the reply makes the activity
        // refresh its feeds.
        nManager.updateMe(
            mapOf("notifications.unread" to 0),
            callback = NotificationCallback(fragment = this, kind = 1),
        )
        binding!!.empty.visibility = View.GONE

        // The adapter is created here, before loadNotifications at 298, so the lateinit field is
        // set before any kind-0 reply can use it.
        notificationAdapter = NotificationAdapter(requireActivity(), binding!!.empty as TextView)
        val emptyListener = ClickListenerB(this, 24)
        binding!!.backButton.setOnClickListener(emptyListener)
        // The list layout is shared by several screens, so each one names itself.
        binding!!.titleText.text = getString(com.belbevia.wwd.R.string.notifications_title)
        val listener = e_2(27, this, ctx)
        binding!!.recyclerView.setOnItemClickListener(listener)
        binding!!.recyclerView.addOnScrollListener(NotificationScrollListener(
            this,
            binding!!.recyclerView,
        ))
        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(ctx, 1, false))
        binding!!.recyclerView.setAdapter(notificationAdapter)
        // The list and endReached are reset because this runs again whenever the view is
        // recreated, and the fields outlive the view. Without the reset a new view would start at
        // the old offset.
        notificationAdapter.notifications = emptyList()
        endReached = false
        notificationAdapter.notifyDataSetChanged()
        if (notificationAdapter.notifications.isEmpty()) {
            notificationAdapter.emptyView.visibility = View.VISIBLE
        } else {
            notificationAdapter.emptyView.visibility = View.GONE
        }
        // The list was just emptied, so 291 has made the empty view visible. This hides it again
        // until the first reply arrives, so the empty message does not flash before loading.
        if (hideEmptyOnStart) {
            binding!!.empty.visibility = View.GONE
        }
        loadNotifications()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released here because this fragment can outlive its view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("Notifications", "Resume..")
    }
}
