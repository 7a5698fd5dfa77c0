/*
 * Builds the OkHttpClient on first use. It adds UserAgentInterceptor with the shared DataManager
 * and the cached User-Agent, then passes the builder through ServerHostInterceptor.addTo before
 * building.
 */
package com.belbevia.wwd.manager;

import okhttp3.OkHttpClient;

import app.todo.callback.AppContext;

import com.belbevia.wwd.WWDApplication;

final class RetrofitClient$client$2 extends kotlin.jvm.internal.Lambda<okhttp3.OkHttpClient> implements kotlin.jvm.functions.Function0<okhttp3.OkHttpClient> {
    public static final RetrofitClient$client$2 INSTANCE = new RetrofitClient$client$2();

    public RetrofitClient$client$2() {
        super(0);
    }

    @Override
    public final okhttp3.OkHttpClient invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        DataManager.Companion companion = DataManager.Companion;
        WWDApplication application = WWDApplication.instance;
        DataManager dataManager = companion.getInstance(AppContext.getContext());
        String userAgent = RetrofitClient.INSTANCE.getUserAgent();
        // The interceptor keeps the DataManager and reads the access token on every request, so a
        // new token takes effect without rebuilding this client.
        builder.addInterceptor(new UserAgentInterceptor(dataManager, userAgent));
        return ServerHostInterceptor.addTo(builder).build();
    }
}
