/*
 * Declares the app's HTTP endpoints as a Retrofit interface that RetrofitClient turns into a
 * working implementation with Retrofit.create. Every method returns an unexecuted
 * Call<ResponseData>, and nothing is sent until the caller executes or enqueues it. Most methods
 * take a @Url argument, so the caller builds the whole path, including ids and any query string,
 * and Retrofit resolves a relative value against the configured base URL while an absolute value
 * replaces it. Only the user, deactivate and auth methods carry fixed paths. Body maps are written
 * as JSON by the Gson converter on the same Retrofit instance, and every call passes through the
 * client's interceptors, which add the User-Agent, time and auth headers.
 */
package com.belbevia.wwd.manager;

public interface ApiService {

    /**
     * Because the URL is a parameter, paging or filter values must already be encoded into the
     * string the caller passes, since Retrofit adds no query parameters here.
     */
    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getFeeds(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.PATCH
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> patchFeeds(@retrofit2.http.Url() java.lang.String url);

    /**
     * Map keys become JSON field names and values are written by Gson according to their runtime
     * types, so one map can mix strings, numbers, booleans and nested maps or lists.
     */
    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> addReaction(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.DELETE
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> deleteReaction(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getFriends(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getFriendsWithFriendId(@retrofit2.http.Url() java.lang.String url);

    /**
     * {userId} is filled from the argument and, by Retrofit's default, URL-encoded before it is
     * appended under the base path; for example, userId 42 requests users/42.
     */
    @retrofit2.http.GET("users/{userId}")
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getMe(@retrofit2.http.Path("userId")
    java.lang.String userId);

    /**
     * Uses the same users/{userId} path as getMe but with PUT and a JSON body built from params.
     */
    @retrofit2.http.PUT("users/{userId}")
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> updateMe(@retrofit2.http.Path("userId")
    java.lang.String userId, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getUser(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getRecommendations(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.PUT
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> updateContacts(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getFriendRequests(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> makeFriendRequest(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.PATCH
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> modifyFriend(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getNotifications(@retrofit2.http.Url() java.lang.String url);

    /**
     * These three auth calls POST a JSON map to fixed paths. UserAgentInterceptor still adds an
     * Authorization header to them whenever DataManager already holds an access token.
     */
    @retrofit2.http.POST("auth/phone_number")
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> requestVerifyNumber(@retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.POST("auth/verify")
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> verifyCode(@retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.POST("auth/token")
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> refreshToken(@retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.PATCH("users/{userId}/deactivate")
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> deleteAccount(@retrofit2.http.Path("userId")
    java.lang.String userId);

    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> addTodoItem(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.DELETE
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> deleteTodoItem(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.PUT
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> editTodoItem(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.PUT
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> editTodoItemWithId(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getTodoItem(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getTodoItems(@retrofit2.http.Url() java.lang.String url);

    /**
     * The weekly, daily and monthly reads differ only in the URL the caller passes, so any date or
     * range selection has to be encoded there.
     */
    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getTodoItemsWeekly(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getTodoStatsDaily(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getTodoStatsMonthly(@retrofit2.http.Url() java.lang.String url);

    /**
     * Repeat rules follow the same pattern as single items: GET to read, POST to add, PUT to edit
     * and DELETE to remove, each against a caller-built URL.
     */
    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getTodoItemRepeats(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> addTodoItemRepeats(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.DELETE
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> deleteTodoItemRepeats(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.PUT
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> editTodoItemRepeats(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    /**
     * The batch call sends all of its items in one JSON map body, and the map's layout is fixed
     * only by the caller.
     */
    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> batchTodoItems(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    /**
     * The mission calls take ids in the URL and extra fields in the body; claiming uses PATCH
     * while completing uses POST.
     */
    @retrofit2.http.PATCH
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> claimMissionWithIds(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> completeMissionWithIds(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    /**
     * The comment calls use GET to list, POST to add or report, PATCH to edit and DELETE to
     * remove.
     */
    @retrofit2.http.GET
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getComments(@retrofit2.http.Url() java.lang.String url);

    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> addComment(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> reportComment(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.PATCH
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> editComment(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.DELETE
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> deleteComment(@retrofit2.http.Url() java.lang.String url);

    /**
     * This is a POST with a JSON body, like the invite-link calls below, and its result is read
     * from ResponseData like every other call.
     */
    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> getUploadCloudflareUrl(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> makeInviteLink(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> makeInviteLinkShared(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    /**
     * This call sends a friend request tied to an invitation, with the link details in the body
     * map and the target in the URL.
     */
    @retrofit2.http.POST
    retrofit2.Call<com.belbevia.wwd.manager.ResponseData> makeFriendRequestWithInvitationLink(@retrofit2.http.Url()
    java.lang.String url, @retrofit2.http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);
}
