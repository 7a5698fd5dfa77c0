/*
 * An OkHttp interceptor that sets a KA header on each request from the SDK's context info. The
 * context object is captured at construction, which fails if the SDK is not initialized, but the
 * header text is fetched again for every request.
 */
package app.kakao.api;

import com.kakao.sdk.common.model.ApplicationContextInfo;
import com.kakao.sdk.common.model.ContextInfo;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.sdk.common.KakaoSdk;

public final class KaHeaderInterceptor implements Interceptor {
    public final ContextInfo contextInfo;

    public KaHeaderInterceptor() {
        ApplicationContextInfo applicationContextInfo = KakaoSdk.applicationContextInfo;
        if (applicationContextInfo != null) {
            this.contextInfo = applicationContextInfo;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("applicationContextInfo");
        throw null;
    }

    @Override
    public final Response intercept(Chain chain) throws java.io.IOException {
        Chain realChain = chain;
        // Read per request rather than cached, so the header reflects whatever getKaHeader returns
        // at send time.
        String header = this.contextInfo.getKaHeader();
        Request.Builder builder = realChain.request().newBuilder();
        // Replaces any KA header already present instead of adding a second one.
        builder.header("KA", header);
        return realChain.proceed(builder.build());
    }
}
