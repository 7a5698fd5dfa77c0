package app.comments

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.server.StandInServer
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A user signed in on the stand-in server, and the waits the feeds tests share. */
class FeedsSession(name: String = "feeder${++numbers}") {
    companion object {
        private var numbers = 0

        // 2024-06-10 (UTC), the day of the to-dos the tests add.
        const val DAY_START = 1717977600
        const val DAY_END = DAY_START + 86399

        /** Runs the main looper until [done] holds (the network answers on background threads). */
        fun waitUntil(seconds: Int = 20, done: () -> Boolean) {
            val until = System.currentTimeMillis() + seconds * 1000L
            while (!done()) {
                shadowOf(Looper.getMainLooper()).idle()
                check(System.currentTimeMillis() < until) { "timed out" }
                Thread.sleep(5)
            }
        }

        /** Shows [fragment] over the content of a new activity of class [host]. */
        fun <T : FragmentActivity> host(fragment: Fragment, host: Class<T>): T {
            val activity = Robolectric.buildActivity(host).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }
    }

    val context = RuntimeEnvironment.getApplication()
    val net: NetworkManager
    val userId: String

    init {
        val server = StandInServer.shared
        server.url
        net = NetworkManager.getInstance(context)
        val number = "+8210%08d".format(70000000 + numbers)
        ok { net.requestVerifyNumber(number, "KR", it) }
        ok { net.verifyCode(number, server.codeFor(number)!!, "KR", it) }
        ok { net.updateMe(mapOf("username" to name), true, it) }
        userId = DataManager.getInstance(context).me!!.userId!!
    }

    fun call(block: ((ResponseData?, Throwable?) -> Unit) -> Unit): Pair<ResponseData?, Throwable?> {
        val done = CountDownLatch(1)
        var result: Pair<ResponseData?, Throwable?> = null to null
        block { d, e -> result = d to e; done.countDown() }
        waitUntil { done.await(1, TimeUnit.MILLISECONDS) }
        return result
    }

    fun ok(block: ((ResponseData?, Throwable?) -> Unit) -> Unit): Any? {
        val (d, e) = call(block)
        assertNull(e?.toString(), e)
        return d?.data
    }

    /** Adds a to-do of theme1 on the test day and returns it as the server keeps it. */
    @Suppress("UNCHECKED_CAST")
    fun addTodo(title: String, status: String = "todo"): TodoItem {
        val item = TodoItem(mutableMapOf("id" to "$DAY_START", "local_id" to "${Date().time}", "title" to title, "theme" to "theme1",
            "private" to false, "status" to status, "duedateutc" to DAY_START + 3600, "fs" to DAY_START, "fe" to DAY_END))
        val id = (ok { net.addTodoItem(item, it) } as Map<String, Any?>)["id"] as String
        return todo(id)
    }

    @Suppress("UNCHECKED_CAST")
    fun todo(id: String) = TodoItem((ok { net.getTodoItem(id, mapOf("status" to "done,todo"), it) } as Map<String, Any?>).toMutableMap())
}
