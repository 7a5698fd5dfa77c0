/*
 * Tests the photo path of a to-do row: pick a photo from the gallery, upload it, attach it, then
 * delete it, plus a failed upload. The pickPhoto helper walks the whole UI chain: the row's
 * button, the source dialog and its Robolectric looper, the captured picker request and a real PNG
 * answered back. An optional hook runs between writing the file and delivering the result. After
 * that, assertions poll the fake server with TestSession.idleUntil because the upload and the
 * attach finish asynchronously.
 */
package app.todo.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.ui.todolist.Home
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MessageUploaderTest {
    /** The row's photo button, the gallery in the source dialog, then the picker's answer: a photo. */
    private fun pickPhoto(main: MainActivity, title: String, beforeAnswer: () -> Unit = {}) {
        Home.row(main, title).findViewById<View>(R.id.BTN_photo_more).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Runs the dialog's click handler so the picker activity is actually started before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Keeps the started request so that receiveResult can answer with the same intent and so
        // reach the right request code.
        val picker = shadowOf(main).nextStartedActivityForResult
        val photo = File(main.cacheDir, "picked.png")
        // A 40x30 solid red PNG written to the cache, so the upload has real image bytes to send.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Runs after the file exists and before the result is delivered. Anything armed here
        // therefore affects the calls the upload makes, not the earlier dialog steps.
        beforeAnswer()
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    @Test
    fun aPickedPhotoIsUploadedAndAttachedToTheToDoThenDeleted() {
        Home.user("nari")
        Home.addTodo("Run")
        val main = TestSession.main()
        pickPhoto(main, "Run")

        // The row shows it at once; uploaded, it is attached to the to-do, which is done.
        assertEquals(View.VISIBLE, Home.row(main, "Run").findViewById<ImageView>(R.id.Img_done).visibility)
        // Polls until the single server item has a non-empty images list. The safe cast keeps an
        // absent or mistyped field as "not yet".
        TestSession.idleUntil("attached") { (Home.serverItems().single()["images"] as? List<*>)?.isNotEmpty() == true }
        val saved = Home.serverItems().single()
        assertEquals("done", saved["status"])
        val url = ((saved["images"] as List<*>).single() as Map<*, *>)["url"] as String
        // The image id is the path segment right after "/images/". A url of the form
        // …/images/X/rest yields X.
        val imageId = url.substringAfter("/images/").substringBefore("/")
        // The fake server must hold non-empty bytes under that id, which proves the file itself
        // was uploaded and not only the link.
        assertEquals(true, TestSession.server.imageBytes(imageId)?.isNotEmpty())

        // A tap on the photo, then delete: the to-do keeps no image.
        Home.row(main, "Run").findViewById<View>(R.id.Img_done).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        // `?.isEmpty() != false` is true both for an empty list and for a missing images field,
        // since null != false.
        TestSession.idleUntil("photo deleted") { (Home.serverItems().single()["images"] as? List<*>)?.isEmpty() != false }
        assertEquals(View.GONE, Home.row(main, "Run").findViewById<ImageView>(R.id.Img_done).visibility)
    }

    @Test
    fun aFailedUploadKeepsThePhotoOnTheRowMarkedFailed() {
        Home.user("ruda")
        Home.addTodo("Run")
        val main = TestSession.main()
        // The server refuses the next call, the upload's request for an image address.
        pickPhoto(main, "Run") { TestSession.server.endSessionOnce = 500 to 500 }

        // The reload view becoming visible is the signal that the upload has been marked failed.
        TestSession.idleUntil("marked failed") { Home.row(main, "Run").findViewById<View>(R.id.VW_photo_reload).visibility == View.VISIBLE }
        val row = Home.row(main, "Run")
        // Error frame shown, progress hidden, and the photo itself still visible on the row.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), listOf(R.id.FRAME_photo_error, R.id.PRGS_photo, R.id.Img_done).map { row.findViewById<View>(it).visibility })
        // firstOrNull returns null whether images is absent or empty, so either way nothing is
        // attached.
        assertEquals(null, (Home.serverItems().single()["images"] as? List<*>)?.firstOrNull())
    }
}
