package app.friends

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.server.StandInServer
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import utils.FragmentUtils
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.atomic.AtomicInteger

/** The stand-in server, the app signed in against it, other users seeded over plain HTTP, and a phone book. */
object Friends {
    /**
     * Starts at 10000000, so "010" and the next number make eleven digits, each new one different
     * within the run.
     */
    private val numbers = AtomicInteger(10000000)
    private val gson = Gson()
    private val http = HttpClient.newHttpClient()

    /** The server, matching contacts by the app's own phone-number hash. */
    val server: StandInServer
        get() = StandInServer.shared.also { it.phoneHash = { phone -> FragmentUtils.hash(phone) } }

    /** A phone number no user of this run has. */
    fun newNumber(): String = "010" + numbers.incrementAndGet()

    /** Signs the app in with a new number through its own sign-in calls (TestSession) and names the user; gives the user id. */
    fun signIn(name: String, number: String = newNumber()): String {
        // Touching server sets the hash before the app signs in.
        server
        val id = TestSession.signIn(number)
        call("PUT", "/users/$id", token, mapOf("username" to name))
        // Reloads me, so the app holds the new name.
        TestSession.call { TestSession.net.getMe(it) }
        return id
    }

    /** Another user, signed up over HTTP: (id, token). */
    fun user(name: String, number: String = newNumber()): Pair<String, String> {
        call("POST", "/auth/phone_number", null, mapOf("number" to number, "timestamp" to 1, "hash" to "-"))
        @Suppress("UNCHECKED_CAST")
        val data = call("POST", "/auth/verify", null, mapOf("number" to number, "code" to server.codeFor(number))) as Map<String, Any?>
        val id = data["id"] as String
        val token = data["access_token"] as String
        call("PUT", "/users/$id", token, mapOf("username" to name))
        return id to token
    }

    /** The app user's access token. */
    val token: String get() = DataManager.getInstance(RuntimeEnvironment.getApplication()).getAccessToken()!!

    /** One API call to the server; gives the reply's data. */
    fun call(method: String, path: String, token: String?, body: Map<String, Any?>? = null): Any? {
        // Every path goes under the server's url followed by /5.
        val request = HttpRequest.newBuilder(URI.create(server.url + "/5" + path))
            .method(method, body?.let { HttpRequest.BodyPublishers.ofString(gson.toJson(it)) } ?: HttpRequest.BodyPublishers.noBody())
            .header("Content-Type", "application/json")
        token?.let { request.header("Authorization", "Bearer $it") }
        val text = http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body()
        val reply = gson.fromJson(text, Map::class.java)
        // Any reply without success true fails the test with the method, path and raw reply.
        check(reply["success"] == true) { "$method $path: $text" }
        return reply["data"]
    }

    /** The phone book the contacts screen reads: rows of (contact id, name, number). */
    val phoneBook = mutableListOf<Triple<String, String, String>>()

    fun installPhoneBook(vararg rows: Triple<String, String, String>) {
        phoneBook.clear()
        phoneBook.addAll(rows)
        // Registered under the contacts authority; rows are read at each query, so later changes
        // to phoneBook show.
        Robolectric.setupContentProvider(PhoneBookProvider::class.java, ContactsContract.AUTHORITY)
    }
}

/** ContactsContract's phone rows, served from [Friends.phoneBook]. */
class PhoneBookProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // Rows of contact id, name, the number as data1, and photo_uri always null; projection,
        // selection and sort are ignored.
        val cursor = MatrixCursor(arrayOf("contact_id", "display_name", "data1", "photo_uri"))
        Friends.phoneBook.forEach { (id, name, number) -> cursor.addRow(arrayOf(id, name, number, null)) }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
