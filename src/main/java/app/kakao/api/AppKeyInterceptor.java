/*
 * An OkHttp interceptor that adds an Authorization header carrying the application key to each
 * request. The key is read once, from the SDK's application context info, when the interceptor is
 * created, so the SDK must be initialized first.
 */
package app.kakao.api;

import com.kakao.sdk.common.model.ApplicationContextInfo;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.sdk.common.KakaoSdk;

public final class AppKeyInterceptor implements Interceptor {
    public final String appKey;

    public AppKeyInterceptor() {
        ApplicationContextInfo applicationContextInfo = KakaoSdk.applicationContextInfo;
        if (applicationContextInfo != null) {
            String key = applicationContextInfo.getAppKey();
            Intrinsics.checkNotNullParameter(key, "appKey");
            this.appKey = key;
            return;
        }
        // Reached when the SDK context info is unset: construction fails rather than creating an
        // interceptor without a key.
        Intrinsics.throwUninitializedPropertyAccessException("applicationContextInfo");
        throw null;
    }

    @Override
    public final Response intercept(Chain chain) throws java.io.IOException {
        Chain realChain = chain;
        Request.Builder builder = realChain.request().newBuilder();
        // header replaces any existing Authorization value; the value is a fixed scheme prefix, a
        // space, and the key.
        builder.header("Authorization", "KakaoAK " + this.appKey);
        return realChain.proceed(builder.build());
    }
}
