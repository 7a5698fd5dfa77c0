// Stand-in for the Kakao SDK's SharingResult (com.kakao.sdk:v2-share), not the library: the intent
// that would open KakaoTalk's share screen (never produced by this stand-in, see ShareClient).
package com.kakao.sdk.share.model

import android.content.Intent

data class SharingResult(
    val intent: Intent,
    val warningMsg: Map<String, String>,
    val argumentMsg: Map<String, String>,
)
