package app.wwd.callbacks

import android.content.Context
import android.widget.Toast
import app.comments.CommentsFragment
import app.todo.ui.MessageUploader
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.ImageProgressManager
import com.belbevia.wwd.manager.ResponseData
import utils.FragmentUtils

class UploadCompletionCallback private constructor(
    private val mode: Int,
    private val context: Context,
    private val message: Any?,
    private val owner: Any?,
    private val data: Any?,
) : (Any?, Any?) -> Unit {

    constructor(
        message: com.belbevia.wwd.manager.ToastMessage,
        activity: MainActivity,
        todoId: String,
        context: Context,
    ) : this(0, context, message, activity, todoId)

    constructor(
        context: Context,
        fragment: CommentsFragment,
        comment: com.belbevia.wwd.manager.Comment,
        item: com.belbevia.wwd.manager.TodoItem?,
    ) : this(1, context, fragment, comment, item)

    constructor(
        message: com.belbevia.wwd.manager.ToastMessage,
        uploader: MessageUploader,
        context: Context,
        todoId: String,
    ) : this(2, context, message, uploader, todoId)

    /**
     * The upload answers (response, error): no error is success, and the response's data is the URL.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                this(p1 as ResponseData?, p2 as Throwable?)
            }

            else -> {
                // A response whose data is not a String gives a null URL, which onUploaded treats
                // as a failure even without an error.
                @Suppress("UNCHECKED_CAST")
                onUploaded((p1 as ResponseData?)?.data as? String, p2 == null)
            }
        }
    }

    fun onUploaded(url: String?, success: Boolean) {
        when (mode) {
            0 -> {
                if (success && url != null) {
                    val encodedUrl = FragmentUtils.encodeUrl(url)
                    val toastMessage = message as com.belbevia.wwd.manager.ToastMessage
                    val imageData = mapOf(
                        "message_id" to toastMessage.id,
                        "url" to encodedUrl,
                    )
                    val updateData = mapOf(
                        "images" to arrayOf(imageData),
                        "status" to "done",
                    )
                    val activity = owner as MainActivity
                    activity.editTodoItem(data as String, updateData, ImageAttachedCallback(activity, toastMessage, 1))
                } else {
                    MainActivity.dismissLoadingDialog(owner as MainActivity)
                    Toast.makeText(context, "Failed to upload image", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                // Mode 2 applies the same update through MessageUploader.editTodoItem instead of
                // MainActivity.
                if (success && url != null) {
                    val encodedUrl = FragmentUtils.encodeUrl(url)
                    val toastMessage = message as com.belbevia.wwd.manager.ToastMessage
                    val imageData = mapOf(
                        "message_id" to toastMessage.id,
                        "url" to encodedUrl,
                    )
                    val updateData = mapOf(
                        "images" to arrayOf(imageData),
                        "status" to "done",
                    )
                    (owner as MessageUploader).editTodoItem(context, data as String, updateData, true)
                } else {
                    val todoId = data as String
                    ImageProgressManager.setUploadedStatus(todoId = todoId, status = "failed")
                    MessageUploader.markUploadFailed(owner as MessageUploader, todoId)
                }
            }
        }
    }

    operator fun invoke(responseData: ResponseData?, e: Throwable?) {
        if (e != null) ToastHelper.showError(context, e.localizedMessage.toString())
        else {
            val fragment = message as CommentsFragment
            val callback = fragment.callback
            val todoItem = data as? com.belbevia.wwd.manager.TodoItem
            // The comment is removed from the item, and the item is passed back, only when the
            // fragment has a callback and an item was given. The adapter removal and the
            // confirmation message happen either way.
            if (callback != null && todoItem != null) {
                todoItem.deleteComment(owner as com.belbevia.wwd.manager.Comment)
                callback.invoke(todoItem)
            }
            fragment.commentsAdapter.removeComment(owner as com.belbevia.wwd.manager.Comment)
            ToastHelper.showMessage(context, "\ub313\uae00\uc774 \uc0ad\uc81c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
        }
    }
}
