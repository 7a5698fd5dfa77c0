package com.belbevia.wwd.manager

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The theme packs and the sticker (toast) messages, read once from res/raw/theme_packs.json.
 * Every pack holds the same theme ids drawn its own way, so a to-do's theme id is shown in the
 * pack the user has selected; the selection is kept in the preferences.
 */
class ThemeManager private constructor(private val context: Context) {

    companion object {
        private const val SELECTED_PACK_KEY = "SELECTED_THEME_PACK"
        private const val DEFAULT_PACK = "pack1"

        @Volatile
        private var instance: ThemeManager? = null

        /** The context is only used on the first call. */
        fun getInstance(context: Context): ThemeManager {
            return instance ?: synchronized(this) {
                // Keeps the application context when there is one, so the singleton holds no
                // activity. It falls back to the given context when there is none.
                instance ?: ThemeManager(context.applicationContext ?: context).also { instance = it }
            }
        }
    }

    /**
     * Parsed on first use only, then kept. If the resource is not found, getIdentifier gives 0 and
     * openRawResource throws.
     */
    private val content: Map<String, Any?> by lazy {
        val id = context.resources.getIdentifier("theme_packs", "raw", context.packageName)
        val json = context.resources.openRawResource(id).bufferedReader().use { it.readText() }
        // Untyped, so nested objects come back as maps and JSON numbers as Double.
        Gson().fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
    }

    /**
     * Filtered again on every read. Entries that are not objects are dropped, and a missing
     * "packs" key gives an empty list.
     */
    private val packs: List<Map<String, Any?>>
        get() = (content["packs"] as? List<*>)?.filterIsInstance<Map<String, Any?>>() ?: emptyList()

    /**
     * When several packs share an id, the first one wins.
     */
    private fun pack(packId: String): Map<String, Any?>? = packs.firstOrNull { it["id"] == packId }

    private fun themes(packId: String): List<Theme> =
        (pack(packId)?.get("themes") as? List<*>)?.filterIsInstance<Map<String, Any?>>()?.map { Theme(it) } ?: emptyList()

    /** The selected pack id; "pack1" until another is chosen. */
    fun selectedThemePack(): String =
        PreferencesHelper.getValue(context, SELECTED_PACK_KEY, object : TypeToken<String>() {}) ?: DEFAULT_PACK

    /**
     * Stored as given and not checked against the packs. An unknown id leaves backgroundThemes
     * empty.
     */
    fun changeThemePack(packId: String) {
        PreferencesHelper.setValue(context, SELECTED_PACK_KEY, packId)
    }

    /** The themes of the selected pack, in the order they are offered. */
    val backgroundThemes: List<Theme>
        get() = themes(selectedThemePack())

    /** The theme with this id as the selected pack draws it, or null for an unknown id. */
    fun getThemeWithId(themeId: String): Theme? = backgroundThemes.firstOrNull { it.id == themeId }

    /**
     * The colours of the mission texts over a theme of a pack (title_color, title_opacity,
     * desc_color, desc_opacity): the theme's own, else the pack's.
     */
    fun getMissionTheme(packId: String, themeId: String?): Map<String, Any?>? {
        val theme = themes(packId).firstOrNull { it.id == themeId }
        // Falls back to the pack's mission when the theme has none, or when themeId is null or
        // unknown. Null if neither value is a map.
        return (theme?.data?.get("mission") ?: pack(packId)?.get("mission")) as? Map<String, Any?>
    }

    fun getToastMessages(): List<ToastMessage> =
        (content["toast_messages"] as? List<*>)?.filterIsInstance<Map<String, Any?>>()?.map { ToastMessage(it) } ?: emptyList()

    fun getToastMessage(messageId: String): ToastMessage? = getToastMessages().firstOrNull { it.id == messageId }
}
