package com.belbevia.wwd

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.RetrofitClient
import com.belbevia.wwd.manager.Me
import com.belbevia.wwd.server.StandInServer
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

/**
 * The tests' session on the stand-in server (StandInServer.shared): waits on the main looper for the
 * server's answers, calls that wait for them, and users signed in through the app's own calls (code
 * request, the SMS code the server sent, verify).
 */
object TestSession {
    /**
     * Shared by newNumber and user's default name.
     */
    private var numbers = 0
    /** Every use points the app's clients at the server (it sets wwd.server). */
    val server: StandInServer get() = StandInServer.shared
    val context: Application get() = RuntimeEnvironment.getApplication()
    /** The app's network manager; the server is touched first, so a client it builds reaches the server. */
    val net: NetworkManager get() = server.let { NetworkManager.getInstance(context) }
    val data: DataManager get() = DataManager.getInstance(context)
    /** The signed-in user. */
    val me: Me get() = data.me!!

    /** A phone number no user of this run has. */
    fun newNumber(): String = "+8210%08d".format(40000000 + ++numbers)

    /** Runs the main looper until [done] holds (the server's answers are posted to it). */
    fun idleUntil(what: String = "answer", seconds: Int = 20, done: () -> Boolean) {
        // The deadline is wall time; the failure names what was awaited and the server's last five
        // requests.
        val until = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            // idle() runs only what is due now; the looper clock is not advanced, so delayed posts
            // wait.
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < until) { "no $what; the server saw ${server.requests.takeLast(5)}" }
            // Real sleep lets OkHttp's threads make progress between idles.
            Thread.sleep(5)
        }
    }

    /** Runs the main looper until no server call of the app is in flight and no answer waits to be handled. */
    fun settle() = idleUntil("calls in flight") {
        (calls()?.runningCallsCount() ?: 0) == 0 && shadowOf(Looper.getMainLooper()).isIdle
    }

    /** The dispatcher of the app's OkHttp client (RetrofitClient's), or null while the app has made no call. */
    fun calls(): Dispatcher? {
        // Read by reflection; isInitialized keeps this check from creating the client.
        val client = RetrofitClient::class.java.getDeclaredField("clientLazy").apply { isAccessible = true }.get(null) as Lazy<*>
        return if (client.isInitialized()) (client.value as OkHttpClient).dispatcher else null
    }

    /** Runs [block], then the main looper for [ms] more; gives what background threads threw meanwhile. */
    fun backgroundCrashes(ms: Long, block: () -> Unit): List<Throwable> {
        val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Replaced only while the block runs; finally restores it even if the block throws.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            block()
            val until = System.currentTimeMillis() + ms
            // The looper keeps running for ms of wall time, so crashes from answers handled
            // meanwhile are caught too.
            idleUntil { System.currentTimeMillis() > until }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        return crashes.toList()
    }

    /** Runs [block] with a callback and waits for its answer: (data, error). */
    fun call(block: ((ResponseData?, Throwable?) -> Unit) -> Unit): Pair<ResponseData?, Throwable?> {
        val answer = AtomicReference<Pair<ResponseData?, Throwable?>>()
        // The callback may run on another thread; null means no answer yet.
        block { d, e -> answer.set(d to e) }
        idleUntil { answer.get() != null }
        return answer.get()
    }

    /** As [call], and the answer is no error; gives the answer's data. */
    fun ok(block: ((ResponseData?, Throwable?) -> Unit) -> Unit): Any? {
        val (d, e) = call(block)
        // Fails with the error's text as the message.
        assertNull(e?.toString(), e)
        return d?.data
    }

    /** Signs [number] in through the app (code request, the SMS code, verify); gives the user id. */
    fun signIn(number: String = newNumber()): String {
        ok { net.requestVerifyNumber(number, "KR", it) }
        ok { net.verifyCode(number, server.codeFor(number)!!, "KR", it) }
        return me.userId!!
    }

    /** Signs a new user in with this name and the profile onboarding leaves (so MainActivity keeps them at home); gives the number. */
    fun user(name: String = "user${numbers + 1}", number: String = newNumber()): String {
        signIn(number)
        ok {
            net.updateMe(mapOf("username" to name, "email" to "$name@example.org", "agree" to 1,
                "profile" to mapOf("picture" to mapOf("url" to "https://cdn.example/$name.jpg"))), true, it)
        }
        return number
    }

    /** MainActivity as the launcher starts it, once its home tab is shown. */
    fun main(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java)).setup().get()
        // Waits until the nav host shows a tab, not only until the activity is set up.
        idleUntil("home") { tabs(main).fragments.isNotEmpty() }
        return main
    }

    /** The fragment manager of MainActivity's tabs (the nav host's). */
    fun tabs(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager
}
