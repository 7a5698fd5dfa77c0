package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/** The friends' to-dos widget's rows: one dot per to-do of the day, and the avatars loaded into them. */
@RunWith(RobolectricTestRunner::class)
class FriendTodoWidgetUpdaterTest {
    /** A widget host for the layout alone: the test draws it through FriendTodoWidgetUpdater. */
    class Host : AppWidgetProvider()

    private val server = StandInServer.shared
    private val context = RuntimeEnvironment.getApplication()
    private val net = NetworkManager.getInstance(context)

    private fun waitFor(what: String, until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!until()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(5)
        }
    }

    private fun ok(block: ((ResponseData?, Throwable?) -> Unit) -> Unit): Any? {
        val answer = AtomicReference<Pair<ResponseData?, Throwable?>>()
        block { d, e -> answer.set(d to e) }
        waitFor("the server") { answer.get() != null }
        assertNull(answer.get().second)
        return answer.get().first?.data
    }

    private fun signIn(number: String) {
        ok { net.requestVerifyNumber(number, "KR", it) }
        ok { net.verifyCode(number, server.codeFor(number)!!, "KR", it) }
    }

    /** Signs in, gives the user an avatar and today's to-dos with these statuses; returns the id. */
    private fun user(number: String, vararg statuses: String): String {
        signIn(number)
        val target = ok { net.getUploadCloudflareUrl("me.png", it) } as Map<*, *>
        val png = File("src/main/res/drawable/vector_done.png").readBytes()
        val link = ok { net.uploadImageToCloudflareWithUrl(target["upload_url"] as String, png, "me.png", it) }
        ok { net.updateMe(mapOf("profile.picture.url" to link), true, it) }
        val due = DateUtils.utcDayEnd(Date()).toInt() - 3600
        statuses.forEachIndexed { i, status ->
            ok { net.addTodoItem(TodoItem(mutableMapOf("local_id" to "$number$i", "title" to "t$i", "theme" to "theme1",
                "private" to false, "status" to status, "duedateutc" to due)), it) }
        }
        return DataManager.getInstance(context).me!!.userId!!
    }

    @Test
    fun dotsShowEachOnesDayAndTheAvatarsLoad() {
        val bob = "+821077723456"
        val bobId = user(bob, "done", "todo")
        val me = "+821077734567"
        val meId = user(me, "todo")
        ok { net.makeFriendRequest(bobId, it) }
        signIn(bob)
        val request = (ok { net.getFriendRequests(mapOf("limit" to 50), it) } as List<*>).single() as Map<*, *>
        ok { net.modifyFriend(request["id"] as String, "accepted", it) }
        signIn(me)

        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(Host::class.java, R.layout.layout_friends_widget)
        val root = widgets.getViewFor(id)
        fun dots(prefix: String) = (1..4).map {
            shadowOf(root.findViewById<ImageView>(context.resources.getIdentifier("$prefix$it", "id", context.packageName)).drawable).createdFromResId
        }
        fun loaded(viewId: Int) = root.findViewById<ImageView>(viewId).drawable is BitmapDrawable

        // As FriendsWidgetRenderer asks: the user's id first, then the friends', for today.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val views = RemoteViews(context.packageName, R.layout.layout_friends_widget)
        val manager = AppWidgetManager.getInstance(context)
        net.getTodoStatsDailyUserIds("$meId,$bobId", today, today,
            FriendTodoWidgetUpdater(views, meId, context, setOf(bobId), manager, id))
        waitFor("the avatars") { loaded(R.id.mainImageView) && loaded(R.id.profile_friend1) }

        val (done, open, none) = listOf(R.drawable.vector_check_blue, R.drawable.vector_circle_white, R.drawable.vector_check_empty)
        assertEquals(listOf(open, none, none, none), dots("my_todo"))
        assertEquals(listOf(done, open, none, none), dots("friend1_todo"))
        assertEquals(View.GONE, root.findViewById<View>(R.id.progressBar).visibility)
    }
}
