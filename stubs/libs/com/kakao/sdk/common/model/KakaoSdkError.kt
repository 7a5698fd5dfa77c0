// Stand-in for the Kakao SDK's error types (com.kakao.sdk:v2-common), not the library: the API
// error the bundled Kakao network copy builds, and the client error the share stand-in reports.
package com.kakao.sdk.common.model

import com.google.gson.annotations.SerializedName

sealed class KakaoSdkError(override val message: String?) : RuntimeException(message)

class ApiError(
    val statusCode: Int,
    val reason: ApiErrorCause,
    val response: ApiErrorResponse,
) : KakaoSdkError(response.msg)

class ClientError(
    val reason: ClientErrorCause,
    val msg: String = reason.toString(),
) : KakaoSdkError(msg)

enum class ClientErrorCause {
    /**
     * Only NotSupported exists here; the SDK's enum has more causes.
     */
    NotSupported,
}

/** The error body of a Kakao API response. */
data class ApiErrorResponse(
    val code: Int,
    val msg: String,
    val apiType: String? = null,
    val requiredScopes: List<String>? = null,
    val allowedScopes: List<String>? = null,
)

/** The Kakao API error codes, read from the response's code through KakaoEnumTypeAdapter. */
enum class ApiErrorCause(val errorCode: Int) {
    @SerializedName("-1") InternalError(-1),
    @SerializedName("-2") IllegalParams(-2),
    @SerializedName("-3") UnsupportedApi(-3),
    @SerializedName("-4") BlockedAction(-4),
    @SerializedName("-5") PermissionDenied(-5),
    @SerializedName("-9") DeprecatedApi(-9),
    @SerializedName("-10") ApiLimitExceeded(-10),
    @SerializedName("-101") NotRegisteredUser(-101),
    @SerializedName("-102") AlreadyRegisteredUser(-102),
    @SerializedName("-103") AccountDoesNotExist(-103),
    @SerializedName("-201") PropertyKeyDoesNotExist(-201),
    @SerializedName("-301") AppDoesNotExist(-301),
    @SerializedName("-401") InvalidToken(-401),
    @SerializedName("-402") InsufficientScope(-402),
    @SerializedName("-501") NotTalkUser(-501),
    @SerializedName("-502") NotFriend(-502),
    @SerializedName("-9798") UnderMaintenance(-9798),
    @SerializedName("-9999") Unknown(-9999),
}
