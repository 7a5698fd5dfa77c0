/*
 * Checks the friends' to-dos widget for the signed-in user and one chosen friend. The user helper
 * signs in, uploads an avatar and adds public to-dos due today with the given statuses, then
 * returns the DataManager user id. Friendship is made by request and acceptance, and the friend is
 * then chosen through the widget_friends preferences before the widget exists. After both avatars
 * are bitmaps, the test compares each dot's drawable resource with the expected status icons.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.TestSession.net
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.TestSession.signIn
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.widgets.FriendTodosWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** The friends' to-dos widget: the user's and the chosen friends' to-dos of the day as dots, with their avatars. */
@RunWith(RobolectricTestRunner::class)
class FriendTodosWidgetTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Signs in, gives the user an avatar and today's to-dos with these statuses; returns the id. */
    private fun user(number: String, vararg statuses: String): String {
        signIn(number)
        val target = ok { net.getUploadCloudflareUrl("me.png", it) } as Map<*, *>
        val png = File("src/main/res/drawable/vector_done.png").readBytes()
        val link = ok { net.uploadImageToCloudflareWithUrl(target["upload_url"] as String, png, "me.png", it) }
        ok { net.updateMe(mapOf("profile.picture.url" to link), true, it) }
        // One hour before the end of today's UTC day, so the to-dos count as today's.
        val due = DateUtils.utcDayEnd(Date()).toInt() - 3600
        statuses.forEachIndexed { i, status ->
            ok { net.addTodoItem(TodoItem(mutableMapOf("local_id" to "$number$i", "title" to "t$i", "theme" to "theme1",
                "private" to false, "status" to status, "duedateutc" to due)), it) }
        }
        // The id is read from DataManager's current user, which is the one just signed in.
        return DataManager.getInstance(context).me!!.userId!!
    }

    @Test
    fun showsTheDayOfTheUserAndTheChosenFriendWithTheirAvatars() {
        val bob = "+821077778901"
        // The friend has one done to-do and one open one.
        val bobId = user(bob, "done", "todo")
        val me = "+821077789012"
        user(me, "todo")
        // The helper leaves this user signed in, so the request comes from them.
        ok { net.makeFriendRequest(bobId, it) }
        signIn(bob)
        val request = (ok { net.getFriendRequests(mapOf("limit" to 50), it) } as List<*>).single() as Map<*, *>
        ok { net.modifyFriend(request["id"] as String, "accepted", it) }
        signIn(me)

        // The friends the widget shows are chosen in the widget settings.
        context.getSharedPreferences("widget_friends", 0).edit().putStringSet("friend_userids", setOf(bobId)).commit()

        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(FriendTodosWidget::class.java, R.layout.layout_friends_widget)
        val root = widgets.getViewFor(id)
        // Looks up the four dot views by name, prefix plus 1..4, and returns the resource id each
        // drawable was made from.
        fun dots(prefix: String) = (1..4).map {
            shadowOf(root.findViewById<ImageView>(context.resources.getIdentifier("$prefix$it", "id", context.packageName)).drawable).createdFromResId
        }
        fun loaded(viewId: Int) = root.findViewById<ImageView>(viewId).drawable is BitmapDrawable
        fun visibility(viewId: Int) = root.findViewById<View>(viewId).visibility
        // Both the user's and the friend's avatars must be decoded before the dots are checked.
        idleUntil("the avatars") { loaded(R.id.mainImageView) && loaded(R.id.profile_friend1) }

        // One friend: the second row is left out and shows the add icon.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.GONE),
            listOf(visibility(R.id.day1Section), visibility(R.id.day2Section), visibility(R.id.textViewAddFriend)))
        assertEquals(R.drawable.tab_add, shadowOf(root.findViewById<ImageView>(R.id.imageView2).drawable).createdFromResId)
        // Status icons in the order done, open, no to-do.
        val (done, open, none) = listOf(R.drawable.vector_check_blue, R.drawable.vector_circle_white, R.drawable.vector_check_empty)
        // One open to-do fills the first dot, and the remaining three show the empty icon.
        assertEquals(listOf(open, none, none, none), dots("my_todo"))
        // The friend's done and open to-dos fill the first two dots, in that order.
        assertEquals(listOf(done, open, none, none), dots("friend1_todo"))
        assertEquals(View.GONE, root.findViewById<View>(R.id.progressBar).visibility)
    }
}
