/*
 * Checks the photo picker against images served by MediaLoaderTest.Images under the media
 * authority. `open` adds GalleryFragment to a plain AppCompatActivity and idles; the test waits
 * until the adapter holds the images, then lays out the list and clicks a row. The picked photo
 * reaches the callback set on `scope` as a decoded Bitmap, and the fragment is no longer added.
 * When the provider is not set up, the fragment requests the images permission instead.
 */
package app.photo

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun open(): GalleryFragment {
        val gallery = GalleryFragment()
        // The fragment is added over the content view and put on the back stack.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, gallery).addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        return gallery
    }

    @Test
    fun listsTheAllowedPhotosAndHandsThePickedOneOn() {
        Robolectric.setupContentProvider(MediaLoaderTest.Images::class.java, "media")
        val photo = Uri.withAppendedPath(MediaStore.Images.Media.getContentUri("external"), "20")
        // Only id 20's uri serves this 8×6 PNG, so a bitmap of that size proves the second row
        // (ids come as 30, 20, 10) was decoded.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(activity.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(png) }
        var picked: Any? = null
        val gallery = open()
        // Set after open and before any click, to capture what the fragment hands on.
        gallery.scope = { it: Any? -> picked = it }
        TestSession.idleUntil("photos") { gallery.photoAdapter.items.size == 3 }

        val list = activity.findViewById<RecyclerView>(R.id.photo_list)
        // Exact 1080×1920 specs make RecyclerView bind rows, so position 1's view holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(8, 6), (picked as Bitmap).let { listOf(it.width, it.height) })
        assertFalse(gallery.isAdded)
    }

    @Test
    fun withNoPhotoAllowedItAsksForThePhotosPermission() {
        val gallery = open()
        TestSession.idleUntil("permission request") { shadowOf(activity).lastRequestedPermission != null }
        // Only READ_MEDIA_IMAGES is requested, and no photos are listed.
        assertEquals(listOf("android.permission.READ_MEDIA_IMAGES"), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(0, gallery.photoAdapter.items.size)
    }
}
