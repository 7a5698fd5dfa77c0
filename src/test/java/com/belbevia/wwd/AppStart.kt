package com.belbevia.wwd

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.manager.TodoItem
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.server.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The start command (README), not a test of the normal run (its name matches no test pattern):
 * starts the app as its launcher would (WWDApplication, then the launcher intent's MainActivity, and
 * the login flow it opens when there is no session) against the stand-in server, prints the texts
 * the first screen shows and writes it as target/start-<user>.png. `-Dstart.user=signed-in` first
 * signs a user in through the stand-in's phone verification and completes their profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun signIn() {
        val net = TestSession.net
        // A fixed number rather than newNumber(), so every signed-in start uses the same phone
        // number.
        TestSession.signIn("+821012345678")
        // The profile photo step: a plain teal picture uploaded to the stand-in's image host.
        val picture = ByteArrayOutputStream().also { out ->
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2EC4B6.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, out)
        }.toByteArray()
        // Two steps: ask for an upload URL for the file name, then send the bytes there; the
        // second answer becomes the picture URL.
        val target = ok { net.getUploadCloudflareUrl("me.png", it) } as Map<*, *>
        val photo = ok { net.uploadImageToCloudflareWithUrl(target["upload_url"] as String, picture, "me.png", it) }
        ok {
            net.updateMe(mapOf("username" to "dana", "email" to "dana@example.org", "agree" to 1,
                "profile" to mapOf("picture" to mapOf("url" to photo))), true, it)
        }
        // Both due dates come from one instant, so the local and UTC day cannot straddle midnight
        // apart.
        val now = Date()
        ok { net.addTodoItem(TodoItem(mutableMapOf("title" to "Morning run", "theme" to "theme1", "status" to "todo", "private" to false,
            "priority" to 0, "duedate" to DateUtils.getDueDate(now).toInt(), "duedateutc" to DateUtils.getUtcDueDate(now).toInt())), it) }
    }

    private fun texts(view: View, out: MutableList<String>) {
        // Only what is on screen: a row's swipe menu, laid out beyond the right edge, is left out.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    @Test
    fun start() {
        val server = StandInServer.shared
        val user = System.getProperty("start.user", "new")
        if (user == "signed-in") signIn()
        // The manifest's launcher activity; the !! fails the start if none is declared.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var screen: Activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // With no session MainActivity only records starting login; the login screen is built from
        // that intent and becomes the screen shown.
        shadowOf(screen).nextStartedActivityForResult?.let { screen = Robolectric.buildActivity(LoginActivity::class.java, it.intent).setup().get() }
        // The first screen's network answers, images and animations settle.
        repeat(300) { shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS); Thread.sleep(5) }

        val root = screen.window.decorView
        val shown = mutableListOf<String>()
        texts(root, shown)
        // Prints the fragments one level deep, e.g. "MainActivity, A > B", where B is a child of
        // A.
        println("Started as a ${user} user against ${server.url}: ${screen.javaClass.simpleName}, " +
            (screen as? FragmentActivity)?.supportFragmentManager?.fragments?.joinToString { f ->
                f.javaClass.simpleName + f.childFragmentManager.fragments.joinToString("") { " > " + it.javaClass.simpleName } })
        shown.forEach { println("  text: $it") }
        // wwd.build.dir overrides the folder; the default "target" is relative to the working
        // directory.
        val png = File(System.getProperty("wwd.build.dir", "target"), "start-$user.png")
        // The qualifiers give a 360x640 dp display at xhdpi, 2 px per dp, so the picture is at
        // most 720x1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screen: ${png.absolutePath} (${root.width}x${root.height})")
    }
}
