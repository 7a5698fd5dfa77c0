/*
 * Supplies Kakao SDK adapters to Gson. Date gets KakaoDateTypeAdapter, and each enum gets a
 * KakaoEnumTypeAdapter for its own class. Every other type returns null, so Gson falls back to its
 * other adapters.
 */
package app.callano

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.kakao.sdk.common.json.KakaoDateTypeAdapter
import com.kakao.sdk.common.json.KakaoEnumTypeAdapter
import java.util.Date

class KakaoTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        // The match is on the exact class, so Date subclasses such as java.sql.Timestamp fall
        // through to null.
        return if (rawType == Date::class.java) {
            KakaoDateTypeAdapter() as TypeAdapter<T>
        } else if (rawType.isEnum) {
            KakaoEnumTypeAdapter(rawType as Class<Nothing>) as TypeAdapter<T>
        } else null
    }
}
