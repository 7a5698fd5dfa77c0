package app.todo.ui

import android.content.Context
import android.graphics.Bitmap
import app.wwd.callbacks.UploadCompletionCallback
import com.belbevia.wwd.manager.ImageProgressManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ToastMessage
import java.io.File
import java.io.FileOutputStream

/**
 * Uploads a row's done photo: the bitmap is kept as a local file the row shows (with a spinner)
 * while the upload runs; the image host's address comes from the server, and the uploaded
 * image is attached to the to-do with the toast message (UploadCompletionCallback).
 */
suspend fun imageUploadJob(context: Context, image: Bitmap, todoId: String, uploader: MessageUploader, message: ToastMessage) {
    // The id and the current time in the name keep a second photo for the same to-do from
    // overwriting the first.
    val file = File(context.cacheDir, "todo-$todoId-${System.currentTimeMillis()}.jpg")
    // use closes the stream before the path is recorded and read again for the upload; JPEG
    // quality is 90.
    FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    // The local path is stored under "progress" before the network call, so the row can show the
    // photo with a spinner at once.
    ImageProgressManager.setUploaded(context, todoId, "progress", file.path)
    MessageUploader.refreshItemById(uploader, todoId)
    val completion = UploadCompletionCallback(message, uploader, context, todoId)
    NetworkManager.getInstance(context).getUploadCloudflareUrl(file.name) { response, error ->
        val data = response?.data as? Map<*, *>
        // A ready "url" needs no upload; otherwise "upload_url" gives the address to send the
        // bytes to.
        val url = data?.get("url") as? String
        val uploadUrl = data?.get("upload_url") as? String
        when {
            error == null && url != null -> completion.onUploaded(url, true)
            error == null && uploadUrl != null ->
                NetworkManager.getInstance(context).uploadImageToCloudflareWithUrl(uploadUrl, file.readBytes(), file.name, completion)
            else -> completion.onUploaded(null, false)
        }
    }
}
