package app.settings

import android.content.Context
import android.content.Intent
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import org.robolectric.Robolectric
import android.os.Looper
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.server.StandInServer
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A user signed in to the stand-in server through the app, for the settings-area screen tests. */
object SignedIn {
    private var numbers = 0
    val context: Context get() = RuntimeEnvironment.getApplication()
    val net get() = NetworkManager.getInstance(context)

    fun idleUntil(what: String = "answer", done: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < until) { "no $what" }
            Thread.sleep(5)
        }
    }

    fun ok(block: ((ResponseData?, Throwable?) -> Unit) -> Unit): Any? {
        val done = CountDownLatch(1)
        var result: Pair<ResponseData?, Throwable?> = null to null
        block { d, e -> result = d to e; done.countDown() }
        idleUntil { done.await(5, TimeUnit.MILLISECONDS) }
        assertNull(result.second?.toString(), result.second)
        return result.first?.data
    }

    /** Signs a new user in (code request, SMS code, verify) with this name; returns the number. */
    fun user(name: String = "user${numbers + 1}", number: String = "+8210%08d".format(40000000 + ++numbers)): String {
        StandInServer.shared.url
        ok { net.requestVerifyNumber(number, "KR", it) }
        ok { net.verifyCode(number, StandInServer.shared.codeFor(number)!!, "KR", it) }
        // The profile as onboarding leaves it, so MainActivity keeps the user at home.
        ok {
            net.updateMe(mapOf("username" to name, "email" to "$name@example.org", "agree" to 1,
                "profile" to mapOf("picture" to mapOf("url" to "https://cdn.example/$name.jpg"))), true, it)
        }
        return number
    }

    val me get() = DataManager.getInstance(context).me!!

    /** MainActivity as the launcher starts it, for the screens that need it as their host. */
    fun main(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java)).setup().get()
        idleUntil("home") { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.isNotEmpty() }
        return main
    }
}
