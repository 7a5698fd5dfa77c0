/*
 * Initializer for the lazy ApiService. It asks the shared Retrofit instance to create the
 * interface, which on first use also builds the Retrofit instance, the HTTP client and the
 * User-Agent.
 */
package com.belbevia.wwd.manager;

final class RetrofitClient$apiService$2 extends kotlin.jvm.internal.Lambda<com.belbevia.wwd.manager.ApiService> implements kotlin.jvm.functions.Function0<com.belbevia.wwd.manager.ApiService> {
    public static final RetrofitClient$apiService$2 INSTANCE = new RetrofitClient$apiService$2();

    public RetrofitClient$apiService$2() {
        super(0);
    }

    @Override
    public final com.belbevia.wwd.manager.ApiService invoke() {
        return (ApiService) RetrofitClient.INSTANCE.getInstance().create(ApiService.class);
    }
}
