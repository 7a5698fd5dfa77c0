package app.kakao.api;

import chain.RealChain;

import com.kakao.sdk.common.model.ApplicationContextInfo;

import http.Chain;
import http.Interceptor;
import http.RequestBuilder;
import http.Response;

import runtime.Intrinsics;

import sdkconfig.SdkConfig;

/**
 * Adds an Authorization header built from the app key to every request.
 */
public final class AppKeyInterceptor implements Interceptor {
    public final String appKey;

    public AppKeyInterceptor() {
        // The key is read once here, so later changes to SdkConfig do not reach this instance.
        // applicationContextInfo must be set first or this throws.
        ApplicationContextInfo applicationContextInfo = SdkConfig.applicationContextInfo;
        if (applicationContextInfo != null) {
            String key = applicationContextInfo.b();
            Intrinsics.checkNotNullParameter(key, "appKey");
            this.appKey = key;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("applicationContextInfo");
        throw null;
    }

    @Override
    public final Response intercept(Chain chain) {
        RealChain realChain = (RealChain) chain;
        RequestBuilder builder = realChain.request.newBuilder();
        builder.header("Authorization", Intrinsics.j0(this.appKey, "KakaoAK "));
        return realChain.proceed(builder.build());
    }
}
