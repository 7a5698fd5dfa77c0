/*
 * Adapts an HTTP call callback into one result-or-error method that subclasses implement. A
 * response with a body is logged and passed on as the result. A response without a body becomes an
 * ApiError built from the JSON error body, or whatever exception that parsing throws, and then
 * goes through onFailure. onFailure logs the throwable as a warning and passes it on with a null
 * result, so subclasses see exactly one of the two arguments set.
 */
package app.kakao.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.HttpException;

import com.google.gson.Gson;
import com.kakao.sdk.common.model.ApiError;
import com.kakao.sdk.common.model.ApiErrorCause;
import com.kakao.sdk.common.model.ApiErrorResponse;

import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.sdk.common.util.KakaoJson;
import com.kakao.sdk.common.util.SdkLog;

public abstract class ApiCallback implements Callback {
    /**
     * Set to true by the constructor shown, so both the result path and the failure path log.
     */
    public final boolean logEnabled;

    public ApiCallback() {
        this.logEnabled = true;
    }

    /**
     * Called once per call, with either the body and null, or null and the failure.
     */
    public abstract void onResultOrError(Object obj, Throwable th);

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        if (this.logEnabled) {
            SdkLog.w(t);
        }
        onResultOrError(null, t);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Throwable th;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Object obj = response.body();
        // Only the body decides the path: a successful status whose body is null still goes down
        // the error path below.
        if (obj != null) {
            if (this.logEnabled) {
                SdkLog.d(obj);
            }
            onResultOrError(obj, null);
            return;
        }
        HttpException saveCoroutine = new HttpException(response);
        try {
            String errorText = null;
            Response errorResponse = saveCoroutine.response();
            if (errorResponse != null) {
                ResponseBody errorBody = errorResponse.errorBody();
                if (errorBody != null) {
                    errorText = errorBody.string();
                }
            }
            Gson gson = KakaoJson.INSTANCE.getBase();
            // When there is no error body, errorText is still null and this throws; the catch
            // below then delivers that exception instead of an ApiError.
            Intrinsics.checkNotNull(errorText);
            ApiErrorResponse apiErrorResponse = (ApiErrorResponse) KakaoJson.fromJson(errorText, ApiErrorResponse.class);
            // The numeric code is turned into its string form and parsed as JSON into the cause
            // enum; a null result is mapped to Unknown on the next line.
            ApiErrorCause cause = (ApiErrorCause) KakaoJson.fromJson(String.valueOf(apiErrorResponse.getCode()), ApiErrorCause.class);
            ApiErrorCause resolvedCause = cause == null ? ApiErrorCause.Unknown : cause;
            th = new ApiError(saveCoroutine.code(), resolvedCause, apiErrorResponse);
        } catch (Throwable th2) {
            th = th2;
        }
        // The built ApiError and any parsing exception both reach the subclass through onFailure,
        // so they are logged as warnings just like transport failures.
        onFailure(call, th);
    }
}
