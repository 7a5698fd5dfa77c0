/*
 * Holds the networking singletons as four Kotlin lazies that chain on first use: ApiService needs
 * Retrofit, Retrofit needs the OkHttpClient, and the client needs the User-Agent and DataManager.
 * Kotlin's default lazy is synchronized, so each one is built at most once even when several
 * threads touch it first.
 */
package com.belbevia.wwd.manager;

import kotlin.LazyKt;

public final class RetrofitClient {

    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String BASE_URL = "https://api.sample-todo.example/5/";

    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String BASE_AI_URL = "https://api.ai.sample-todo.example/5/";
    public static final int API_VERSION = 5;

    /**
     * The order of these declarations does not matter, because each initializer reaches the others
     * only through the getters at first access.
     */
    @org.jetbrains.annotations.NotNull()
    private static final kotlin.Lazy userAgentLazy = LazyKt.lazy(RetrofitClient$userAgent$2.INSTANCE);

    @org.jetbrains.annotations.NotNull()
    private static final kotlin.Lazy clientLazy = LazyKt.lazy(RetrofitClient$client$2.INSTANCE);

    @org.jetbrains.annotations.NotNull()
    private static final kotlin.Lazy instanceLazy = LazyKt.lazy(RetrofitClient$instance$2.INSTANCE);

    @org.jetbrains.annotations.NotNull()
    private static final kotlin.Lazy apiServiceLazy = LazyKt.lazy(RetrofitClient$apiService$2.INSTANCE);

    @org.jetbrains.annotations.NotNull()
    public static final com.belbevia.wwd.manager.RetrofitClient INSTANCE = new RetrofitClient();

    private RetrofitClient() {
        super();
    }

    final java.lang.String getUserAgent() {
        return (String) userAgentLazy.getValue();
    }

    final okhttp3.OkHttpClient getClient() {
        return (okhttp3.OkHttpClient) clientLazy.getValue();
    }

    @org.jetbrains.annotations.NotNull()
    public final com.belbevia.wwd.manager.ApiService getApiService() {
        // The first call triggers the whole chain of builds, and later calls return the cached
        // service.
        Object value = apiServiceLazy.getValue();
        return (ApiService) value;
    }

    @org.jetbrains.annotations.NotNull()
    public final retrofit2.Retrofit getInstance() {
        Object value = instanceLazy.getValue();
        return (retrofit2.Retrofit) value;
    }
}
