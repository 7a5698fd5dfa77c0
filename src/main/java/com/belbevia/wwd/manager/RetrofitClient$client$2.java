package com.belbevia.wwd.manager;

import httpclient.OkHttpClientBuilder;

import app.todo.callback.AppContext;

import com.belbevia.wwd.WWDApplication;

/**
 * Builds the shared HTTP client. The application context must already be available, since both
 * DataManager and the user agent read it.
 */
final class RetrofitClient$client$2 extends lambdas.Lambda implements functions.Function0<httpclient.OkHttpClient> {
    public static final RetrofitClient$client$2 INSTANCE = new RetrofitClient$client$2();

    public RetrofitClient$client$2() {
        super(0);
    }

    @Override
    public final httpclient.OkHttpClient invoke() {
        OkHttpClientBuilder builder = new OkHttpClientBuilder();
        DataManager.Companion companion = DataManager.Companion;
        WWDApplication application = WWDApplication.instance;
        DataManager dataManager = companion.getInstance(AppContext.getContext());
        String userAgent = RetrofitClient.INSTANCE.getUserAgent();
        // The interceptor holds the user agent and DataManager from the moment the client is
        // built. The token, though, is read anew on each request.
        builder.addInterceptor(new UserAgentInterceptor(dataManager, userAgent));
        return new httpclient.OkHttpClient(builder);
    }
}
