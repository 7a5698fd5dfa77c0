/*
 * Exercises the recap screens: RecapFragment opened from the feeds toolbar, the
 * RecapSelectorFragment picker, CreateRecapFragment building the video, and RecapFragment's share,
 * story and save buttons. Each test signs a user in with FeedsSession and hosts a FeedsFragment or
 * RecapFragment with FeedsSession.host. Further screens are shown with
 * utils.FragmentUtils.showFragment. The cards come from done, which builds done to-dos of theme1
 * on the test day, each with one image. GraphicsMode NATIVE lets the tests draw and compress real
 * bitmaps.
 */
package app.comments

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.TodoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The recap: pick three done cards or more, build the video, watch, share, post as a story, save. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecapTest {

    /**
     * The id is built from the title, so titles must differ; with no photo, the image url points
     * at a local address instead of a file.
     */
    private fun done(title: String, photo: String?) = TodoItem(mutableMapOf("id" to "id-$title", "title" to title, "theme" to "theme1",
        "status" to "done", "duedateutc" to FeedsSession.DAY_START + 3600,
        "images" to listOf(mapOf("url" to (photo ?: "http://127.0.0.1:9/none.jpg")))))

    /**
     * The screen added most recently is the last fragment in the manager's list.
     */
    private fun top(activity: FragmentActivity) = activity.supportFragmentManager.fragments.last()

    @Test
    fun threeDoneCardsOpenTheRecapAndItsPickerNeedsThreePicks() {
        FeedsSession()
        val feeds = FeedsFragment().apply { todoItems = mutableListOf(done("run", null), done("read", null), done("cook", null)) }
        val activity = FeedsSession.host(feeds, FragmentActivity::class.java)
        val recapButton = feeds.binding!!.toolbarView
        // With three done cards the toolbar button is selected, and tapping it opens a
        // RecapFragment that holds all three.
        assertTrue(recapButton.isSelected)
        recapButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, (top(activity) as RecapFragment).allItems.size)

        val selector = RecapSelectorFragment().apply { allItems = feeds.items.toMutableList<Any>() }
        utils.FragmentUtils.showFragment(activity.supportFragmentManager, selector, "RecapSelector", true)
        shadowOf(Looper.getMainLooper()).idle()
        val grid = selector.binding!!.recyclerView
        val confirm = selector.binding!!.confirmButton
        // Confirm stays disabled through the first two picks and turns on with the third;
        // unpicking the middle card turns it off again, and a tap on the selected strip clears
        // every pick.
        for (position in 0..2) {
            assertFalse(confirm.isEnabled)
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        assertTrue(confirm.isEnabled)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertFalse(confirm.isEnabled)
        selector.binding!!.selectedLayout.performClick()
        assertTrue(selector.selectedItems.isEmpty())
    }

    @Test
    fun theRecapVideoIsBuiltFromOneFramePerCard() {
        FeedsSession()
        val screen = CreateRecapFragment()
        val activity = FeedsSession.host(FeedsFragment().apply { todoItems = mutableListOf(done("run", null)) }, FragmentActivity::class.java)
        // A 60 by 80 PNG written to the cache gives the first card a real photo, while the other
        // two cards use the local url.
        val photo = File(activity.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        var video: Any? = null
        screen.todoItems = mutableListOf<Any>(done("run", photo.toURI().toString()), done("read", null), done("cook", null))
        // onComplete receives the video file; after it has one, the screen is no longer added.
        screen.onComplete = { file: Any? -> video = file }
        utils.FragmentUtils.showFragment(activity.supportFragmentManager, screen, "CreateRecap", true)
        // The stand-in encodes with jcodec in pure Java: it takes a while.
        idleUntil(seconds = 180) { video != null }
        assertTrue((video as File).length() > 0)
        assertFalse(screen.isAdded)
    }

    @Test
    fun aRecapWithNoFrameToDrawEndsWithNoVideoInsteadOfWaiting() {
        FeedsSession()
        val screen = CreateRecapFragment()
        val activity = FeedsSession.host(FeedsFragment().apply { todoItems = mutableListOf(done("run", null)) }, FragmentActivity::class.java)
        var ended = false
        // Three items of a theme that does not exist and with no images, so no frame can be drawn;
        // the build must still end and pass null to onComplete.
        screen.todoItems = (1..3).map { TodoItem(mutableMapOf("id" to "x$it", "title" to "t$it", "theme" to "no-such-theme")) }.toMutableList<Any>()
        screen.onComplete = { file: Any? -> ended = file == null }
        utils.FragmentUtils.showFragment(activity.supportFragmentManager, screen, "CreateRecap", true)
        idleUntil { ended }
        assertFalse(screen.isAdded)
    }

    @Test
    fun theRecapIsSharedPostedAsAStoryWithItsMissionAndSaved() {
        FeedsSession()
        val fragment = RecapFragment().apply { title = "6월 2주차" }
        val activity = FeedsSession.host(fragment, FragmentActivity::class.java)
        // The video file is set after hosting and holds 64 bytes; the share, story and save
        // buttons below act on it.
        fragment.videoFile = File(activity.cacheDir, "output.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }

        // The action button starts a chooser whose wrapped intent shares the file as video/mp4
        // with a stream uri.
        fragment.binding!!.actionView.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", share.type)
        assertNotNull(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))

        val instagram = ComponentName("com.instagram.android", "com.instagram.android.StoryShareActivity")
        // The story-share activity is registered only after the chooser, with a video/mp4 filter,
        // so the back button below resolves to it.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(instagram)
            addIntentFilterForActivity(instagram, IntentFilter("com.instagram.share.ADD_TO_STORY").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("video/mp4")
            })
        }
        fragment.binding!!.backButton.performClick()
        val story = shadowOf(activity).nextStartedActivity
        assertEquals("com.instagram.share.ADD_TO_STORY", story.action)
        assertEquals("video/mp4", story.type)
        // Posting the story also completes the recap_share_ig mission; this shows once the user
        // kept in DataManager has a completed value for it, so it is polled for.
        idleUntil {
            val missions = DataManager.getInstance(activity).me?.data?.get("missions") as? Map<*, *>
            (missions?.get("recap_share_ig") as? Map<*, *>)?.get("completed") != null
        }

        // The save button is found in the activity's view tree, and its toast is read right after
        // the click, without idling.
        activity.findViewById<View>(R.id.recap_save).performClick()
        assertEquals("저장 완료", ShadowToast.getTextOfLatestToast())
    }
}
