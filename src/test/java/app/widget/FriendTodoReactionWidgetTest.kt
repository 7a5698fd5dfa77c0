/*
 * Builds a friendship on the fake server, then checks the friend reaction widget as the second
 * user sees it. The first user gets a name, an uploaded avatar and a done, public to-do with an
 * uploaded photo due today. A request and its acceptance then link the two accounts. The test
 * signs in as the second user, creates the widget through ShadowAppWidgetManager and checks the
 * loading state. It waits for the photo bitmap, then checks the texts and the intents of both
 * tappable parts.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.TestSession.net
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.TestSession.signIn
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.widgets.FriendTodoReactionWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** The friend reaction widget: loading, then a friend's latest done photo; the reaction and the photo open the app. */
@RunWith(RobolectricTestRunner::class)
class FriendTodoReactionWidgetTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Asks for an upload target, sends the PNG from the source tree, and returns the server's
     * answer as a string. That string is used both as the avatar url and as the to-do's image url.
     * The file path is relative to the working directory of the test run.
     */
    private fun upload(): String {
        val target = ok { net.getUploadCloudflareUrl("a.png", it) } as Map<*, *>
        val png = File("src/main/res/drawable/vector_done.png").readBytes()
        return ok { net.uploadImageToCloudflareWithUrl(target["upload_url"] as String, png, "a.png", it) } as String
    }

    @Test
    fun showsAFriendsDonePhotoAndItsTapsOpenTheApp() {
        val bob = "+821077756789"
        val bobId = signIn(bob)
        ok { net.updateMe(mapOf("username" to "bob", "profile.picture.url" to upload()), true, it) }
        // One hour before the end of today's UTC day, so the due date stays inside today.
        val due = DateUtils.utcDayEnd(Date()).toInt() - 3600
        // Public, done and carrying an image, which is what the widget is expected to pick up; the
        // returned id is kept for the reaction intent.
        val ranId = (ok { net.addTodoItem(TodoItem(mutableMapOf("local_id" to "ran", "title" to "ran 5k", "theme" to "theme1",
            "private" to false, "status" to "done", "duedateutc" to due, "images" to listOf(mapOf("url" to upload())))), it) } as Map<*, *>)["id"]
        val me = "+821077767890"
        signIn(me)
        // The request is sent while signed in as the second user.
        ok { net.makeFriendRequest(bobId, it) }
        // The request is accepted as its receiver, who must be signed in to see it.
        signIn(bob)
        val request = (ok { net.getFriendRequests(mapOf("limit" to 50), it) } as List<*>).single() as Map<*, *>
        ok { net.modifyFriend(request["id"] as String, "accepted", it) }
        // The widget below loads as this user, so the sign-in must come last.
        signIn(me)

        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(FriendTodoReactionWidget::class.java, R.layout.layout_feed_widget_2)
        val root = widgets.getViewFor(id)
        fun text(viewId: Int) = root.findViewById<TextView>(viewId).text.toString()
        fun visibility(viewId: Int) = root.findViewById<View>(viewId).visibility
        // Loading: the spinner (0x7f0a02d4) shows and the feed's parts wait.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            listOf(visibility(R.id.status_text), visibility(R.id.feed_content), visibility(R.id.txtTitle)))

        // Waits until the done photo has been decoded into a bitmap.
        idleUntil("the photos") { root.findViewById<ImageView>(R.id.imgDone).drawable is BitmapDrawable }
        // The friend's name appears in both name fields, next to the to-do title.
        assertEquals(listOf("bob", "bob", "ran 5k"), listOf(text(R.id.txtFeedName), text(R.id.username), text(R.id.txtTitle)))
        // Once loaded, the status text is hidden and the feed content and reaction area are shown.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(visibility(R.id.status_text), visibility(R.id.feed_content), visibility(R.id.layout_reaction)))

        root.findViewById<View>(R.id.layout_reaction).performClick()
        val reaction = shadowOf(context).nextStartedActivity
        // The reaction intent names the action and the id of the exact to-do shown.
        assertEquals(listOf("reaction", ranId), listOf(reaction.getStringExtra("action"), reaction.getStringExtra("todo_id")))
        root.findViewById<View>(R.id.txtWallPaper).performClick()
        // The other tap opens the app with the "feed" action.
        assertEquals("feed", shadowOf(context).nextStartedActivity.getStringExtra("action"))
    }
}
