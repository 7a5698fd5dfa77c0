/*
 * A single Function0 class whose kind field selects what invoke creates; ApiClientFactory uses it
 * as the provider for each of its lazy holders. Kinds 0 and 1 create the auth and KA header
 * interceptors, kinds 2 and 3 build a REST client, and any other kind creates a logging
 * interceptor. Building a client reads the interceptor holders on ApiClientFactory. The configured
 * server hosts must be set before any client kind is invoked.
 */
package app.kakao.api;

import app.net.adapter.RestClient;

import com.kakao.sdk.common.model.ServerHosts;

import core.LazyHolder;

import kotlin.jvm.functions.Function0;

import http.ClientBuilder;

import internal.Lambda;

import lambdas.MergedLambda;

import logging.LoggingInterceptor;

import runtime.Intrinsics;

import sdkconfig.SdkConfig;

public final class ApiServiceProvider extends Lambda implements Function0 {
    public final int kind;

    /**
     * These kind numbers must match the cases in invoke and buildRetrofit.
     */
    public static final ApiServiceProvider authInterceptorProvider = new ApiServiceProvider(0);
    public static final ApiServiceProvider kaHeaderInterceptorProvider = new ApiServiceProvider(1);
    public static final ApiServiceProvider retrofitWithConverterProvider = new ApiServiceProvider(2);
    public static final ApiServiceProvider retrofitProvider = new ApiServiceProvider(3);
    public static final ApiServiceProvider converterFactoryProvider = new ApiServiceProvider(4);

    public ApiServiceProvider(int kind) {
        super(0);
        this.kind = kind;
    }

    /**
     * Kind 2 adds the logging interceptor after the two header interceptors; every other kind,
     * including 3, builds the same client without it.
     */
    public final RestClient buildRetrofit() {
        switch (this.kind) {
            case 2:
                {
                    LazyHolder lazy = ApiClientFactory.kaHeaderInterceptor;
                    ServerHosts hosts = SdkConfig.hosts;
                    if (hosts == null) {
                        // Throws when the hosts configuration was never set; the throw null only
                        // marks this path as ending.
                        Intrinsics.throwUninitializedPropertyAccessException("hosts");
                        throw null;
                    }
                    String url = Intrinsics.j0(hosts.a(), "https://");
                    ClientBuilder builder = new ClientBuilder();
                    builder.addInterceptor((KaHeaderInterceptor) ApiClientFactory.kaHeaderInterceptor.getValue());
                    builder.addInterceptor((AppKeyInterceptor) ApiClientFactory.authInterceptor.getValue());
                    builder.addInterceptor((LoggingInterceptor) ApiClientFactory.converterFactory.getValue());
                    return ApiClientFactory.createRetrofit(url, builder);
                }
            default:
                {
                    LazyHolder lazy = ApiClientFactory.kaHeaderInterceptor;
                    ServerHosts hosts = SdkConfig.hosts;
                    if (hosts == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hosts");
                        throw null;
                    }
                    String url = Intrinsics.j0(hosts.a(), "https://");
                    ClientBuilder builder = new ClientBuilder();
                    builder.addInterceptor((KaHeaderInterceptor) ApiClientFactory.kaHeaderInterceptor.getValue());
                    builder.addInterceptor((AppKeyInterceptor) ApiClientFactory.authInterceptor.getValue());
                    return ApiClientFactory.createRetrofit(url, builder);
                }
        }
    }

    /**
     * Each call returns a new object, so any reuse depends on the caller holding on to the result.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new AppKeyInterceptor();
            case 1:
                return new KaHeaderInterceptor();
            case 2:
                return buildRetrofit();
            case 3:
                return buildRetrofit();
            // Kind 4, and any kind not listed, ends here.
            default:
                LoggingInterceptor loggingInterceptor = new LoggingInterceptor(new MergedLambda(15));
                loggingInterceptor.level = 3;
                return loggingInterceptor;
        }
    }
}
