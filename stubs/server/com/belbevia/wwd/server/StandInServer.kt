// Stand-in for the app's own server: the real API hosts can't be had, so the tests and the
// start command run this small in-memory server instead, over the JDK's HttpServer. It serves every
// path that NetworkManager, ApiService and DataManager call (the /5/... paths of all three hosts, once
// the app's `wwd.server` setting points them here), answers in ResponseData's envelope
// {success, data, error{message, code}, meta}, and computes every answer from its stored state and the
// request. Nothing is kept on disk. Tests: StandInServer().start(0), .url, .stop(); the start command
// runs main().
package com.belbevia.wwd.server

import com.google.gson.GsonBuilder
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters
import java.time.DayOfWeek
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private typealias Doc = MutableMap<String, Any?>

/** An error answer: HTTP status plus the {message, code} that handleApiResponse reads. */
class ApiError(val status: Int, message: String, val code: Int = status) : Exception(message)

class StandInServer {
    private class Call(
        val method: String, val path: String, val query: Map<String, String>, val body: Map<String, Any?>,
        val raw: ByteArray, val contentType: String?, val groups: List<String>, val me: Doc?
    ) {
        fun str(key: String): String? = (body[key] as? String)?.takeIf { it.isNotBlank() }
        fun need(key: String): String = str(key) ?: throw ApiError(400, "$key is required")
        fun int(key: String): Long? = query[key]?.toLongOrNull()
        val user: Doc get() = me!!
        val uid: String get() = me!!["id"] as String
    }

    private class Route(val method: String, val pattern: Regex, val auth: Boolean, val handler: (Call) -> Any?)
    private class Reply(val data: Any?, val meta: Map<String, Any?>?)
    private class Raw(val type: String, val bytes: ByteArray)
    private class Token(val userId: String, var expires: Long)
    private class Code(val code: String, val expires: Long, var attempts: Int = 0)

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()
    private val random = SecureRandom()
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null
    private var seq = 0L
    private val log = ArrayList<String>()

    private val users = LinkedHashMap<String, Doc>()
    private val userByPhone = HashMap<String, String>()
    private val codes = HashMap<String, Code>()
    private val accessTokens = HashMap<String, Token>()
    private val refreshTokens = HashMap<String, String>()
    private val todos = LinkedHashMap<String, Doc>()
    private val repeats = LinkedHashMap<String, Doc>()
    private val friends = LinkedHashMap<String, Doc>()
    private val comments = LinkedHashMap<String, Doc>()
    private val reactions = LinkedHashMap<String, Doc>()
    private val notifications = LinkedHashMap<String, Doc>()
    private val invitations = LinkedHashMap<String, Doc>()
    private val images = LinkedHashMap<String, Doc>()
    private val uploadTokens = HashMap<String, String>()
    private val contacts = HashMap<String, Set<String>>()

    /** Seconds an access token lives. */
    var accessTokenLifetime = 3600L

    /** The hash the app puts on phone numbers before contacts matching (the app's own HMAC, whose key it shares). */
    @Volatile var phoneHash: (String) -> String = { utils.FragmentUtils.hash(it) }

    /** Called with (number, code) whenever a code is issued, as the SMS would deliver it. */
    @Volatile var onCode: ((String, String) -> Unit)? = null

    // region lifecycle and test access
    fun start(port: Int = 0): StandInServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").also { it.isDaemon = true } }
        server.executor = pool
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        executor = pool
        return this
    }

    val url: String get() = "http://127.0.0.1:" + (http ?: error("not started")).address.port

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
    }

    /** The code last issued for this number (raw or E.164), as the SMS would deliver it. */
    fun codeFor(number: String, country: String = "KR"): String? = synchronized(lock) { codes[e164(number, country)]?.code }

    /** The id of the user signed up with this number, if any. */
    fun userIdFor(number: String, country: String = "KR"): String? = synchronized(lock) { userByPhone[e164(number, country)] }

    /**
     * The next call made with an access token is refused as the server does when it ends a session: (status, error
     * code), e.g. (403, 403) signs the app out, (200, 440) in the body asks it to renew its token.
     */
    @Volatile var endSessionOnce: Pair<Int, Int>? = null

    /** Lets every access token issued so far run out, so the next call gets 401. */
    fun expireAccessTokens() = synchronized(lock) { accessTokens.values.forEach { it.expires = 0 } }

    /** "METHOD /path" of every request served, in order. */
    val requests: List<String> get() = synchronized(lock) { log.toList() }

    /** The bytes uploaded for an image id, or null. */
    fun imageBytes(id: String): ByteArray? = synchronized(lock) { images[id]?.get("_bytes") as? ByteArray }
    // endregion

    // region plumbing
    private val routes = ArrayList<Route>()
    private fun on(method: String, path: String, auth: Boolean = true, handler: (Call) -> Any?) {
        routes.add(Route(method, Regex(path.replace("{}", "([^/]+)")), auth, handler))
    }

    private fun handle(ex: HttpExchange) {
        try {
            val raw = ex.requestBody.readBytes()
            val path = ex.requestURI.path.removePrefix("/5").ifEmpty { "/" }
            val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val contentType = ex.requestHeaders.getFirst("Content-Type")
            val matches = routes.filter { it.pattern.matches(path) }
            val route = matches.firstOrNull { it.method == ex.requestMethod }
                ?: throw ApiError(if (matches.isEmpty()) 404 else 405, "No endpoint ${ex.requestMethod} $path")
            val body: Map<String, Any?> =
                if (raw.isEmpty() || contentType?.startsWith("multipart/") == true) emptyMap()
                else (norm(runCatching { gson.fromJson(String(raw, Charsets.UTF_8), Any::class.java) }.getOrNull()) as? Map<String, Any?>)
                    ?: throw ApiError(400, "The body must be a JSON object")
            val result = synchronized(lock) {
                log.add("${ex.requestMethod} $path")
                val me = if (route.auth) authenticate(ex.requestHeaders.getFirst("Authorization")) else null
                val groups = route.pattern.matchEntire(path)!!.groupValues.drop(1)
                route.handler(Call(ex.requestMethod, path, query, body, raw, contentType, groups, me))
            }
            when (result) {
                is Raw -> send(ex, 200, result.type, result.bytes)
                is Reply -> sendJson(ex, 200, mapOf("success" to true, "data" to result.data, "meta" to result.meta))
                else -> sendJson(ex, 200, mapOf("success" to true, "data" to result))
            }
        } catch (e: java.time.DateTimeException) {
            sendJson(ex, 400, mapOf("success" to false, "error" to mapOf("message" to e.message, "code" to 400)))
        } catch (e: ApiError) {
            sendJson(ex, e.status, mapOf("success" to false, "error" to mapOf("message" to e.message, "code" to e.code)))
        } catch (e: Exception) {
            sendJson(ex, 500, mapOf("success" to false, "error" to mapOf("message" to e.toString(), "code" to 500)))
        }
    }

    private fun sendJson(ex: HttpExchange, status: Int, body: Any) =
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).toByteArray(Charsets.UTF_8))

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun authenticate(header: String?): Doc {
        endSessionOnce?.let { endSessionOnce = null; throw ApiError(it.first, "Session ended", it.second) }
        val token = header?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw ApiError(401, "Missing access token")
        val t = accessTokens[token] ?: throw ApiError(401, "Unknown access token")
        if (t.expires <= now()) throw ApiError(401, "Access token expired")
        return users[t.userId]?.takeIf { it["active"] != false } ?: throw ApiError(401, "Account is not active")
    }

    private fun now() = System.currentTimeMillis() / 1000
    /** Ids sort in creation order (seconds, then a counter), which comment paging relies on. */
    private fun newId() = "%08x%016x".format(now(), ++seq)
    private fun secret(bytes: Int = 24) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** Copies JSON values, turning whole Doubles back into Longs. */
    private fun norm(v: Any?): Any? = when (v) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> m[k.toString()] = norm(x) } }
        is List<*> -> v.mapTo(ArrayList()) { norm(it) }
        is Array<*> -> v.mapTo(ArrayList()) { norm(it) }
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
        else -> v
    }

    /** A copy for the wire: keys starting with "_" are the server's own and stay inside. */
    private fun out(v: Any?): Any? = when (v) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> if (!k.toString().startsWith("_")) m[k.toString()] = out(x) } }
        is List<*> -> v.map { out(it) }
        else -> v
    }

    private fun num(v: Any?): Long? = when (v) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull()
        else -> null
    }

    private fun page(list: List<Doc>, c: Call, limit: Long = 20): List<Doc> {
        val start = (c.int("start") ?: 0L).coerceAtLeast(0).toInt()
        val n = (c.int("limit") ?: limit).coerceIn(0, 1000).toInt()
        return list.drop(start).take(n)
    }

    private fun e164(number: String, country: String): String = try {
        val util = PhoneNumberUtil.getInstance()
        util.format(util.parse(number, country), PhoneNumberUtil.PhoneNumberFormat.E164)
    } catch (e: Exception) {
        (if (number.trim().startsWith("+")) "+" else "") + number.filter { it.isDigit() }
    }

    /** The hashes the app may send for a user's number: of its E.164, international and national forms. */
    private fun phoneHashes(u: Doc): Set<String> {
        val phone = u["_phone"] as? String ?: return emptySet()
        val forms = mutableSetOf(phone)
        try {
            val util = PhoneNumberUtil.getInstance()
            val parsed = util.parse(phone, u["_country"] as? String ?: "KR")
            forms += util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            forms += util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        } catch (_: Exception) {
        }
        return forms.map(phoneHash).toSet()
    }
    // endregion

    // region users, rendering
    private fun userOr404(id: String): Doc = users[id] ?: throw ApiError(404, "User not found")

    private fun relation(a: String, b: String): Doc? = friends.values.lastOrNull {
        ((it["from_userid"] == a && it["to_userid"] == b) || (it["from_userid"] == b && it["to_userid"] == a)) &&
            it["status"] in listOf("requested", "accepted")
    }

    private fun isFriend(a: String, b: String) = relation(a, b)?.get("status") == "accepted"
    private fun friendIds(uid: String) = friends.values.filter { it["status"] == "accepted" && (it["from_userid"] == uid || it["to_userid"] == uid) }
        .map { if (it["from_userid"] == uid) it["to_userid"] as String else it["from_userid"] as String }.distinct()

    /** Another user as the viewer may see them, with their friendship to the viewer. */
    private fun publicUser(u: Doc, viewer: String?): Doc {
        val id = u["id"] as String
        val m = linkedMapOf<String, Any?>(
            "id" to id, "userid" to id, "username" to u["username"], "profile" to out(u["profile"]),
            "active" to (u["active"] != false), "hashed_phone_number" to (u["_phone"] as? String)?.let(phoneHash),
            "stats" to mapOf("friends" to mapOf("accepted" to friendIds(id).size))
        )
        if (viewer != null && viewer != id) relation(viewer, id)?.let { m["friends"] = mapOf("id" to it["id"], "status" to it["status"]) }
        return m
    }

    /** The signed-in user's own record, with stats computed from what is stored. */
    private fun me(u: Doc): Doc {
        val id = u["id"] as String
        val m = out(u) as Doc
        m["hashed_phone_number"] = (u["_phone"] as? String)?.let(phoneHash)
        // The account's sign-in number, as the app's account screen and analytics read it (auth.phone_number).
        m["auth"] = mapOf("phone_number" to u["_phone"], "hashed_phone_number" to m["hashed_phone_number"])
        val mine = todos.values.filter { it["userid"] == id && it["_deleted"] != true }
        val invites = invitations.values.filter { it["userid"] == id }
        m["stats"] = mapOf(
            "friends" to mapOf(
                "accepted" to friendIds(id).size,
                "requested" to friends.values.count { it["to_userid"] == id && it["status"] == "requested" }
            ),
            "invitations" to mapOf("created" to invites.size, "shared" to invites.count { it["shared"] == true }),
            "todos" to mapOf("todo" to mine.count { it["status"] != "done" }, "done" to mine.count { it["status"] == "done" }),
            "streak" to mapOf("done" to streak(mine))
        )
        return m
    }

    /** Consecutive UTC days, up to today or yesterday, on which a to-do was done. */
    private fun streak(mine: List<Doc>): Map<String, Any?> {
        val doneDays = mine.mapNotNull { t -> num(t["completed"])?.takeIf { t["status"] == "done" } }
        val days = doneDays.map { day(it) }.toSet()
        var d = LocalDate.now(ZoneOffset.UTC)
        if (d !in days) d = d.minusDays(1)
        var n = 0
        while (d in days) { n++; d = d.minusDays(1) }
        return mapOf("days" to n, "updated" to (doneDays.maxOrNull() ?: 0L))
    }

    private fun newUser(phone: String, country: String): Doc {
        val id = newId()
        val u = linkedMapOf<String, Any?>(
            "id" to id, "userid" to id, "created" to now(), "active" to true, "country" to country,
            "_phone" to phone, "_country" to country, "_n" to users.size + 1,
            "notifications" to linkedMapOf<String, Any?>("unread" to 0L),
            "settings" to linkedMapOf<String, Any?>("notifications" to linkedMapOf<String, Any?>("enable" to true)),
            "missions" to linkedMapOf<String, Any?>(),
            "themepacks" to mutableListOf<Any?>(mapOf("id" to "pack1", "locked" to false), mapOf("id" to "pack2", "locked" to false)),
            "themes" to mutableListOf<Any?>()
        )
        users[id] = u
        userByPhone[phone] = id
        return u
    }

    private fun tokens(uid: String): Map<String, Any?> {
        val access = secret()
        val refresh = secret()
        accessTokens[access] = Token(uid, now() + accessTokenLifetime)
        refreshTokens[refresh] = uid
        return mapOf("access_token" to access, "refresh_token" to refresh, "expires_in" to accessTokenLifetime, "token_type" to "Bearer")
    }

    /** Sets plain keys, dotted paths ("settings.notifications.enable") and merges nested maps. */
    private fun upsert(target: Doc, changes: Map<String, Any?>) {
        for ((key, value) in changes) {
            val path = key.split('.')
            var node = target
            for (p in path.dropLast(1)) node = (node[p] as? Doc) ?: linkedMapOf<String, Any?>().also { node[p] = it }
            val leaf = path.last()
            val current = node[leaf]
            when {
                value == null -> node.remove(leaf)
                value is Map<*, *> && current is MutableMap<*, *> -> upsert(current as Doc, value as Map<String, Any?>)
                else -> node[leaf] = norm(value)
            }
        }
    }

    private fun notify(to: String, type: String, vararg fields: Pair<String, Any?>) {
        val u = users[to] ?: return
        val id = newId()
        notifications[id] = linkedMapOf<String, Any?>("id" to id, "type" to type, "created" to now(), "_to" to to).also { it.putAll(fields) }
        val box = (u["notifications"] as? Doc) ?: linkedMapOf<String, Any?>().also { u["notifications"] = it }
        box["unread"] = (num(box["unread"]) ?: 0L) + 1
    }

    /** Once a week (Monday to Sunday) has ended, a user who had to-dos in it gets its recap_weekly notification. */
    private fun weeklyRecaps(u: Doc) {
        val sent = notifications.values.filter { it["_to"] == u["id"] && it["type"] == "recap_weekly" }.map { it["_week"] }.toSet()
        val thisWeek = day(now()).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        todos.values.filter { it["userid"] == u["id"] && it["_deleted"] != true }
            .map { day(dueOf(it)).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) }
            .filter { it.isBefore(thisWeek) }.distinct().sorted().map { it.toString() }.filter { it !in sent }
            .forEach { notify(u["id"] as String, "recap_weekly", "_week" to it, "payload" to mapOf("created" to now())) }
    }
    // endregion

    // region todos, rendering
    private fun day(seconds: Long): LocalDate = Instant.ofEpochSecond(seconds).atZone(ZoneOffset.UTC).toLocalDate()
    private fun dueOf(t: Doc): Long = num(t["duedateutc"]) ?: num(t["duedate"]) ?: num(t["created"]) ?: 0

    private fun visible(t: Doc, viewer: String) =
        t["_deleted"] != true && (t["userid"] == viewer || (t["private"] != true && users[t["userid"]]?.get("active") != false))

    private fun todoOr404(id: String, viewer: String): Doc = todos[id]?.takeIf { visible(it, viewer) } ?: throw ApiError(404, "Todo not found")

    private fun todo(t: Doc, viewer: String): Doc {
        val id = t["id"] as String
        val m = out(t) as Doc
        users[t["userid"]]?.let { m["user"] = publicUser(it, viewer) }
        (t["recommended_by"] as? String)?.let { rid -> users[rid]?.let { m["recommended_by"] = publicUser(it, viewer) } }
        val cs = comments.values.filter { it["todo_id"] == id }
        m["comments"] = mapOf("count" to cs.size, "items" to cs.takeLast(3).map { comment(it, viewer) })
        m["reactions"] = reactionsOf(id, viewer)
        return m
    }

    private fun reactionsOf(todoId: String, viewer: String): Doc {
        val rs = reactions.values.filter { it["todo_id"] == todoId }
        val items = rs.groupBy { it["type"] as String }.map { (type, list) ->
            linkedMapOf<String, Any?>(
                "type" to type, "count" to list.size,
                "users" to list.mapNotNull { r -> users[r["userid"]]?.let { publicUser(it, viewer) } },
                "reacted_by_me" to list.firstOrNull { it["userid"] == viewer }?.get("id")
            )
        }
        return linkedMapOf("count" to rs.size, "items" to items)
    }

    private fun comment(c: Doc, viewer: String): Doc = (out(c) as Doc).also { m ->
        users[c["userid"]]?.let { m["user"] = publicUser(it, viewer) }
        (c["comment_reply"] as? String)?.let { rid -> comments[rid]?.let { m["comment_reply"] = comment(it, viewer) } }
    }

    private val todoKeysOfServer = setOf("id", "userid", "created", "user", "comments", "reactions")

    /** Writes the fields the app sends; "done" stamps completed, any other status clears it. */
    private fun writeTodo(t: Doc, data: Map<String, Any?>, owner: Doc) {
        val wasDone = t["status"] == "done"
        data.filterKeys { it !in todoKeysOfServer && !it.startsWith("_") }.forEach { (k, v) -> if (v == null) t.remove(k) else t[k] = norm(v) }
        if (t["status"] == null) t["status"] = "todo"
        if (t["private"] == null) t["private"] = false
        if (t["status"] == "done") { if ((num(t["completed"]) ?: 0L) == 0L) t["completed"] = now() } else t.remove("completed")
        if (data["updated"] == null) t["updated"] = now()
        t.remove("_deleted")
        if (!wasDone && t["status"] == "done" && t["private"] != true) {
            val brief = mapOf("id" to t["id"], "title" to t["title"], "user" to publicUser(owner, null))
            friendIds(owner["id"] as String).forEach { f ->
                notify(f, "friends_todo_done", "todo" to brief, "payload" to mapOf("todo" to t["title"], "username" to owner["username"], "created" to now()))
            }
        }
    }

    private fun addTodo(owner: Doc, data: Map<String, Any?>): Doc {
        if ((data["title"] as? String).isNullOrBlank()) throw ApiError(400, "title is required")
        val wanted = data["id"] as? String
        val id = if (wanted != null && wanted !in todos) wanted else newId()
        val t = linkedMapOf<String, Any?>("id" to id, "userid" to owner["id"], "created" to now())
        todos[id] = t
        writeTodo(t, data, owner)
        return t
    }

    /** Updates a to-do of the owner; an unknown id is created under it (a repeat's day, an undo). */
    private fun putTodo(owner: Doc, id: String, data: Map<String, Any?>): Doc {
        val t = todos[id]
        if (t != null && t["userid"] != owner["id"]) throw ApiError(404, "Todo not found")
        if (t == null) return addTodo(owner, data + ("id" to id))
        writeTodo(t, data, owner)
        return t
    }

    private fun deleteTodo(owner: Doc, id: String): Doc {
        val t = todos[id]?.takeIf { it["userid"] == owner["id"] && it["_deleted"] != true } ?: throw ApiError(404, "Todo not found")
        t["_deleted"] = true
        t["updated"] = now()
        return (todo(t, owner["id"] as String)).also { it["deleted"] = true }
    }

    private fun ownPath(c: Call): Doc {
        if (c.groups[0] != c.uid) throw ApiError(404, "Todo not found")
        return c.user
    }

    private fun parseDay(s: String?, end: Boolean): LocalDate {
        val parts = s?.split('-')?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
        if (parts.size < 2) throw ApiError(400, "Dates are YYYY-MM-DD or YYYY-MM")
        val ym = YearMonth.of(parts[0], parts[1])
        return if (parts.size >= 3) ym.atDay(parts[2]) else if (end) ym.atEndOfMonth() else ym.atDay(1)
    }

    private fun counts(list: List<Doc>) = mapOf("todo" to list.count { it["status"] != "done" }, "done" to list.count { it["status"] == "done" })
    // endregion

    init {
        // region auth
        on("POST", "/auth/phone_number", auth = false) { c ->
            val country = c.str("country") ?: "KR"
            val number = e164(c.need("number"), country)
            if (number.count { it.isDigit() } < 7) throw ApiError(400, "Invalid phone number")
            if (c.body["timestamp"] == null || c.str("hash") == null) throw ApiError(400, "timestamp and hash are required")
            val code = "%06d".format(random.nextInt(1_000_000))
            codes[number] = Code(code, now() + 180)
            onCode?.invoke(number, code)
            mapOf("number" to number, "country" to country, "expires_in" to 180)
        }
        on("POST", "/auth/verify", auth = false) { c ->
            val country = c.str("country") ?: "KR"
            val number = e164(c.need("number"), country)
            val pending = codes[number]
            if (pending == null || pending.expires < now()) throw ApiError(400, "The verification code has expired. Request a new one.")
            if (pending.code != c.str("code")) {
                if (++pending.attempts >= 5) codes.remove(number)
                throw ApiError(400, "The verification code is not correct.")
            }
            codes.remove(number)
            val existing = userByPhone[number]?.let { users[it] }
            val u = existing ?: newUser(number, country)
            c.str("invitation_link")?.let { link -> invitations.values.firstOrNull { it["url"] == link }?.let { befriendByInvitation(u, it) } }
            val data = me(u)
            data.putAll(tokens(u["id"] as String))
            if (existing == null) data["n"] = u["_n"]
            data
        }
        on("POST", "/auth/token", auth = false) { c ->
            if (c.str("grant_type") != "refresh_token") throw ApiError(400, "grant_type must be refresh_token")
            val uid = refreshTokens.remove(c.str("refresh_token") ?: "") ?: throw ApiError(401, "Invalid refresh token")
            if (users[uid]?.get("active") == false) throw ApiError(401, "Account is not active")
            tokens(uid)
        }
        // endregion

        // region users, contacts
        on("GET", "/users/{}") { c -> if (c.groups[0] == c.uid) me(c.user) else publicUser(userOr404(c.groups[0]), c.uid) }
        on("PUT", "/users/{}") { c ->
            if (c.groups[0] != c.uid) throw ApiError(403, "Only your own account can be changed")
            val locked = setOf("id", "userid", "created", "active", "country", "hashed_phone_number", "stats", "missions", "themes", "themepacks")
            upsert(c.user, c.body.filterKeys { k -> k.substringBefore('.').let { it !in locked && !it.startsWith("_") } })
            me(c.user)
        }
        on("PATCH", "/users/{}/deactivate") { c ->
            if (c.groups[0] != c.uid) throw ApiError(403, "Only your own account can be deactivated")
            val u = c.user
            u["active"] = false
            u["deactivated"] = now()
            userByPhone.remove(u["_phone"])
            accessTokens.values.removeIf { it.userId == c.uid }
            refreshTokens.values.removeIf { it == c.uid }
            friends.values.filter { (it["from_userid"] == c.uid || it["to_userid"] == c.uid) && it["status"] in listOf("requested", "accepted") }
                .forEach { it["status"] = "deleted"; it["updated"] = now() }
            mapOf("id" to c.uid, "active" to false, "deactivated" to u["deactivated"])
        }
        on("PUT", "/contacts") { c ->
            val hashes = (c.body["contacts"] as? List<*>)?.filterIsInstance<String>()?.toSet() ?: throw ApiError(400, "contacts is required")
            contacts[c.uid] = hashes
            val joined = users.values.filter { it["id"] != c.uid && it["active"] != false }.mapNotNull { u ->
                phoneHashes(u).firstOrNull { it in hashes }?.let { hit -> publicUser(u, c.uid).also { it["hashed_phone_number"] = hit } }
            }
            mapOf("joined" to joined, "count" to hashes.size, "updated" to (num(c.body["updated"]) ?: now()))
        }
        // endregion

        // region friends
        fun friend(f: Doc, viewer: String): Doc = (out(f) as Doc).also { m ->
            val other = if (f["from_userid"] == viewer) f["to_userid"] else f["from_userid"]
            users[other]?.let { m["user"] = publicUser(it, viewer) }
        }
        on("GET", "/friends/requests") { c ->
            val list = friends.values.filter {
                (it["to_userid"] == c.uid && it["status"] == "requested") ||
                    (it["status"] == "accepted" && (it["from_userid"] == c.uid || it["to_userid"] == c.uid))
            }.sortedByDescending { num(it["updated"]) }
            page(list, c, 50).map { friend(it, c.uid) }
        }
        on("GET", "/friends") { c ->
            val statuses = c.query["status"]?.split(',')?.filter { it.isNotBlank() }
            val list = friends.values.filter {
                (it["from_userid"] == c.uid || it["to_userid"] == c.uid) &&
                    (statuses == null || it["status"] in statuses) &&
                    (c.query["to_userid"] == null || it["to_userid"] == c.query["to_userid"]) &&
                    (c.query["from_userid"] == null || it["from_userid"] == c.query["from_userid"])
            }.sortedByDescending { num(it["updated"]) }
            page(list, c, 50).map { friend(it, c.uid) }
        }
        on("POST", "/friends") { c ->
            c.str("invitation_link")?.let { link ->
                val invitation = invitations.values.firstOrNull { it["url"] == link } ?: throw ApiError(404, "Invitation not found")
                if (invitation["userid"] == c.uid) throw ApiError(400, "This is your own invitation")
                return@on friend(befriendByInvitation(c.user, invitation), c.uid)
            }
            val to = c.str("to_userid") ?: throw ApiError(400, "to_userid or invitation_link is required")
            if (to == c.uid) throw ApiError(400, "You can't befriend yourself")
            if (userOr404(to)["active"] == false) throw ApiError(404, "User not found")
            val existing = relation(c.uid, to)
            val f = when {
                existing == null -> newFriend(c.uid, to, "requested").also {
                    notify(to, "friends_requested", "friend" to mapOf("id" to it["id"], "status" to "requested", "user" to publicUser(c.user, to)),
                        "payload" to mapOf("username" to c.user["username"], "created" to now()))
                }
                // Asking someone who already asked you accepts their request.
                existing["status"] == "requested" && existing["to_userid"] == c.uid -> accept(existing, c.user)
                else -> existing
            }
            friend(f, c.uid)
        }
        on("GET", "/friends/{}") { c ->
            val f = friends[c.groups[0]]?.takeIf { it["from_userid"] == c.uid || it["to_userid"] == c.uid } ?: throw ApiError(404, "Friend not found")
            friend(f, c.uid)
        }
        on("PATCH", "/friends/{}") { c ->
            val f = friends[c.groups[0]]?.takeIf { it["from_userid"] == c.uid || it["to_userid"] == c.uid } ?: throw ApiError(404, "Friend not found")
            val status = c.need("status")
            val incoming = f["to_userid"] == c.uid
            val allowed = when (status) {
                "accepted", "rejected" -> incoming && f["status"] == "requested"
                "canceled" -> !incoming && f["status"] == "requested"
                "deleted" -> f["status"] == "accepted"
                else -> throw ApiError(400, "Unknown status $status")
            }
            if (!allowed) throw ApiError(400, "A ${f["status"]} friend can't be $status")
            if (status == "accepted") accept(f, c.user) else { f["status"] = status; f["updated"] = now() }
            friend(f, c.uid)
        }
        // endregion

        // region todos
        on("POST", "/users/{}/todos") { c -> todo(addTodo(ownPath(c), c.body), c.uid) }
        on("GET", "/users/{}/todos/weekly") { c ->
            val owner = c.groups[0]
            userOr404(owner)
            val ym = YearMonth.of((c.int("year") ?: throw ApiError(400, "year is required")).toInt(), (c.int("month") ?: throw ApiError(400, "month is required")).toInt())
            val limit = (c.int("limit") ?: 100).toInt()
            val mine = todos.values.filter { it["userid"] == owner && visible(it, c.uid) }
            var weekStart = ym.atDay(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val weeks = ArrayList<Doc>()
            var week = 1
            // Up to the current week: later ones have not come yet.
            while (!weekStart.isAfter(ym.atEndOfMonth()) && !weekStart.isAfter(day(now()))) {
                val from = maxOf(weekStart, ym.atDay(1))
                val to = minOf(weekStart.plusDays(6), ym.atEndOfMonth())
                val items = mine.filter { day(dueOf(it)) in from..to }.sortedBy { dueOf(it) }.take(limit)
                weeks.add(linkedMapOf("year" to ym.year, "month" to ym.monthValue, "week" to week++,
                    "from" to from.atStartOfDay(ZoneOffset.UTC).toEpochSecond(), "to" to to.atStartOfDay(ZoneOffset.UTC).toEpochSecond() + 86399,
                    "items" to items.map { todo(it, c.uid) }))
                weekStart = weekStart.plusWeeks(1)
            }
            weeks.reversed()
        }
        on("GET", "/users/{}/todos") { c ->
            val owner = c.groups[0]
            userOr404(owner)
            val statuses = c.query["status"]?.split(',')?.filter { it.isNotBlank() }
            val from = c.int("duedateutc_from")
            val to = c.int("duedateutc_to")
            val list = todos.values.filter {
                it["userid"] == owner && visible(it, c.uid) && (statuses == null || (it["status"] ?: "todo") in statuses) &&
                    (from == null || dueOf(it) >= from) && (to == null || dueOf(it) <= to)
            }.sortedWith(compareBy<Doc>({ dueOf(it) }, { num(it["priority"]) ?: 0L }, { it["id"] as String }))
            Reply(page(list, c, 100).map { todo(it, c.uid) }, mapOf("total" to list.size))
        }
        on("PUT", "/users/{}/todos/{}") { c -> todo(putTodo(ownPath(c), c.groups[1], c.body), c.uid) }
        on("DELETE", "/users/{}/todos/{}") { c -> deleteTodo(ownPath(c), c.groups[1]) }
        on("POST", "/todos/batch") { c ->
            val ops = (c.body["operations"] as? List<*>)?.map { it as? Map<String, Any?> ?: throw ApiError(400, "Each operation is an object") }
                ?: throw ApiError(400, "operations is required")
            ops.forEach { op ->
                when (op["type"]) {
                    "insert" -> if (op["data"] !is Map<*, *>) throw ApiError(400, "insert needs data")
                    "update" -> if (op["id"] !is String || op["data"] !is Map<*, *>) throw ApiError(400, "update needs id and data")
                    "delete" -> if (op["id"] !is String) throw ApiError(400, "delete needs id")
                    else -> throw ApiError(400, "Unknown operation type ${op["type"]}")
                }
            }
            // The reply is an object (the app refreshes its list only on an object), its operations' results in order.
            mapOf("operations" to ops.map { op ->
                val data = op["data"] as? Map<String, Any?>
                val result = when (op["type"]) {
                    "insert" -> todo(addTodo(c.user, data!!), c.uid)
                    "update" -> todo(putTodo(c.user, op["id"] as String, data!!), c.uid)
                    else -> deleteTodo(c.user, op["id"] as String)
                }
                mapOf("type" to op["type"], "id" to result["id"], "data" to result)
            })
        }
        // endregion

        // region repeats
        fun repeatOr404(c: Call) = repeats[c.groups[0]]?.takeIf { it["userid"] == c.uid } ?: throw ApiError(404, "Repeat not found")
        fun writeRepeat(r: Doc, data: Map<String, Any?>) {
            data.filterKeys { it !in setOf("id", "userid", "created") && !it.startsWith("_") }.forEach { (k, v) -> if (v == null) r.remove(k) else r[k] = norm(v) }
            if (r["frequency"] !in listOf(null, "daily", "weekly", "monthly", "yearly")) throw ApiError(400, "Unknown frequency ${r["frequency"]}")
            if (data["updated"] == null) r["updated"] = now()
        }
        on("GET", "/todos/repeats") { c -> repeats.values.filter { it["userid"] == c.uid }.map { out(it) } }
        on("POST", "/todos/repeats") { c ->
            if (c.str("title") == null) throw ApiError(400, "title is required")
            val id = newId()
            val r = linkedMapOf<String, Any?>("id" to id, "userid" to c.uid, "created" to now(), "active" to true, "frequency" to "weekly", "interval" to 1L)
            writeRepeat(r, c.body)
            repeats[id] = r
            out(r)
        }
        on("PUT", "/todos/repeats/{}") { c -> repeatOr404(c).also { writeRepeat(it, c.body) }.let { out(it) } }
        // A deleted repeat stays listed as inactive, so DataManager's sync drops it on the device.
        on("DELETE", "/todos/repeats/{}") { c -> repeatOr404(c).also { it["active"] = false; it["updated"] = now() }.let { out(it) } }
        // endregion

        // region stats, recommendations
        on("GET", "/todos/stats/daily/users") { c ->
            val from = parseDay(c.query["from"], false)
            val to = parseDay(c.query["to"], true)
            val ids = c.query["ids"]?.split(',')?.filter { it.isNotBlank() }?.distinct() ?: throw ApiError(400, "ids is required")
            ids.filter { it == c.uid || isFriend(c.uid, it) }.mapNotNull { users[it] }.map { u ->
                val list = todos.values.filter { it["userid"] == u["id"] && it["_deleted"] != true && day(dueOf(it)) in from..to }
                publicUser(u, c.uid).also { it.putAll(counts(list)) }
            }
        }
        on("GET", "/todos/stats/daily") { c ->
            val from = parseDay(c.query["from"], false)
            val to = parseDay(c.query["to"], true)
            todos.values.filter { it["userid"] == c.uid && it["_deleted"] != true }.groupBy { day(dueOf(it)) }
                .filterKeys { it in from..to }.toSortedMap().map { (d, list) ->
                    linkedMapOf<String, Any?>("date" to mapOf("year" to d.year, "month" to d.monthValue, "day" to d.dayOfMonth)).also { it.putAll(counts(list)) }
                }
        }
        on("GET", "/todos/stats/monthly") { c ->
            val from = YearMonth.from(parseDay(c.query["from"], false))
            val to = YearMonth.from(parseDay(c.query["to"], true))
            todos.values.filter { it["userid"] == c.uid && it["_deleted"] != true }.groupBy { YearMonth.from(day(dueOf(it))) }
                .filterKeys { it in from..to }.toSortedMap().map { (m, list) ->
                    linkedMapOf<String, Any?>("date" to mapOf("year" to m.year, "month" to m.monthValue)).also { it.putAll(counts(list)) }
                }
        }
        // The AI host's recommendations: "standard" are the titles most used by others, "contextual"
        // the newest ones of your friends; titles already on your open list are left out.
        on("GET", "/todos/recommendations") { c ->
            val open = todos.values.filter { it["userid"] == c.uid && it["_deleted"] != true && it["status"] != "done" }.map { it["title"] }.toSet()
            val others = todos.values.filter { it["userid"] != c.uid && it["_deleted"] != true && it["private"] != true && it["title"] is String }
            val titles = when (c.query["mode"] ?: "standard") {
                "standard" -> others.groupingBy { it["title"] as String }.eachCount().entries
                    .sortedWith(compareBy({ -it.value }, { it.key })).map { it.key }
                "contextual" -> friendIds(c.uid).toSet().let { fs -> others.filter { it["userid"] in fs }.sortedByDescending { num(it["created"]) }.map { it["title"] as String } }
                else -> throw ApiError(400, "mode is standard or contextual")
            }
            titles.distinct().filter { it !in open }.take((c.int("limit") ?: 20).toInt())
        }
        // endregion

        // region reactions, comments
        on("POST", "/todos/{}/reactions") { c ->
            val t = todoOr404(c.groups[0], c.uid)
            val type = c.str("type") ?: throw ApiError(400, "type is required")
            if (reactions.values.none { it["todo_id"] == t["id"] && it["userid"] == c.uid && it["type"] == type }) {
                val id = newId()
                reactions[id] = linkedMapOf("id" to id, "todo_id" to t["id"], "userid" to c.uid, "type" to type, "created" to now())
                if (t["userid"] != c.uid) notify(t["userid"] as String, "activity_reactions",
                    "reaction" to mapOf("id" to id, "type" to type, "user" to publicUser(c.user, null)),
                    "todo" to mapOf("id" to t["id"], "title" to t["title"]),
                    "payload" to mapOf("reaction" to type, "todo" to t["title"], "username" to c.user["username"], "created" to now()))
            }
            mapOf("id" to t["id"], "reactions" to reactionsOf(t["id"] as String, c.uid))
        }
        on("DELETE", "/todos/{}/reactions/{}") { c ->
            val t = todoOr404(c.groups[0], c.uid)
            val r = reactions[c.groups[1]]?.takeIf { it["todo_id"] == t["id"] && it["userid"] == c.uid } ?: throw ApiError(404, "Reaction not found")
            reactions.remove(r["id"])
            mapOf("id" to t["id"], "reactions" to reactionsOf(t["id"] as String, c.uid))
        }
        // Paging: "lt"/"gt" bound the ids, order -1 takes the newest page and 1 the oldest; a page is
        // always in time order, as the comment list shows it.
        on("GET", "/todos/{}/comments") { c ->
            val t = todoOr404(c.groups[0], c.uid)
            val all = comments.values.filter { it["todo_id"] == t["id"] &&
                (c.query["lt"] == null || (it["id"] as String) < c.query["lt"]!!) && (c.query["gt"] == null || (it["id"] as String) > c.query["gt"]!!) }
            val limit = (c.int("limit") ?: 20).toInt().coerceAtLeast(0)
            val pageList = if (c.int("order") == -1L) all.takeLast(limit) else all.take(limit)
            Reply(pageList.map { comment(it, c.uid) }, mapOf("total" to all.size, "has_more" to (all.size > pageList.size)))
        }
        on("POST", "/todos/{}/comments") { c ->
            val t = todoOr404(c.groups[0], c.uid)
            val text = c.str("comment")
            if (text == null && c.body["images"] !is List<*>) throw ApiError(400, "comment is required")
            val id = newId()
            val cm = linkedMapOf<String, Any?>("id" to id, "todo_id" to t["id"], "userid" to c.uid, "comment" to text, "created" to now(), "status" to "done")
            c.body["images"]?.let { cm["images"] = norm(it) }
            c.str("comment_reply")?.let { cm["comment_reply"] = it }
            comments[id] = cm
            val brief = mapOf("id" to id, "comment" to text, "user" to publicUser(c.user, null))
            val owner = t["userid"] as String
            val todoBrief = mapOf("id" to t["id"], "title" to t["title"], "user" to users[owner]?.let { publicUser(it, null) })
            if (owner != c.uid) notify(owner, "activity_comments", "comment" to brief, "todo" to todoBrief,
                "payload" to mapOf("todo" to t["title"], "username" to c.user["username"], "message" to text, "created" to now()))
            comments.values.filter { it["todo_id"] == t["id"] }.map { it["userid"] as String }.distinct()
                .filter { it != c.uid && it != owner }.forEach { notify(it, "friends_todo_commented", "comment" to brief, "todo" to todoBrief) }
            comment(cm, c.uid)
        }
        on("PATCH", "/todos/{}/comments/{}") { c ->
            val cm = comments[c.groups[1]]?.takeIf { it["todo_id"] == c.groups[0] && it["userid"] == c.uid } ?: throw ApiError(404, "Comment not found")
            cm["comment"] = c.need("comment")
            cm["updated"] = now()
            comment(cm, c.uid)
        }
        on("DELETE", "/todos/{}/comments/{}") { c ->
            val cm = comments[c.groups[1]]?.takeIf { it["todo_id"] == c.groups[0] && (it["userid"] == c.uid || todos[c.groups[0]]?.get("userid") == c.uid) }
                ?: throw ApiError(404, "Comment not found")
            comments.remove(cm["id"])
            comment(cm, c.uid).also { it["deleted"] = true }
        }
        on("POST", "/comments/{}/reports") { c ->
            val cm = comments[c.groups[0]]?.takeIf { todos[it["todo_id"]]?.let { t -> visible(t, c.uid) } == true } ?: throw ApiError(404, "Comment not found")
            @Suppress("UNCHECKED_CAST")
            val reports = (cm["_reports"] as? MutableMap<String, Any?>) ?: linkedMapOf<String, Any?>().also { cm["_reports"] = it }
            reports[c.uid] = mapOf("reason" to c.body["reason"], "created" to now())
            mapOf("id" to cm["id"], "reported" to true, "reports" to reports.size)
        }
        // endregion

        // region feeds, notifications
        // One feed per friend: their shared done to-dos, newest first. "unread" counts the feeds
        // changed since you last read them (PATCH ...&mark=read).
        fun feeds(c: Call): Reply {
            val withImages = c.query["images"]?.let { it != "0" } == true
            val all = friendIds(c.uid).mapNotNull { users[it] }.filter { it["active"] != false }.mapNotNull { f ->
                val done = todos.values.filter { it["userid"] == f["id"] && visible(it, c.uid) && it["status"] == "done" && (!withImages || (it["images"] as? List<*>)?.isNotEmpty() == true) }
                    .sortedByDescending { num(it["completed"]) }.take(10)
                if (done.isEmpty()) null else linkedMapOf<String, Any?>("id" to f["id"], "user" to publicUser(f, c.uid),
                    "todos" to done.map { todo(it, c.uid) }, "updated" to done.maxOf { num(it["completed"]) ?: 0L })
            }.sortedByDescending { it["updated"] as Long }
            if (c.method == "PATCH" && c.query["mark"] == "read") c.user["_feeds_read"] = now()
            val read = num(c.user["_feeds_read"]) ?: 0
            return Reply(page(all, c), mapOf("unread" to all.count { (it["updated"] as Long) > read }, "total" to all.size))
        }
        on("GET", "/feeds") { c -> feeds(c) }
        on("PATCH", "/feeds") { c -> feeds(c) }
        on("GET", "/notifications") { c ->
            weeklyRecaps(c.user)
            val mine = notifications.values.filter { it["_to"] == c.uid }.reversed()
            Reply(page(mine, c).map { out(it) }, mapOf("unread" to (num((c.user["notifications"] as? Map<*, *>)?.get("unread")) ?: 0L), "total" to mine.size))
        }
        // endregion

        // region missions, invitations, images
        on("POST", "/missions") { c ->
            missionIds(c).forEach { completeMission(c.user, it) }
            me(c.user)
        }
        on("PATCH", "/missions") { c ->
            val missions = c.user["missions"] as Doc
            val ids = missionIds(c)
            ids.forEach { if ((missions[it] as? Map<*, *>)?.get("completed") == null) throw ApiError(400, "Mission $it is not completed") }
            ids.forEach { id ->
                (missions[id] as Doc).apply { this["is_new"] = false; this["claimed"] = now() }
                (c.user["themes"] as? List<*>)?.filterIsInstance<MutableMap<String, Any?>>()
                    ?.filter { (it["missions"] as? List<*>)?.contains(id) == true }?.forEach { it["locked"] = false }
            }
            me(c.user)
        }
        on("POST", "/invitations") { c ->
            val provider = c.need("provider")
            val code = secret(6)
            val inv = linkedMapOf<String, Any?>("url" to "$url/invite/$code", "code" to code, "userid" to c.uid, "provider" to provider,
                "todo" to c.str("todo"), "theme" to c.str("theme"), "title" to c.str("\$og_title"), "image_url" to c.str("\$og_image_url"),
                "created" to now(), "shared" to false)
            invitations[code] = inv
            out(inv)
        }
        on("POST", "/invitations/share") { c ->
            val link = c.need("invitation_link")
            val inv = invitations.values.firstOrNull { it["url"] == link && it["userid"] == c.uid } ?: throw ApiError(404, "Invitation not found")
            if (inv["shared"] != true) {
                inv["shared"] = true
                inv["shared_at"] = now()
                if (invitations.values.count { it["userid"] == c.uid && it["shared"] == true } >= 3) completeMission(c.user, "invitation_link_share3")
            }
            me(c.user)
        }
        on("POST", "/images") { c ->
            val filename = c.need("filename")
            val id = newId()
            val token = secret()
            images[id] = linkedMapOf("id" to id, "filename" to filename, "userid" to c.uid, "created" to now())
            uploadTokens[token] = id
            mapOf("id" to id, "filename" to filename, "upload_url" to "$url/images/upload/$token")
        }
        // The upload itself (a one-time URL handed out above, so no token): answers like the image
        // host, with the image's URL both as data and as result.variants[0].
        on("POST", "/images/upload/{}", auth = false) { c ->
            val id = uploadTokens[c.groups[0]] ?: throw ApiError(404, "Unknown or used upload URL")
            val (filename, bytes) = multipartFile(c.raw, c.contentType) ?: throw ApiError(400, "A multipart part named file is required")
            if (bytes.isEmpty()) throw ApiError(400, "The file is empty")
            uploadTokens.remove(c.groups[0])
            val img = images[id]!!
            img["_bytes"] = bytes
            img["uploaded"] = now()
            filename?.let { img["filename"] = it }
            val link = "$url/images/$id/public"
            Raw("application/json; charset=utf-8", gson.toJson(mapOf("success" to true, "data" to link, "errors" to emptyList<Any>(), "messages" to emptyList<Any>(),
                "result" to mapOf("id" to id, "filename" to img["filename"], "uploaded" to Instant.ofEpochSecond(now()).toString(), "variants" to listOf(link)))).toByteArray())
        }
        on("GET", "/images/{}/{}", auth = false) { c ->
            val bytes = images[c.groups[0]]?.get("_bytes") as? ByteArray ?: throw ApiError(404, "Image not found")
            Raw(if (bytes.size > 3 && bytes[0] == 0x89.toByte() && bytes[1] == 'P'.code.toByte()) "image/png" else "image/jpeg", bytes)
        }
        // After the fixed /todos/... paths, so it only takes what they leave.
        on("GET", "/todos/{}") { c ->
            val t = todoOr404(c.groups[0], c.uid)
            val statuses = c.query["status"]?.split(',')?.filter { it.isNotBlank() }
            if (statuses != null && (t["status"] ?: "todo") !in statuses) throw ApiError(404, "Todo not found")
            todo(t, c.uid)
        }
        // endregion
    }

    private fun newFriend(from: String, to: String, status: String): Doc {
        val id = newId()
        return linkedMapOf<String, Any?>("id" to id, "from_userid" to from, "to_userid" to to, "status" to status, "created" to now(), "updated" to now())
            .also { friends[id] = it }
    }

    private fun accept(f: Doc, accepter: Doc): Doc {
        f["status"] = "accepted"
        f["updated"] = now()
        val other = if (f["from_userid"] == accepter["id"]) f["to_userid"] as String else f["from_userid"] as String
        notify(other, "friends_accepted", "friend" to mapOf("id" to f["id"], "status" to "accepted", "user" to publicUser(accepter, other)),
            "payload" to mapOf("username" to accepter["username"], "created" to now()))
        return f
    }

    /** An invitation link carries its owner's consent, so following it makes the two friends at once. */
    private fun befriendByInvitation(u: Doc, invitation: Doc): Doc {
        val owner = invitation["userid"] as String
        val uid = u["id"] as String
        if (owner == uid) throw ApiError(400, "This is your own invitation")
        val existing = relation(uid, owner)
        if (existing?.get("status") == "accepted") return existing
        return accept(existing ?: newFriend(uid, owner, "requested").also { it["invitation"] = invitation["code"] }, users[owner]!!)
    }

    private fun missionIds(c: Call) = (c.body["missions"] as? List<*>)?.filterIsInstance<String>()?.takeIf { it.isNotEmpty() }
        ?: throw ApiError(400, "missions is required")

    private fun completeMission(u: Doc, id: String) {
        val missions = (u["missions"] as? Doc) ?: linkedMapOf<String, Any?>().also { u["missions"] = it }
        if (missions[id] != null) return
        missions[id] = linkedMapOf<String, Any?>("is_new" to true, "completed" to now())
        notify(u["id"] as String, "mission_completed", "payload" to mapOf("mission" to id, "created" to now()))
    }

    /** The (filename, bytes) of the multipart part named "file". */
    private fun multipartFile(raw: ByteArray, contentType: String?): Pair<String?, ByteArray>? {
        val boundary = contentType?.substringAfter("boundary=", "")?.substringBefore(';')?.trim('"', ' ')?.takeIf { it.isNotEmpty() } ?: return null
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        var pos = indexOf(raw, delimiter, 0)
        while (pos >= 0) {
            val start = pos + delimiter.size
            if (start + 1 < raw.size && raw[start] == '-'.code.toByte() && raw[start + 1] == '-'.code.toByte()) return null
            val headersEnd = indexOf(raw, "\r\n\r\n".toByteArray(), start)
            if (headersEnd < 0) return null
            val next = indexOf(raw, delimiter, headersEnd + 4)
            if (next < 0) return null
            val headers = String(raw, start, headersEnd - start, Charsets.ISO_8859_1)
            if (Regex("name=\"file\"").containsMatchIn(headers)) {
                return Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) to raw.copyOfRange(headersEnd + 4, next - 2)
            }
            pos = next
        }
        return null
    }

    private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
        outer@ for (i in from..hay.size - needle.size) {
            for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
            return i
        }
        return -1
    }

    companion object {
        /**
         * The one server all tests of a run share (the app builds its HTTP client once); it sets `wwd.server`.
         * Robolectric loads this class once per sandbox (e.g. a test in GraphicsMode NATIVE gets its own), so each
         * sandbox has its own server: every use sets `wwd.server` back to this one's, for clients built later.
         */
        @JvmStatic
        val shared: StandInServer get() = started.also { System.setProperty("wwd.server", it.url) }
        private val started: StandInServer by lazy { StandInServer().start(0) }

        /** The start command: serves on the given port (default 41234) until killed, printing the SMS codes. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer()
            server.onCode = { number, code -> println("SMS to $number: $code") }
            server.start(args.firstOrNull()?.toInt() ?: 41234)
            println("Stand-in server at ${server.url} (point the app at it with -Dwwd.server=${server.url})")
            Thread.currentThread().join()
        }
    }
}
