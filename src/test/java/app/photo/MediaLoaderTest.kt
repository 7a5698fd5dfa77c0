/*
 * Checks that MediaLoader reads the image store through a ContentResolver and turns each returned
 * _id into a content uri under the external images collection, keeping the cursor's order. It also
 * checks that the query asks for date_added descending. The test provider returns fixed ids and
 * records the sort it was asked for.
 */
package app.photo

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaLoaderTest {
    /** The device's image store: three images, handed out in the order asked for. */
    class Images : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
            // A static field, so it holds the latest query's sort order across instances for the
            // test to read.
            lastSort = sortOrder
            // The ids come out 30, 20, 10 whatever sort was asked, so the result's order shows
            // MediaLoader keeps the cursor's order.
            return MatrixCursor(arrayOf("_id")).apply { listOf(30L, 20L, 10L).forEach { addRow(arrayOf(it)) } }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        companion object { var lastSort: String? = null }
    }

    @Test
    fun listsTheDevicesImagesNewestFirstAsContentUris() {
        Robolectric.setupContentProvider(Images::class.java, "media")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        @Suppress("UNCHECKED_CAST")
        val items = (MediaLoader(resolver, null) as Function2<Any?, Any?, Any?>).invoke(null, null) as List<MediaItem>

        val images = MediaStore.Images.Media.getContentUri("external")
        // Each expected item is the images uri with its id appended, for example …/images/media/30
        // first.
        assertEquals(listOf(30L, 20L, 10L).map { MediaItem(Uri.withAppendedPath(images, it.toString())) }, items)
        assertEquals("date_added DESC", Images.lastSort)
    }
}
