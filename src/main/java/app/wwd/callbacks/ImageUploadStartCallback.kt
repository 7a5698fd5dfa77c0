package app.wwd.callbacks

import android.content.Context
import android.widget.Toast
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.ThemeManager
import utils.FragmentUtils
import java.io.File

/**
 * Handles the response to an image upload request: a "url" is attached to the todo right away,
 * an "upload_url" gets the file uploaded there first.
 */
class ImageUploadStartCallback(
    private val activity: MainActivity,
    private val context: Context,
    private val uploadKey: String,
    private val file: File,
) : (ResponseData?, Throwable?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(responseData: ResponseData?, e: Throwable?) {
        val activity = activity
        if (e != null) {
            com.belbevia.wwd.MainActivity.Companion.dismissLoadingDialog(activity)
        } else {
            val map = responseData?.data as? Map<String, Any>
            if (map != null) {
                // A random toast message is picked before branching so its id can be stored with
                // the image. random() throws if the theme has no toast messages.
                val message = ThemeManager.getInstance(context)
                    .getToastMessages()
                    .random()
                if (map["url"] is String) {
                    val url = (map["url"] as? String) ?: return
                    val encodedUrl = FragmentUtils.encodeUrl(url)
                    val imageData = mapOf(
                        "message_id" to message.id,
                        "url" to encodedUrl,
                    )
                    // The edit sends a one-element images array plus status done.
                    // ImageAttachedCallback gets the same message and mode 0.
                    val data = mapOf(
                        "images" to arrayOf(imageData),
                        "status" to "done",
                    )
                    activity.editTodoItem(uploadKey, data, ImageAttachedCallback(activity, message, 0))
                } else if (map["upload_url"] is String) {
                    val uploadUrl = (map["upload_url"] as? String) ?: return
                    // The whole file is read into memory with readBytes before the upload starts.
                    NetworkManager.getInstance(context).uploadImageToCloudflareWithUrl(
                        uploadUrl,
                        file.readBytes(),
                        file.name,
                        UploadCompletionCallback(message, activity, uploadKey, context),
                    )
                } else {
                    // This path shows a toast and dismisses the loading dialog.
                    com.belbevia.wwd.MainActivity.Companion.dismissLoadingDialog(activity)
                    Toast.makeText(context, "Failed to upload", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
