/*
 * Builds the single Retrofit instance behind ApiService, wiring in the lazily built OkHttpClient
 * and a Gson converter.
 */
package com.belbevia.wwd.manager;

import retrofit2.Retrofit;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import java.util.List;
import java.util.Objects;

final class RetrofitClient$instance$2 extends kotlin.jvm.internal.Lambda<retrofit2.Retrofit> implements kotlin.jvm.functions.Function0<retrofit2.Retrofit> {
    public static final RetrofitClient$instance$2 INSTANCE = new RetrofitClient$instance$2();

    public RetrofitClient$instance$2() {
        super(0);
    }

    @Override
    public final retrofit2.Retrofit invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL ends in a slash, which Retrofit requires, and the relative @Url values and
        // fixed paths in ApiService resolve under it.
        builder.baseUrl("https://api.sample-todo.example/5/");
        OkHttpClient client = RetrofitClient.INSTANCE.getClient();
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        Gson gson = new Gson();
        GsonConverterFactory factory = GsonConverterFactory.create(gson);
        // The same converter writes the params map bodies and reads every ResponseData response as
        // JSON.
        builder.addConverterFactory(factory);
        // Callbacks run on the main thread, as Retrofit's own Android default does on a device.
        builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
        return builder.build();
    }
}
