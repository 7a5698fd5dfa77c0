/*
 * Handles the result of a delete-reaction request. Errors are only logged. Map data is merged into
 * the item, which then replaces its adapter entry, while the fragment's reaction is cleared and
 * the top card is rebound.
 */
package app.comments

import android.util.Log
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem

class DeleteReactionCallback(
    private val item: TodoItem,
    private val fragment: FeedsFragment,
) : (ResponseData?, Throwable?) -> Unit {

    override fun invoke(p1: ResponseData?, p2: Throwable?) {
        if (p2 != null) {
            // API 호출 실패 처리
            Log.d("Reaction", p2.toString())
            return
        }

        if (p1?.data is Map<*, *>) {
            Log.d("Reaction", "Delete.. Success")
            val calIds = p1.data as Map<String, Any>
            item.updateWithData(calIds)

            fragment.items = fragment.feedsAdapter.replaceItem(item).toMutableList()
            fragment.myReaction = null

            // Unlike the add callback there is no isAdded check here; a null binding simply skips
            // the rebind.
            val card = fragment.binding?.cardStackView?.findViewHolderForAdapterPosition(
                fragment.cardStackLayoutManager.topPosition)
            val index = fragment.cardStackLayoutManager.topPosition % fragment.items.size
            (card as? TodoFeedViewHolder)?.bind(item, index, fragment.cardStackLayoutManager.topPosition)
        }
    }
}
