/*
 * Holds the shared network pieces in lazy holders and builds REST clients for a base URL. Each
 * holder field wraps one ApiServiceProvider kind. createRetrofit combines a base URL, a client
 * builder already set up with interceptors, and two converter factories into a client.
 */
package app.kakao.api;

import app.net.adapter.RestClient;

import builders.RestClientBuilder;

import com.google.gson.Gson;

import converters.GsonConverterFactory;

import core.LazyHolder;

import helpers.FragmentUtils;

import http.ClientBuilder;
import http.HttpClient;

import runtime.Intrinsics;

import sdkutil.JsonUtil;

import java.util.List;

public final class ApiClientFactory {
    public static final LazyHolder kaHeaderInterceptor = FragmentUtils.lazy(ApiServiceProvider.kaHeaderInterceptorProvider);
    public static final LazyHolder authInterceptor = FragmentUtils.lazy(ApiServiceProvider.authInterceptorProvider);
    /**
     * Despite its name, this holder wraps provider kind 4, which yields the LoggingInterceptor
     * that buildRetrofit adds.
     */
    public static final LazyHolder converterFactory = FragmentUtils.lazy(ApiServiceProvider.converterFactoryProvider);
    /**
     * Wraps kind 2, the client with both header interceptors plus logging.
     */
    public static final LazyHolder retrofit = FragmentUtils.lazy(ApiServiceProvider.retrofitWithConverterProvider);

    static {
        FragmentUtils.lazy(ApiServiceProvider.retrofitProvider);
    }

    public static RestClient createRetrofit(String str, ClientBuilder clientBuilder) {
        Intrinsics.checkNotNullParameter(str, "url");
        RestClientBuilder restClientBuilder = new RestClientBuilder();
        restClientBuilder.baseUrl(str);
        // Kind 0 only supplies string converters for parameters; its body converter methods return
        // null, so request and response bodies are left to the Gson factory added after it.
        ApiTypeAdapterFactory apiTypeAdapterFactory = new ApiTypeAdapterFactory(0);
        ((List) restClientBuilder.converterFactories).add(apiTypeAdapterFactory);
        Gson gson = JsonUtil.gson;
        if (gson != null) {
            ((List) restClientBuilder.converterFactories).add(new GsonConverterFactory(gson));
            restClientBuilder.callFactory = new HttpClient(clientBuilder);
            return restClientBuilder.build();
        }
        // Reached only when JsonUtil.gson is null; by then the builder has its URL and first
        // factory, but no client is built.
        throw new NullPointerException("gson == null");
    }
}
