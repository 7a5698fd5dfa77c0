/*
 * OkHttp interceptor that adds the User-Agent, a JSON content type, client time and time-zone
 * headers and, when a token exists, a bearer Authorization header to every outgoing request.
 */
package com.belbevia.wwd.manager;

import okhttp3.Request;

import okhttp3.internal.http.RealInterceptorChain;

import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

public final class UserAgentInterceptor implements okhttp3.Interceptor {
    @org.jetbrains.annotations.NotNull()
    private final com.belbevia.wwd.manager.DataManager dataManager;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String userAgent;

    public UserAgentInterceptor(@org.jetbrains.annotations.NotNull()
    com.belbevia.wwd.manager.DataManager dataManager, @org.jetbrains.annotations.NotNull()
    java.lang.String userAgent) {
        super();
        this.dataManager = dataManager;
        this.userAgent = userAgent;
    }

    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public okhttp3.Response intercept(@org.jetbrains.annotations.NotNull()
    okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request.Builder builder = realChain.request().newBuilder();
        // addHeader appends rather than replaces, so a header the request already carries is sent
        // twice.
        builder.addHeader("User-Agent", userAgent);
        builder.addHeader("Content-Type", "application/json");
        TimeZone zone = TimeZone.getDefault();
        String id = zone.getID();
        // Raw UTC offset of the default time zone, in seconds
        int offsetSeconds = zone.getRawOffset() / 1000;
        Objects.requireNonNull(id);
        builder.addHeader("X-Time-Zone", id);
        builder.addHeader("X-Time-Offset", String.valueOf(offsetSeconds));
        // Seconds since the epoch, cast to int; for example, 1700000000000 ms becomes 1700000000.
        builder.addHeader("X-Timestamp", String.valueOf((int) (new Date().getTime() / 1000L)));
        String accessToken = dataManager.getAccessToken();
        // The token is read from DataManager on each request, and with no token the request goes
        // out without an Authorization header.
        if (accessToken != null) {
            builder.addHeader("Authorization", "Bearer ".concat(accessToken));
        }
        return realChain.proceed(builder.build());
    }
}
