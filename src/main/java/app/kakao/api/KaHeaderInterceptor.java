package app.kakao.api;

import chain.RealChain;

import com.kakao.sdk.common.model.ApplicationContextInfo;
import com.kakao.sdk.common.model.ContextInfo;

import http.Chain;
import http.Interceptor;
import http.RequestBuilder;
import http.Response;

import runtime.Intrinsics;

import sdkconfig.SdkConfig;

/**
 * Adds a "KA" header to every request. SdkConfig.applicationContextInfo must be set at
 * construction.
 */
public final class KaHeaderInterceptor implements Interceptor {
    public final ContextInfo contextInfo;

    public KaHeaderInterceptor() {
        ApplicationContextInfo applicationContextInfo = SdkConfig.applicationContextInfo;
        if (applicationContextInfo != null) {
            this.contextInfo = applicationContextInfo;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("applicationContextInfo");
        throw null;
    }

    @Override
    public final Response intercept(Chain chain) {
        RealChain realChain = (RealChain) chain;
        // Read from contextInfo on each request, not captured once like the app key.
        String header = this.contextInfo.a();
        RequestBuilder builder = realChain.request.newBuilder();
        builder.header("KA", header);
        return realChain.proceed(builder.build());
    }
}
