/*
 * Turns a comments-page response into new rows at the top of the fragment's comment list, or
 * handles a per-comment action, depending on the id chosen at construction. For id 0 the
 * response's list of maps becomes Comment objects, which are prepended to the fragment's
 * commentsAdapter list, followed by matching insert and change notifications. Every other id
 * treats its arguments as an action name and a comment, and "resend" posts that comment's text
 * again.
 */
package app.comments

import android.util.Log
import app.callback.MultiLambda
import com.belbevia.wwd.manager.Comment
import com.belbevia.wwd.manager.ResponseData

private val TAG: String = "Comments"

/**
 * Both arguments are untyped: id 0 expects (ResponseData?, Throwable?), any other id expects
 * (String action, Comment).
 */
class CommentsCallback(private val self: CommentsFragment, private val id: Int) :
    (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (id) {
            0 -> {
                val data = p1 as ResponseData?
                val error = p2 as Throwable?
                if (error != null) {
                    Log.d(TAG, "$error")
                } else if (data?.data is List<*>) {
                    // Each map in the payload becomes one Comment, keeping the server's order.
                    val comments = (data.data as List<Map<String, Any>>)
                        .map { Comment(it as MutableMap<String, Any>) }
                        .toList()
                    comments.size
                    val pageLimit = self.pageLimit
                    if (comments.isNotEmpty() == true) {
                        val privateField = self.commentsAdapter
                        // Holds the row count before the insert; it is only used to tell whether
                        // the list already had rows.
                        val insertStart = privateField.comments.size
                        val newList = privateField.comments.toMutableList()
                        // The page goes in front, so old rows shift down by comments.size; with 5
                        // old rows and 3 new ones, the new rows take positions 0–2 and the old
                        // first row moves to 3.
                        newList.addAll(0, comments)
                        privateField.comments = newList
                        privateField.notifyItemRangeInserted(0, comments.size)
                        if (insertStart > 0) {
                            // Redraws the row that used to be first, now at index comments.size (3
                            // in the example above).
                            privateField.notifyItemChanged(comments.size)
                        }
                        privateField.updateEmptyView()
                    }
                }
            }
            else -> {
                val action = p1 as String
                val comment = p2 as Comment
                if (action == "resend") {
                    self.postComment(self.todoItem!!.id, comment.text!!, MultiLambda(7, self, comment))
                }
            }
        }
    }
}
