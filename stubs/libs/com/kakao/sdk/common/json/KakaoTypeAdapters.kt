// Stand-in for the Kakao SDK's Gson adapters (com.kakao.sdk:v2-common, com.kakao.sdk.common.json),
// not the library: Date and enum adapters and the factory that hands them out, doing the same small
// work for KakaoJson and the bundled Kakao network copy.
package com.kakao.sdk.common.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class KakaoTypeAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        return when {
            rawType == Date::class.java -> KakaoDateTypeAdapter() as TypeAdapter<T>
            rawType.isEnum -> KakaoEnumTypeAdapter(rawType as Class<Nothing>) as TypeAdapter<T>
            else -> null
        }
    }
}

/** Reads an ISO 8601 UTC string or epoch seconds; writes the ISO 8601 string. */
class KakaoDateTypeAdapter : TypeAdapter<Date>() {
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(format().format(value))
    }

    override fun read(reader: JsonReader): Date? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.NUMBER -> Date(reader.nextLong() * 1000)
            else -> format().parse(reader.nextString())
        }
    }
}

/** Maps enum constants to and from their @SerializedName value (else their name); unknown is null. */
class KakaoEnumTypeAdapter<T : Enum<T>>(classOfT: Class<T>) : TypeAdapter<T>() {
    private val nameToConstant = HashMap<String, T>()
    private val constantToName = HashMap<T, String>()

    init {
        for (constant in classOfT.enumConstants!!) {
            val annotation = classOfT.getField(constant.name).getAnnotation(SerializedName::class.java)
            val name = annotation?.value ?: constant.name
            annotation?.alternate?.forEach { nameToConstant[it] = constant }
            nameToConstant[name] = constant
            constantToName[constant] = name
        }
    }

    override fun write(out: JsonWriter, value: T?) {
        out.value(if (value == null) null else constantToName[value])
    }

    override fun read(reader: JsonReader): T? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return nameToConstant[reader.nextString()]
    }
}
