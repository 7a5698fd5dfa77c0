package com.belbevia.wwd.manager;

public interface ApiService {

    /**
     * The URL passed here replaces the base-relative path entirely, so the caller must supply any
     * paging or filter query parameters.
     */
    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getFeeds(@http.Url() java.lang.String url);

    @http.PATCH
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> patchFeeds(@http.Url() java.lang.String url);

    /**
     * The params map is serialized to JSON by the client's converter. Keys and value types must
     * match what the server expects.
     */
    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> addReaction(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.DELETE
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> deleteReaction(@http.Url() java.lang.String url);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getFriends(@http.Url() java.lang.String url);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getFriendsWithFriendId(@http.Url() java.lang.String url);

    /**
     * The userId is substituted into the path. The path is relative, so it resolves against the
     * base URL, which includes the version segment.
     */
    @http.GET("users/{userId}")
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getMe(@http.Path("userId")
    java.lang.String userId);

    @http.PUT("users/{userId}")
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> updateMe(@http.Path("userId")
    java.lang.String userId, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getUser(@http.Url() java.lang.String url);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getRecommendations(@http.Url() java.lang.String url);

    @http.PUT
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> updateContacts(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getFriendRequests(@http.Url() java.lang.String url);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> makeFriendRequest(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.PATCH
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> modifyFriend(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getNotifications(@http.Url() java.lang.String url);

    /**
     * The fixed auth paths need no access token of their own, but the interceptor still attaches
     * one if it is stored.
     */
    @http.POST("auth/phone_number")
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> requestVerifyNumber(@http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.POST("auth/verify")
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> verifyCode(@http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    /**
     * Sends the refresh parameters in the body. Its result is wrapped in ResponseData like every
     * other call.
     */
    @http.POST("auth/token")
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> refreshToken(@http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    /**
     * Uses PATCH rather than DELETE, and the path ends in a deactivate segment.
     */
    @http.PATCH("users/{userId}/deactivate")
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> deleteAccount(@http.Path("userId")
    java.lang.String userId);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> addTodoItem(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.DELETE
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> deleteTodoItem(@http.Url() java.lang.String url);

    @http.PUT
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> editTodoItem(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    /**
     * Same shape as editTodoItem. The two differ only in the URL the caller builds.
     */
    @http.PUT
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> editTodoItemWithId(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getTodoItem(@http.Url() java.lang.String url);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getTodoItems(@http.Url() java.lang.String url);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getTodoItemsWeekly(@http.Url() java.lang.String url);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getTodoStatsDaily(@http.Url() java.lang.String url);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getTodoStatsMonthly(@http.Url() java.lang.String url);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getTodoItemRepeats(@http.Url() java.lang.String url);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> addTodoItemRepeats(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.DELETE
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> deleteTodoItemRepeats(@http.Url() java.lang.String url);

    @http.PUT
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> editTodoItemRepeats(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> batchTodoItems(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.PATCH
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> claimMissionWithIds(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> completeMissionWithIds(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.GET
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getComments(@http.Url() java.lang.String url);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> addComment(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> reportComment(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.PATCH
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> editComment(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.DELETE
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> deleteComment(@http.Url() java.lang.String url);

    /**
     * Uses POST even though it only fetches an upload URL, because the request carries a body of
     * parameters.
     */
    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> getUploadCloudflareUrl(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> makeInviteLink(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> makeInviteLinkShared(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);

    @http.POST
    app.net.adapter.Call<com.belbevia.wwd.manager.ResponseData> makeFriendRequestWithInvitationLink(@http.Url()
    java.lang.String url, @http.Body()
    java.util.Map<java.lang.String, java.lang.Object> params);
}
