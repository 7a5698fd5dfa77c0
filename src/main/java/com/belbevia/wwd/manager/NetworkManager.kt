/*
 * Sends the app's REST requests over Retrofit and OkHttp and hands each outcome back through a
 * completion(data, error) callback. A typical public method first checks for a signed-in user,
 * then builds a URL string or a body map and passes the fresh Call, the two completion lambdas and
 * a lambda that calls itself to handleApiResponse. That shared handler sorts HTTP status, JSON
 * error objects and transport failures into success or error. On an expired token it calls
 * DataManager.refreshToken and then the retry lambda, using the thread-local retrying flag so each
 * request is retried at most once. A few success lambdas also write the returned user data and
 * auth tokens into DataManager.
 */
package com.belbevia.wwd.manager

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belbevia.wwd.WWDApplication
import java.io.IOException
import java.util.Date
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import com.belbevia.wwd.manager.RetrofitClient.INSTANCE as RetrofitClient
import utils.FragmentUtils
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps every REST endpoint the app uses. Each public method checks for a signed-in user where
 * needed, builds the URL or body, and delegates status handling, token refresh and retry to
 * handleApiResponse. Results always come back through a completion(data, error) callback in which
 * exactly one argument is non-null.
 */
class NetworkManager(private val context: Context, private val dataManager: DataManager) {

    private var deletedTodoItem: TodoItem? = null

    /** True on the thread while retry() sends a call again, which builds the call synchronously. */
    private val retrying = ThreadLocal<Boolean>()
    companion object {
        @Volatile
        private var instance: NetworkManager? = null

        // Uses double-checked locking on the @Volatile field, so at most one instance is built
        // even when threads race. Only the context given on the first call is used; later calls
        // get the cached instance whatever context they pass.
        fun getInstance(context: Context = WWDApplication.applicationContext()): NetworkManager {
            return instance ?: synchronized(this) {
                instance ?: NetworkManager(context, DataManager.getInstance(context)).also { instance = it }
            }
        }
    }

    /**
     * Runs the call asynchronously and sorts every outcome into exactly one of onSuccess, onError
     * or retry. A retry re-invokes the public method, which builds a fresh Call, so a Call is
     * never enqueued twice. A retry only happens after refreshToken reports success, so each retry
     * follows a successful refresh. A retried call is not retried again: a second 401 or 440 ends
     * it with "Unauthorized".
     */
    private fun <T> handleApiResponse(
            call: Call<T>,
            onSuccess: (T?) -> Unit,
            onError: (Throwable) -> Unit,
            retry: () -> Unit
    ) {
        // Read synchronously while the Call is being set up. A call built inside retryOnce sees
        // true and keeps that value for all of its callbacks, even after the flag is reset.
        val retried = retrying.get() == true
        // Sets the flag only for the duration of retry(). The public method runs handleApiResponse
        // synchronously on this same thread, so the rebuilt call captures retried = true. The
        // finally block resets the flag even if retry() throws, so later unrelated calls on this
        // thread start fresh.
        val retryOnce = { retrying.set(true); try { retry() } finally { retrying.set(false) } }
        call.enqueue(
                object : Callback<T> {
                    // The order of checks is: HTTP status outside 2xx first, then an "error"
                    // object inside a 2xx ResponseData body, then success. Each branch ends with a
                    // return, so onSuccess can never run after onError for the same response.
                    override fun onResponse(call: Call<T>, response: Response<T>) {
                        val httpResponse = response.raw()
                        // For a non-2xx response Retrofit leaves body() null, so everything in
                        // this branch comes from the status code and errorBody().
                        if (!httpResponse.isSuccessful) {
                            when (httpResponse.code) {
                                // A bare HTTP 401 always starts a token refresh on the first
                                // attempt, whatever the request URL. On a retried call it ends at
                                // once. A failed refresh, or one that returns null data, also
                                // reports "Unauthorized" instead of retrying.
                                401 -> {
                                    // 토큰 만료 시 갱신 시도
                                    if (retried) onError(Exception("Unauthorized")) else dataManager.refreshToken { data, e ->
                                        if (e == null && data != null) {
                                            retryOnce()
                                        } else {
                                            onError(
                                                    Exception(
                                                            "Unauthorized"
                                                    )
                                            )
                                        }
                                    }
                                }
                                else -> {
                                    // 그 외 에러 처리
                                    response.errorBody()?.let { errorBody ->
                                        val errorJson =
                                                Gson().fromJson<Map<String, Any>>(
                                                        errorBody.string(),
                                                        object :
                                                                TypeToken<Map<String, Any>>() {}.type
                                                )
                                        // Gson parses JSON numbers into Double when the target is
                                        // Map<String, Any>, so the code is read as Double and then
                                        // truncated. For example, {"error":{"code":401}} gives
                                        // 401.0 and then 401. A code written as a string ("401")
                                        // fails the cast and leaves code null.
                                        val errorObject =
                                                errorJson["error"] as? Map<*, *>
                                        val code = (errorObject?.get("code") as? Double)?.toInt()
                                        // A 401 in the body refreshes the token only when the URL
                                        // does not contain "/auth/token". That exclusion covers
                                        // the refresh endpoint itself. For such URLs the flow
                                        // drops through to the message handling below.
                                        val requestUrl = httpResponse.request.url.toString()

                                        // 응답 본문에 401 오류가 포함된 경우: /auth/token 이외의 UrlPath
                                        // 에서만 갱신
                                        if (code == 401 && !requestUrl.contains("/auth/token")
                                        ) {
                                            // Same refresh-then-retry-once rule as the bare 401
                                            // status branch, triggered here by the JSON error
                                            // code.
                                            if (retried) onError(Exception("Unauthorized")) else dataManager.refreshToken { data, e ->
                                                if (e == null && data != null) {
                                                    retryOnce()
                                                } else {
                                                    onError(
                                                            Exception(
                                                                    "Unauthorized"
                                                            )
                                                    )
                                                }
                                            }
                                            // Inside let, which is inline, this return leaves
                                            // onResponse itself. That keeps the message fallback
                                            // below from also calling onError.
                                            return
                                        }
                                        // 응답 본문에 403 오류가 포함된 경우: 로그아웃
                                        else if (code == 403) {
                                            // A JSON error code of 403 signs the user out before
                                            // reporting. The caller receives the same
                                            // "Unauthorized" text as after a failed refresh, so
                                            // the message alone does not tell the two apart.
                                            dataManager.signOut()
                                            onError(
                                                    Exception(
                                                            "Unauthorized"
                                                    )
                                            )
                                            return
                                        }
                                        (errorObject?.get("message") as? String)?.let { message ->
                                            onError(Exception(message))
                                        }
                                                ?: run {
                                                    // 응답 본문에 특정 오류 메시지가 없는 경우 일반 오류 처리
                                                    onError(
                                                            Exception(
                                                                    "HTTP error code: ${httpResponse.code}"
                                                            )
                                                    )
                                                }
                                    }
                                            ?: run {
                                                // Reached only when errorBody() is null. For
                                                // example, a 500 with no body reports "HTTP error
                                                // code: 500".
                                                onError(
                                                        Exception(
                                                                "HTTP error code: ${httpResponse.code}"
                                                        )
                                                )
                                            }
                                }
                            }
                            // Every non-2xx path has already called onError or started a refresh,
                            // so the success handling below must not run.
                            return
                        }

                        // 2xx인데 JSON 에러가 있는 케이스도 잡기
                        val body = response.body()
                        // Only a body whose type is ResponseData is checked for an embedded error.
                        // For any other T, rd is null and the body goes straight to onSuccess.
                        val rd = body as? ResponseData
                        val err = rd?.error
                        if (err != null) {
                            // A 2xx response can still carry error code 440. That code follows the
                            // same rule as a 401: refresh once, then retry, and a second 440 on
                            // the retried call ends as "Unauthorized".
                            if (err.code == 440) {
                                // 440: 토큰 갱신 후 재시도
                                if (retried) onError(Exception("Unauthorized")) else dataManager.refreshToken { data, e ->
                                    if (e == null && data != null) {
                                        retryOnce()
                                    } else {
                                        onError(
                                                Exception(
                                                        "Unauthorized"
                                                )
                                        )
                                    }
                                }
                            } else {
                                // Any other embedded error code is passed on with the server's
                                // message text and no refresh. Example: a 2xx body with error
                                // {code: 404, message: "not found"} reaches the caller as
                                // Exception("not found").
                                onError(Exception(err.message))
                            }
                            return
                        }

                        // A 2xx body with no error object. It may still be null, and onSuccess
                        // receives it as it is.
                        onSuccess(body)
                    }

                    override fun onFailure(call: Call<T>, t: Throwable) {
                        // Transport failures and converter exceptions arrive here. They never
                        // trigger a token refresh or a retry.
                        onError(t)
                    }
                }
        )
    }

    /**
     * Each guard like this one uses `?: return sendError(...)`. sendError returns Unit, so the
     * method reports "Unauthorized" to the completion and stops before any Call is built. A retry
     * lambda runs this guard again, so a sign-out during refresh also ends the retry here.
     */
    fun updateContacts(contacts: List<String>, completion: (ResponseData?, Throwable?) -> Unit) {
        dataManager.me?.userId
                ?: return sendError(
                "Unauthorized",
                completion,
                null
        )

        // Unix time in whole seconds, stored as Int. For example, 1_234_567_890_123 ms becomes
        // 1_234_567_890. The retry lambda calls the method again, so a retried request carries a
        // new timestamp.
        val updated =
                (System.currentTimeMillis() / 1000)
                        .toInt() // current time in seconds
        val params = mapOf("updated" to updated, "contacts" to contacts)

        handleApiResponse(
                RetrofitClient.apiService.updateContacts("https://api.todo-app.example/5/contacts", params),
                { completion(it, null) },
                { completion(null, it) },
                { updateContacts(contacts, completion) }
        )
    }

    /**
     * The friend id is appended to the path as given. No encoding or check for an empty string is
     * done, so an empty id requests the bare "friends/" path.
     */
    fun getFriendsWithFriendId(
            friendId: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                "Unauthorized",
                completion,
                null
        )

        val urlPath = "https://api.todo-app.example/5/friends/" + friendId

        handleApiResponse(
                RetrofitClient.apiService.getFriendsWithFriendId(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getFriendsWithFriendId(friendId, completion) }
        )
    }

    /** uid 기준으로 유저정보 얻어오기 */
    fun getUser(userId: String, completion: (ResponseData?, Throwable?) -> Unit) {
        dataManager.me?.userId
                ?: return sendError(
                "Unauthorized",
                completion,
                null
        )

        // The user id goes into the path unencoded. The signed-in check above only gates the
        // request; it does not require userId to match the current user.
        val urlPath = "https://api.todo-app.example/5/users/" + userId
        handleApiResponse(
                RetrofitClient.apiService.getUser(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getUser(userId, completion) }
        )
    }

    fun getRecommendations(
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                "Unauthorized",
                completion,
                null
        )

        // Each entry becomes key=value through string templates, with no URL encoding, and entries
        // keep the map's order. For example, {"limit" to 10, "day" to null} gives
        // "limit=10&day=null", because a null value prints as the text null.
        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }
        // With an empty map the URL ends without a "?". This endpoint is on a different host from
        // the rest of the requests here.
        val urlPath =
                if (paramsString.isNotEmpty()) {
                    "https://api.ai.todo-app.example/5/todos/recommendations?$paramsString"
                } else {
                    "https://api.ai.todo-app.example/5/todos/recommendations"
                }

        handleApiResponse(
                RetrofitClient.apiService.getRecommendations(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getRecommendations(params, completion) }
        )
    }

    fun makeFriendRequest(userId: String, completion: (ResponseData?, Throwable?) -> Unit) {
        dataManager.me?.userId
                ?: return sendError(
                "Unauthorized",
                completion,
                null
        )

        // The target user's id is sent in the JSON body under "to_userid". The signed-in user's id
        // is not added here.
        val params = mapOf<String, Any>("to_userid" to userId)

        handleApiResponse(
                RetrofitClient.apiService.makeFriendRequest("https://api.todo-app.example/5/friends", params),
                { completion(it, null) },
                { completion(null, it) },
                { makeFriendRequest(userId, completion) }
        )
    }

    fun makeFriendRequestWithInvitationLink(
            link: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                "Unauthorized",
                completion,
                null
        )

        // Uses the same endpoint as makeFriendRequest, but the body carries "invitation_link" in
        // place of "to_userid".
        val params = mapOf<String, Any>("invitation_link" to link)

        handleApiResponse(
                RetrofitClient.apiService.makeFriendRequestWithInvitationLink(
                        "https://api.todo-app.example/5/friends",
                        params
                ),
                { completion(it, null) },
                { completion(null, it) },
                { makeFriendRequestWithInvitationLink(link, completion) }
        )
    }

    fun getFriendRequests(
            params: Map<String, Any>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                "Unauthorized",
                completion,
                null
        )

        // Unlike getRecommendations, "?" is appended even when params is empty. An empty map gives
        // ".../friends/requests?".
        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }

        val urlPath: String = "https://api.todo-app.example/5/friends/requests" + "?" + paramsString

        handleApiResponse(
                RetrofitClient.apiService.getFriendRequests(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getFriendRequests(params, completion) }
        )
    }

    fun getFriends(params: Map<String, Any>, completion: (ResponseData?, Throwable?) -> Unit) {
        dataManager.me?.userId
                ?: return sendError(
                "Unauthorized",
                completion,
                null
        )

        // Same query building as getFriendRequests: no encoding, and a trailing "?" when params is
        // empty.
        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }

        val urlPath: String = "https://api.todo-app.example/5/friends" + "?" + paramsString

        handleApiResponse(
                RetrofitClient.apiService.getFriends(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getFriends(params, completion) }
        )
    }

    fun modifyFriend(
            friendId: String,
            status: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                "Unauthorized",
                completion,
                null
        )

        val urlPath: String = "https://api.todo-app.example/5/friends/" + friendId
        // The new status string is sent as given in the body; this method does not check it
        // against any list of values.
        val params = mapOf<String, Any>("status" to status)

        handleApiResponse(
                RetrofitClient.apiService.modifyFriend(urlPath, params),
                { completion(it, null) },
                { completion(null, it) },
                { modifyFriend(friendId, status, completion) }
        )
    }

    fun requestVerifyNumber(
            phonenumber: String,
            countryCode: String = "KR",
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        // No signed-in user is required: the request goes out even when dataManager.me is null.
        // The country defaults to "KR" when the caller leaves it out.
        var params: Map<String, Any> = mapOf("number" to phonenumber, "country" to countryCode)
        val timestamp_s = ((Date().time) / (1_000)).toInt() // second
        // The hash input joins three parts with no separators: seconds, the phone number, and
        // seconds divided by 5 with integer division. For example, timestamp 1000 and number
        // "0101234" give "10000101234200".
        val timestamp_src = "$timestamp_s$phonenumber${timestamp_s / 5}"
        // The hash of that string is sent together with the raw timestamp. The combined map
        // replaces params, since Map + Map builds a new map.
        params = params + mapOf("timestamp" to timestamp_s, "hash" to FragmentUtils.hash(timestamp_src))

        handleApiResponse(
                RetrofitClient.apiService.requestVerifyNumber(params),
                { completion(it, null) },
                { completion(null, it) },
                { requestVerifyNumber(phonenumber, countryCode, completion) }
        )
    }

    fun verifyCode(
            e164Phonenumber: String,
            code: String,
            countryCode: String = "KR",
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        // Like requestVerifyNumber, this needs no signed-in user. The number is sent under
        // "number", whatever format the caller uses.
        var params: Map<String, Any> =
                mapOf("number" to e164Phonenumber, "code" to code, "country" to countryCode)
        val savedInvitationLink =
                context.getSharedPreferences("LINK_DATA", Context.MODE_PRIVATE).getString(
                        "inviteLink",
                        null
                )
        // An invitation link kept from a Branch or Kakao link (LINK_DATA) is sent along with the
        // verification. When none is stored, the key is left out entirely.
        if(savedInvitationLink != null) {
            params = params + mapOf<String, Any>("invitation_link" to savedInvitationLink)
        }

        handleApiResponse(
                RetrofitClient.apiService.verifyCode(params),
                {
                    // Only a Map payload updates local state. Any other data shape goes straight
                    // to the completion. Inside, the "n" value is saved as SIGN_UP_NTH when it is
                    // a Double, and that preference is removed otherwise.
                    if(it?.data is Map<*, *>) {
                        val d = (it.data as Map<String, Any>).toMutableMap()
                        // Only tokens of the expected type are copied. The two tokens must be
                        // Strings, and expires_in must be a Double, as Gson parses numbers. A key
                        // with any other type is left out of auth.
                        val auth = mutableMapOf<String, Any>()
                        (d["access_token"] as? String)?.let { a -> auth["access_token"] = a }
                        (d["refresh_token"] as? String)?.let { a -> auth["refresh_token"] = a }
                        (d["expires_in"] as? Double)?.let { a -> auth["expires_in"] = a }
                        // setAuth runs only when at least one token was found. The same map is
                        // also stored under "auth" inside the user data, which otherwise keeps the
                        // flat token keys too.
                        if(auth.isNotEmpty()) {
                            dataManager.setAuth(auth)
                            d["auth"] = auth
                        }

                        (d["n"] as? Double)?.let { a -> PreferencesHelper.setValue(context, "SIGN_UP_NTH", a)} ?: PreferencesHelper.remove(context, "SIGN_UP_NTH")

                        // A Me is created on first verification, so the user data assignment below
                        // always has a target.
                        if (dataManager.user == null) {
                            dataManager.user = Me(context)
                        }
                        // Replaces the whole user data with the response map, unlike updateMe's
                        // default upsert. updateOSUserId then runs with the new data in place.
                        dataManager.user?.data = d
                        dataManager.updateOSUserId()

                        // Analytics gets the ids only when the stored data yields a userId.
                        // Nickname, phone number and email are passed even if null.
                        dataManager.user?.let { user ->
                            user.userId?.let { 
                                AnalyticManager.setUserId(it, user.nickname, user.phonenumber, user.email)
                            }
                        }
                    }
                    completion(it, null)
                },
                // onError
                {
                    // Signs out when the error text contains "401", for example a server message
                    // that includes that number. The "Unauthorized" from a failed refresh does not
                    // contain those digits, so it leaves the session alone here.
                    if(it is Exception) {
                        if (it.message?.contains("401") == true) {
                            dataManager.signOut()
                        }
                    }
                    completion(null, it)
                },
                { verifyCode(e164Phonenumber, code, countryCode, completion) }
        )
    }

    /**
     * Sends the signed-in user's id straight to apiService.getMe. On success it replaces the
     * stored user data with the response, the same way verifyCode does.
     */
    fun getMe(completion: (ResponseData?, Throwable?) -> Unit) {
        val userId =
                dataManager.me?.userId
                        ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        handleApiResponse(
                RetrofitClient.apiService.getMe(userId),
                // onSuccess
                {
                    // A non-Map payload skips the local update but still reaches the completion as
                    // a success.
                    if (it?.data is Map<*, *>) {
                        val user = it.data as Map<String, Any>
                        if (dataManager.user == null) {
                            dataManager.user = Me(context)
                        }
                        dataManager.user?.data = user

                        dataManager.user?.unread
                        dataManager.updateOSUserId()
                    }
                    completion(it, null)
                },
                // onError
                {
                    // Both branches sign out. The match is on the message text, so "HTTP error
                    // code: 403" from a 403 status without a message triggers it, as does any
                    // server message containing 401 or 403.
                    if (it is Exception) {
                        if (it.message?.contains("401") == true) {
                            dataManager.signOut()
                        } else if (it.message?.contains("403") == true) {
                            dataManager.signOut()
                        }
                    }
                    completion(null, it)
                },
                { getMe(completion) }
        )
    }

    /**
     * The whole item.data map is sent to the item's path under the signed-in user.
     * undeleteTodoItem reuses this method to send a deleted item back.
     */
    fun editTodoItem(
            todoItem: TodoItem,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        val userId =
                dataManager.me?.userId
                        ?: return sendError(
                                "Unauthorized",
                                completion,
                                null
                        )

        val urlPath = "https://api.todo-app.example/5/users/$userId/todos/${todoItem.id}"

        handleApiResponse(
            RetrofitClient.apiService.editTodoItem(urlPath, todoItem.data),
            { completion(it, null) },
            { completion(null, it) },
            { editTodoItem(todoItem, completion) }
        )
    }

    fun editTodoItemWithId(
            todoId: String,
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        val userId =
                dataManager.me?.userId
                        ?: return sendError(
                                "Unauthorized",
                                completion,
                                null
                        )

        val urlPath = "https://api.todo-app.example/5/users/$userId/todos/$todoId"

        handleApiResponse(
            RetrofitClient.apiService.editTodoItemWithId(urlPath, params),
            { completion(it, null) },
            { completion(null, it) },
            { editTodoItemWithId(todoId, params, completion) }
        )
    }

    fun editTodoItemRepeats(
            todoRepeatId: String,
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val urlPath = "https://api.todo-app.example/5/todos/repeats/$todoRepeatId"

        handleApiResponse(
                RetrofitClient.apiService.editTodoItemRepeats(urlPath, params),
                { completion(it, null) },
                { completion(null, it) },
                { editTodoItemRepeats(todoRepeatId, params, completion) }
        )
    }

    /**
     * Same query building as getRecommendations: an empty map leaves the URL without "?", and
     * values are not encoded.
     */
    fun getTodoItemRepeats(
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }
        val urlPath =
                if (paramsString.isNotEmpty()) {
                    "https://api.todo-app.example/5/todos/repeats?$paramsString"
                } else {
                    "https://api.todo-app.example/5/todos/repeats"
                }
        handleApiResponse(
                RetrofitClient.apiService.getTodoItemRepeats(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getTodoItemRepeats(params, completion) }
        )
    }

    /**
     * The params map is posted as is, and nulls stay in the map handed to apiService.
     */
    fun addTodoItemRepeats(
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        handleApiResponse(
                RetrofitClient.apiService.addTodoItemRepeats("https://api.todo-app.example/5/todos/repeats", params),
                { completion(it, null) },
                { completion(null, it) },
                { addTodoItemRepeats(params, completion) }
        )
    }

    /**
     * Deletes a repeat rule by id; no local state is touched.
     */
    fun deleteTodoItemRepeats(
            todoRepeatId: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val urlPath = "https://api.todo-app.example/5/todos/repeats/$todoRepeatId"

        handleApiResponse(
                RetrofitClient.apiService.deleteTodoItemRepeats(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { deleteTodoItemRepeats(todoRepeatId, completion) }
        )
    }

    /**
     * Asks the API for an upload URL for the file name. The result is read by the caller, and
     * nothing is stored here.
     */
    fun getUploadCloudflareUrl(
            filename: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val params = mapOf<String, Any>("filename" to filename)

        handleApiResponse(
                RetrofitClient.apiService.getUploadCloudflareUrl("https://api.todo-app.example/5/images", params),
                { completion(it, null) },
                { completion(null, it) },
                { getUploadCloudflareUrl(filename, completion) }
        )
    }

    /**
     * This upload bypasses Retrofit and handleApiResponse, so there is no token refresh, no retry
     * and no signed-in check. The URL is expected to come from getUploadCloudflareUrl.
     */
    fun uploadImageToCloudflareWithUrl(
            url: String,
            imageData: ByteArray,
            filename: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        // A new OkHttpClient is built for each upload after ServerHostInterceptor.addTo has
        // configured the builder. It is not the client behind RetrofitClient.
        val client = ServerHostInterceptor.addTo(OkHttpClient.Builder()).build()

        // A random boundary per request. The same string goes to both the multipart builder and
        // the explicit Content-Type header below, so the two always match.
        val boundary = "Boundary-${UUID.randomUUID()}"

        // The part is always labelled image/jpeg, whatever extension the file name has.
        val requestBody: RequestBody =
                MultipartBody.Builder(boundary)
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                                "file",
                                filename,
                                imageData.toRequestBody("image/jpeg".toMediaTypeOrNull())
                        )
                        .build()

        val request =
                Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .header("Content-Type", "multipart/form-data; boundary=$boundary")
                        .build()

        client.newCall(request).enqueue(
                // The callback reads the image URL (result.variants[0]) and answers on the main
                // thread; success carries the URL as data, a failure its message as the error.
                UploadImageToCloudflareCallback { ok, text ->
                    if (ok) completion(ResponseData(true, text, null, null), null) else completion(null, Exception(text))
                }
        )
    }

    fun editComment(
            todoId: String,
            commentId: String,
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val urlPath = "https://api.todo-app.example/5/todos/$todoId/comments/$commentId"

        handleApiResponse(
                RetrofitClient.apiService.editComment(urlPath, params),
                { completion(it, null) },
                { completion(null, it) },
                { editComment(todoId, commentId, params, completion) }
        )
    }

    /**
     * Same path shape as editComment, with no body.
     */
    fun deleteComment(
            todoId: String,
            commentId: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val urlPath = "https://api.todo-app.example/5/todos/$todoId/comments/$commentId"

        handleApiResponse(
                RetrofitClient.apiService.deleteComment(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { deleteComment(todoId, commentId, completion) }
        )
    }

    /**
     * The signed-in user's id goes to apiService.deleteAccount. Nothing here signs out or clears
     * local data afterwards; that is left to the caller.
     */
    fun deleteAccount(completion: (ResponseData?, Throwable?) -> Unit) {
        val userId =
                dataManager.me?.userId
                        ?: return sendError(
                                "Unauthorized",
                                completion,
                                null
                        )

        handleApiResponse(
                RetrofitClient.apiService.deleteAccount(userId),
                { completion(it, null) },
                { completion(null, it) },
                { deleteAccount(completion) }
        )
    }

    /**
     * The analytics loop runs before the request and whatever its result. A list holding
     * "invitation_link_share3" twice logs the event twice, and a retry after a token refresh logs
     * it again.
     */
    fun claimMissionWithIds(
            missionIds: List<String>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        for (id in missionIds) {
            if(id == "invitation_link_share3") {
                AnalyticManager.logEvent(
                        "mission_unlock_invite3")
            }
        }

        // The ids are sent as a JSON list under "missions"; an empty list is sent as is.
        val params = mapOf("missions" to missionIds)

        handleApiResponse(
                RetrofitClient.apiService.claimMissionWithIds("https://api.todo-app.example/5/missions", params),
                { completion(it, null) },
                { completion(null, it) },
                { claimMissionWithIds(missionIds, completion) }
        )
    }

    /**
     * Same body and URL as claimMissionWithIds, but through apiService.completeMissionWithIds and
     * with no analytics event.
     */
    fun completeMissionWithIds(
            missionIds: List<String>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val params = mapOf("missions" to missionIds)

        handleApiResponse(
                RetrofitClient.apiService.completeMissionWithIds(
                        "https://api.todo-app.example/5/missions",
                        params
                ),
                { completion(it, null) },
                { completion(null, it) },
                { completeMissionWithIds(missionIds, completion) }
        )
    }

    fun addReaction(
            todoId: String,
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val urlPath = "https://api.todo-app.example/5/todos/$todoId/reactions"

        handleApiResponse(
                RetrofitClient.apiService.addReaction(urlPath, params),
                { completion(it, null) },
                { completion(null, it) },
                { addReaction(todoId, params, completion) }
        )
    }

    fun deleteReaction(
            todoId: String,
            reactionId: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val urlPath = "https://api.todo-app.example/5/todos/$todoId/reactions/$reactionId"

        handleApiResponse(
                RetrofitClient.apiService.deleteReaction(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { deleteReaction(todoId, reactionId, completion) }
        )
    }

    fun getNotifications(
            params: Map<String, Any>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        // No empty check: an empty map gives "notifications?" with nothing after it.
        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }
        val urlPath = "https://api.todo-app.example/5/notifications?$paramsString"

        handleApiResponse(
                RetrofitClient.apiService.getNotifications(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getNotifications(params, completion) }
        )
    }

    /**
     * Posts params to the invitations endpoint. The returned link is only handed to the
     * completion.
     */
    fun makeInviteLink(
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        handleApiResponse(
                RetrofitClient.apiService.makeInviteLink("https://api.todo-app.example/5/invitations", params),
                { completion(it, null) },
                { completion(null, it) },
                { makeInviteLink(params, completion) }
        )
    }

    fun makeInviteLinkShared(
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        handleApiResponse(
                RetrofitClient.apiService.makeInviteLinkShared("https://api.todo-app.example/5/invitations/share", params),
                // onSuccess
                {
                    // When the response holds a Map it is merged into the stored user with
                    // upsertData. Unlike getMe, a missing user is not created, so a null user
                    // skips the merge silently.
                    if(it?.data is Map<*, *>) {
                        val d = it.data as Map<String, Any>
                        dataManager.user?.upsertData(d)
                    }
                    completion(it, null)
                },
                // onError
                { completion(null, it) },
                { makeInviteLinkShared(params, completion) }
        )
    }

    fun getComments(
            todoId: String,
            params: Map<String, Any>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        // An empty map leaves a trailing "?" after "comments".
        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }
        val urlPath = "https://api.todo-app.example/5/todos/$todoId/comments?$paramsString"

        handleApiResponse(
                RetrofitClient.apiService.getComments(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getComments(todoId, params, completion) }
        )
    }

    fun addComment(
            todoId: String,
            params: Map<String, Any>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val urlPath = "https://api.todo-app.example/5/todos/$todoId/comments"

        handleApiResponse(
                RetrofitClient.apiService.addComment(urlPath, params),
                { completion(it, null) },
                { completion(null, it) },
                { addComment(todoId, params, completion) }
        )
    }

    fun getFeeds(
            params: Map<String, Any>,
            markAsRead: Boolean,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }
        var urlPath = "https://api.todo-app.example/5/feeds?$paramsString"
        // Marking as read changes both the URL and the HTTP call. For example, {"page" to 1} with
        // markAsRead becomes ".../feeds?page=1&mark=read" sent through patchFeeds. Without it the
        // URL is ".../feeds?page=1" sent through getFeeds.
        if (markAsRead) {
            urlPath += "&mark=read"
        }

        handleApiResponse(
                if (markAsRead) RetrofitClient.apiService.patchFeeds(urlPath)
                else RetrofitClient.apiService.getFeeds(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getFeeds(params, markAsRead, completion) }
        )
    }

    fun reportComment(
            commentId: String,
            params: Map<String, Any>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val urlPath = "https://api.todo-app.example/5/comments/$commentId/reports"

        handleApiResponse(
                RetrofitClient.apiService.reportComment(urlPath, params),
                { completion(it, null) },
                { completion(null, it) },
                { reportComment(commentId, params, completion) }
        )
    }

    fun getTodoItemsWeekly(
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        val userId =
                dataManager.me?.userId
                        ?: return sendError(
                                "Unauthorized",
                                completion,
                                null
                        )

        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }

        // The signed-in user's id is placed in the path, and the query string is appended after
        // "weekly?" even when it is empty.
        val urlPath: String = "https://api.todo-app.example/5/users/$userId/todos/weekly?" + paramsString

        handleApiResponse(
                RetrofitClient.apiService.getTodoItemsWeekly(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getTodoItemsWeekly(params, completion) }
        )
    }

    fun deleteTodoItem(
            todoItem: TodoItem,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        val userId =
                dataManager.me?.userId
                        ?: return sendError(
                                "Unauthorized",
                                completion,
                                null
                        )

        // Stored before the request is sent, so the item is kept even if the delete fails. A retry
        // stores the same item again.
        deletedTodoItem = todoItem

        val urlPath = "https://api.todo-app.example/5/users/$userId/todos/${todoItem.id}"
        handleApiResponse(
                RetrofitClient.apiService.deleteTodoItem(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { deleteTodoItem(todoItem, completion) }
        )
    }

    /**
     * Re-sends the last deleted item through editTodoItem and returns it at once, before that
     * request finishes. It returns null and sends nothing when no item has been deleted. The field
     * is not cleared, so calling it again sends the same item again.
     */
    fun undeleteTodoItem(
            completion: (ResponseData?, Throwable?) -> Unit
    ): TodoItem? {
        deletedTodoItem?.let { editTodoItem(it, completion) }
        return deletedTodoItem
    }

    /**
     * With upsert true, the returned fields are merged into the stored user. With false, they
     * replace the stored data completely. The choice is also kept for the retry.
     */
    fun updateMe(
            params: Map<String, Any?>,
            upsert: Boolean = true,
            callback: (ResponseData?, Throwable?) -> Unit
    ) {
        val userId =
                dataManager.me?.userId
                        ?: return sendError(
                                "Unauthorized",
                                callback,
                                null
                        )

        handleApiResponse(
                RetrofitClient.apiService.updateMe(userId, params),
                // onSuccess
                {
                    // The local update runs only for a Map payload; any other payload still counts
                    // as a success for the caller.
                    if(it?.data is Map<*, *>) {
                        val user = it.data as Map<String, Any>
                        if (dataManager.user == null) {
                            dataManager.user = Me(context)
                        }
                        val udata = user.toMutableMap()
                        // "themes" is dropped from the copy before storing, so the stored user
                        // keeps its previous themes. The callback still receives the full
                        // response, including themes.
                        if(user.containsKey("themes")) {
                            udata.remove("themes")
                        }
                        // Example: stored {a:1, b:2} and response {b:3} gives {a:1, b:3} when
                        // upsert is true, and {b:3} when it is false.
                        if(upsert) {
                            dataManager.user?.upsertData(udata)
                        } else {
                            dataManager.user?.data = udata
                        }
                        dataManager.updateOSUserId()

                        dataManager.user?.let { user ->
                            user.userId?.let { 
                                AnalyticManager.setUserId(it, user.nickname, user.phonenumber, user.email)
                            }
                        }
                    }
                    callback(it, null)
                },
                // onError
                { callback(null, it) },
                { updateMe(params, upsert, callback) }
        )
    }

    fun getTodoItems(
            userId: String,
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }

        val urlPath: String =
                "https://api.todo-app.example/5/users/$userId/todos?" + paramsString

        handleApiResponse(
                RetrofitClient.apiService.getTodoItems(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getTodoItems(userId, params, completion) }
        )
    }

    /**
     * Same request as the overload above, but the user id comes from the signed-in user. It ends
     * with "Unauthorized" when there is none.
     */
    fun getTodoItems(
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        val userId =
                dataManager.me?.userId
                        ?: return sendError(
                                "Unauthorized",
                                completion,
                                null
                        )

        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }

        val urlPath: String =
                "https://api.todo-app.example/5/users/$userId/todos?" + paramsString

        handleApiResponse(
                RetrofitClient.apiService.getTodoItems(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getTodoItems(params, completion) }
        )
    }

    fun addTodoItem(
            todoItem: TodoItem,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        val userId =
                dataManager.me?.userId
                        ?: return sendError(
                                "Unauthorized",
                                completion,
                                null
                        )

        val urlPath: String = "https://api.todo-app.example/5/users/${userId}/todos"

        val params = todoItem.data.toMutableMap() as MutableMap<String, Any>
        if(todoItem.localId != null) {
            params.remove("id")
        }
        handleApiResponse(
                RetrofitClient.apiService.addTodoItem(urlPath, params),
                { completion(it, null) },
                { completion(null, it) },
                { addTodoItem(todoItem, completion) }
        )
    }

    fun batchTodoItems(
            type: String,
            items: List<TodoItem>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
            ?: return sendError(
                "Unauthorized",
                completion,
                null
            )

        // type은 string임 : "insert", "update", "delete"
        val withId = type == "update" || type == "delete"
        // The type decides what each operation carries. "delete" gives {type, id}, "insert" gives
        // {type, data}, and "update" gives all three keys. Any other string gives operations with
        // only "type".
        val withData = type == "insert" || type == "update"

        val operationItems = items.map { todoItem ->
            buildMap {
                this["type"] = type
                if (withId) {
                    this["id"] = todoItem.id
                }
                if (withData) {
                    // Built from dataExceptExtra, not data. As in addTodoItem, the id is removed
                    // from the copy when the item has a local id.
                    val data = todoItem.dataExceptExtra.toMutableMap() as MutableMap<String, Any>
                    if(todoItem.localId != null) {
                        data.remove("id")
                    }
                    this["data"] = data
                }
            } as Map<String, Any>
        }.toList()

        val params = mapOf("operations" to operationItems)

        handleApiResponse(
            RetrofitClient.apiService.batchTodoItems("https://api.todo-app.example/5/todos/batch", params),
            { completion(it, null) },
            { completion(null, it) },
            { batchTodoItems(type, items, completion) }
        )
    }

    /**
     * Sends operations already built by the caller to the same batch endpoint, with no checks on
     * their shape.
     */
    fun batchTodoItemsWithOperationItems(
            operationItems: List<Map<String, Any>>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
            ?: return sendError(
                "Unauthorized",
                completion,
                null
            )

        val params = mapOf("operations" to operationItems)

        handleApiResponse(
            RetrofitClient.apiService.batchTodoItems("https://api.todo-app.example/5/todos/batch", params),
            { completion(it, null) },
            { completion(null, it) },
            { batchTodoItemsWithOperationItems(operationItems, completion) }
        )
    }

    fun getTodoItem(
            todoId: String,
            params: Map<String, Any?>,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }
        val urlPath: String = "https://api.todo-app.example/5/todos/$todoId?$paramsString"

        handleApiResponse(
                RetrofitClient.apiService.getTodoItem(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getTodoItem(todoId, params, completion) }
        )
    }

    /**
     * Formats both dates once with DateUtils.formatDate(…, true) and passes the strings on. A
     * retry of the String overload therefore reuses the same strings.
     */
    fun getTodoStatsDaily(
            from: Date,
            to: Date,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        getTodoStatsDaily(
                DateUtils.formatDate(from, true),
                DateUtils.formatDate(to, true),
                completion
        )
    }

    fun getTodoStatsDaily(
            from: String,
            to: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        // mapOf keeps insertion order, so the query always reads "from=…&to=…" in that order, for
        // example "from=A&to=B".
        val params = mapOf(Pair("from", from), Pair("to", to))
        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }
        val urlPath: String = "https://api.todo-app.example/5/todos/stats/daily?$paramsString"

        handleApiResponse(
                RetrofitClient.apiService.getTodoStatsDaily(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getTodoStatsDaily(from, to, completion) }
        )
    }

    fun getTodoStatsDailyUserIds(
            userIds: String,
            from: String,
            to: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        // The ids string goes into the query unchanged, so any separator between ids must already
        // be in it. The request goes through apiService.getTodoStatsDaily with the users URL.
        val params = mapOf(Pair("from", from), Pair("to", to), Pair("ids", userIds))
        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }
        val urlPath: String = "https://api.todo-app.example/5/todos/stats/daily/users?$paramsString"

        handleApiResponse(
                RetrofitClient.apiService.getTodoStatsDaily(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getTodoStatsDailyUserIds(userIds, from, to, completion) }
        )
    }

    fun getTodoStatsMonthly(
            from: Date,
            to: Date,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        // This overload calls DateUtils.formatDate without the extra flag used by the daily
        // version, then passes the strings on.
        getTodoStatsMonthly(
                DateUtils.formatDate(from),
                DateUtils.formatDate(to),
                completion
        )
    }

    fun getTodoStatsMonthly(
            from: String,
            to: String,
            completion: (ResponseData?, Throwable?) -> Unit
    ) {
        dataManager.me?.userId
                ?: return sendError(
                        "Unauthorized",
                        completion,
                        null
                )

        val params = mapOf(Pair("from", from), Pair("to", to))
        val paramsString =
                params.entries.joinToString("&") { (key, value) -> "$key=$value" }
        // Same query order as the daily stats: "from" first, then "to".
        val urlPath: String = "https://api.todo-app.example/5/todos/stats/monthly?$paramsString"

        handleApiResponse(
                RetrofitClient.apiService.getTodoStatsMonthly(urlPath),
                { completion(it, null) },
                { completion(null, it) },
                { getTodoStatsMonthly(from, to, completion) }
        )
    }

    /**
     * Calls the completion synchronously on the caller's thread, before any request exists, with a
     * new Exception carrying the message. The code argument is not passed on.
     */
    private fun sendError(
            message: String,
            completion: (ResponseData?, Throwable?) -> Unit,
            code: Int?
    ) {
        val error = Exception(message)
        completion( null, error)
    }
}
