package app.comments

import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedsResponseHandler(
    private val fragment: FeedsFragment,
    private val mode: Int
) : (ResponseData?, Throwable?) -> Unit {
    override fun invoke(resp: ResponseData?, err: Throwable?) {
        when (mode) {
            0 -> {
                // Data of any other shape returns before err is checked; in both cases nothing
                // changes.
                val list = (resp?.data as? List<Map<String, Any>>) ?: return
                if (err != null) {
                    return
                }
                val items = list.map { TodoItem(LinkedHashMap(it)) }
                items.forEach {
                    // Each replaceItem result overwrites fragment.items, so only the list from the
                    // last call is kept.
                    fragment.items = fragment.feedsAdapter.replaceItem(it).toMutableList()
                }
                fragment.feedsAdapter.items = fragment.items
                fragment.feedsAdapter.notifyDataSetChanged()
                // Restores the saved card position after the full data-set reset.
                fragment.cardStackLayoutManager.scrollToPosition(fragment.position)
                fragment.updateDoneButton(fragment.requireContext())
            }
            else -> {
                val map = (resp?.data as? Map<String, Any>) ?: return
                if (err != null) {
                    return
                }
                val item = TodoItem(LinkedHashMap(map))
                fragment.items = fragment.feedsAdapter.replaceItem(item).toMutableList()
                fragment.feedsAdapter.items = fragment.items
                fragment.feedsAdapter.notifyDataSetChanged()
                // When flag is set, delayedFeedsLoad runs on a new IO-dispatcher scope that is not
                // tied to the fragment's lifecycle.
                if (fragment.flag) {
                    CoroutineScope(Dispatchers.IO).launch {
                        delayedFeedsLoad(fragment)
                    }
                }
            }
        }
    }
}
