package com.belbevia.wwd.manager;

import builder.RetrofitBuilder;

import com.google.gson.Gson;

import converter.GsonConverterFactory;

import httpclient.OkHttpClient;

import java.util.List;
import java.util.Objects;

/**
 * Builds the Retrofit instance. The base URL ends in "/" so relative paths such as
 * "users/{userId}" are appended after the version segment.
 */
final class RetrofitClient$instance$2 extends lambdas.Lambda implements functions.Function0<app.net.adapter.Retrofit> {
    public static final RetrofitClient$instance$2 INSTANCE = new RetrofitClient$instance$2();

    public RetrofitClient$instance$2() {
        super(0);
    }

    @Override
    public final app.net.adapter.Retrofit invoke() {
        RetrofitBuilder builder = new RetrofitBuilder();
        // Repeats BASE_URL as a literal. If one changes, the other must change with it.
        builder.baseUrl("https://api.sample-todo.example/5/");
        OkHttpClient client = RetrofitClient.INSTANCE.getClient();
        Objects.requireNonNull(client, "client == null");
        builder.callFactory = client;
        Gson gson = new Gson();
        GsonConverterFactory factory = new GsonConverterFactory(gson);
        ((List) builder.converterFactories).add(factory);
        return builder.build();
    }
}
