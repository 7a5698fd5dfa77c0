/*
 * Handles the result of an add-reaction request for one feed item. On success with map data, it
 * merges the data into the item, swaps the item into the adapter's list, records the fragment's
 * current reaction and rebinds the card at the top of the stack.
 */
package app.comments

import android.util.Log
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem

class AddReactionCallback(
    private val item: TodoItem,
    private val fragment: FeedsFragment,
) : (ResponseData?, Throwable?) -> Unit {

    override fun invoke(p1: ResponseData?, p2: Throwable?) {
        if (p2 != null) {
            // API 호출 실패 처리
            Log.d("Reaction", p2.toString())
            return
        }

        // Non-map data and a detached fragment are both ignored. Binding is asserted non-null
        // below, so this path expects the fragment's view to exist.
        if (p1?.data is Map<*, *>) {
            if (fragment.isAdded) {
                Log.d("Reaction", "Add.. Success")
                val calIds = p1.data as Map<String, Any>
                item.updateWithData(calIds)
                fragment.items = fragment.feedsAdapter.replaceItem(item).toMutableList()

                fragment.myReaction = item.reactedByMe()

                val card = fragment.binding!!.cardStackView.findViewHolderForAdapterPosition(
                    fragment.cardStackLayoutManager.topPosition)
                val index = fragment.cardStackLayoutManager.topPosition % fragment.items.size
                (card as? TodoFeedViewHolder)?.bind(item, index, fragment.cardStackLayoutManager.topPosition)
            }
        }
    }
}
