package extensions

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import utils.FragmentUtils

/** The localized string of this key, formatted with [args]; an unknown key is given back as it is. */
fun String.localized(context: Context?, vararg args: Any?): String = FragmentUtils.getString(this, context, *args)

/** A mutable copy whose values may be null, as TodoItem and the other models take it. */
fun Map<String, Any?>.toDataMap(): MutableMap<String, Any?> = toMutableMap()

/** The array as plain Kotlin values: objects become maps, arrays lists, JSON null null. */
fun JSONArray.toPlainList(): List<Any?> = (0 until length()).map { plain(opt(it)) }

/** The object as plain Kotlin values: objects become maps, arrays lists, JSON null null. */
fun JSONObject.toPlainMap(): Map<String, Any?> = keys().asSequence().associateWith { plain(opt(it)) }

/**
 * Recurses, so nested objects and arrays come out fully converted.
 */
private fun plain(value: Any?): Any? = when (value) {
    is JSONObject -> value.toPlainMap()
    is JSONArray -> value.toPlainList()
    // opt() returns JSON null as the JSONObject.NULL sentinel, so it is mapped to a real null
    // here.
    JSONObject.NULL -> null
    else -> value
}
