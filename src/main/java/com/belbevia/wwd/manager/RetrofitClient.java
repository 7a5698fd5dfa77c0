package com.belbevia.wwd.manager;

import utils.FragmentUtils;

/**
 * Lazily builds one shared HTTP stack. Asking for the service creates the Retrofit instance, which
 * creates the client, which creates the user agent.
 */
public final class RetrofitClient {

    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String BASE_URL = "https://api.sample-todo.example/5/";

    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String BASE_AI_URL = "https://api.ai.sample-todo.example/5/";
    public static final int API_VERSION = 5;

    @org.jetbrains.annotations.NotNull()
    private static final core.Lazy userAgentLazy = FragmentUtils.lazy(RetrofitClient$userAgent$2.INSTANCE);

    @org.jetbrains.annotations.NotNull()
    private static final core.Lazy clientLazy = FragmentUtils.lazy(RetrofitClient$client$2.INSTANCE);

    @org.jetbrains.annotations.NotNull()
    private static final core.Lazy instanceLazy = FragmentUtils.lazy(RetrofitClient$instance$2.INSTANCE);

    @org.jetbrains.annotations.NotNull()
    private static final core.Lazy apiServiceLazy = FragmentUtils.lazy(RetrofitClient$apiService$2.INSTANCE);

    @org.jetbrains.annotations.NotNull()
    public static final com.belbevia.wwd.manager.RetrofitClient INSTANCE = new RetrofitClient();

    private RetrofitClient() {
        super();
    }

    final java.lang.String getUserAgent() {
        return (String) userAgentLazy.getValue();
    }

    final httpclient.OkHttpClient getClient() {
        return (httpclient.OkHttpClient) clientLazy.getValue();
    }

    @org.jetbrains.annotations.NotNull()
    public final com.belbevia.wwd.manager.ApiService getApiService() {
        Object value = apiServiceLazy.getValue();
        return (ApiService) value;
    }

    @org.jetbrains.annotations.NotNull()
    public final app.net.adapter.Retrofit getInstance() {
        Object value = instanceLazy.getValue();
        return (app.net.adapter.Retrofit) value;
    }
}
