// Stand-in for the Kakao SDK's KakaoJson and SdkLog (com.kakao.sdk:v2-common), not the library: the
// SDK's Gson (snake_case names, Kakao Date/enum adapters) and its log, for the bundled Kakao network
// copy and the share stand-ins.
package com.kakao.sdk.common.util

import android.util.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.json.KakaoTypeAdapterFactory
import java.lang.reflect.Type

object KakaoJson {
    val base: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapterFactory(KakaoTypeAdapterFactory())
        .create()

    @JvmStatic
    fun <T> fromJson(string: String, type: Type): T = base.fromJson(string, type)

    @JvmStatic
    fun <T> toJson(model: T): String = base.toJson(model)
}

enum class SdkLogLevel(val priority: Int) {
    V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR)
}

class SdkLog(private val enabled: Boolean = KakaoSdk.loggingEnabled) {

    private fun log(logged: Any?, logLevel: SdkLogLevel) {
        if (enabled) {
            Log.println(logLevel.priority, "KakaoSdk", logged.toString())
        }
    }

    companion object {
        val instance by lazy { SdkLog() }

        @JvmStatic
        fun d(logged: Any?) = instance.log(logged, SdkLogLevel.D)

        @JvmStatic
        fun i(logged: Any?) = instance.log(logged, SdkLogLevel.I)

        @JvmStatic
        fun w(logged: Any?) = instance.log(logged, SdkLogLevel.W)

        @JvmStatic
        fun e(logged: Any?) = instance.log(logged, SdkLogLevel.E)
    }
}
