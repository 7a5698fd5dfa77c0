package com.belbevia.wwd.manager

/**
 * Reads fields lazily from a raw map, so a missing or wrongly typed value falls back to a default
 * instead of failing.
 */
data class Theme(
    val data: Map<String, Any?>
) {

    fun getId(): String {
        return data["id"] as? String ?: ""
    }

    fun getIdentifier(): String {
        // Always prefixed, e.g. "abc" gives "item-abc" and a missing value gives "item-item".
        return "item-" + (data["identifier"] as? String ?: "item")
    }

    fun getImage(): String {
        return (data["image"] as? String ?: "theme_m_1").lowercase()
    }

    fun getImageIcon(): String {
        // Derives sizes from the name, e.g. "theme_m_3" gives "theme_mini_3"; names without "_m_"
        // are unchanged.
        return getImage().replace("_m_", "_mini_")
    }

    fun getImageXL(): String {
        return getImage().replace("_m_", "_xl_")
    }

    fun getIcon(): String? {
        return data["icon"] as? String
    }

    fun getGif(): String? {
        return data["gif"] as? String
    }

    fun getMp4(): String? {
        return data["mp4"] as? String
    }

    fun getPosition(): String {
        // Reads the same key as getIdentifier, falling back to "center".
        return data["identifier"] as? String ?: "center"
    }

    fun getLocked(): Boolean {
        return data["locked"] as? Boolean ?: false
    }

    fun getTitleColor(): String {
        return data["title_color"] as? String ?: "FFFFFF"
    }

    fun getInputPosition(): String {
        return data["input_position"] as? String ?: "center"
    }

    fun getFont(): Map<String, Any?> {
        return data["font"] as? Map<String, Any?> ?: mapOf()
    }

    fun getInputFont(): Map<String, Any?> {
        return data["input_font"] as? Map<String, Any?> ?: mapOf()
    }

    fun getInputFontFamily(): String {
        return getInputFont()["family"] as? String ?: "pretendard_bold"
    }

    fun getInputFontSize(): Double {
        // A whole number stored as another numeric type fails the cast and returns 22.0.
        return getInputFont()["size"] as? Double ?: 22.0
    }

    fun getPlaceholderColor(): String {
        return getInputFont()["placeholder_color"] as? String ?: "FFFFFF"
    }

    fun getPlaceholderOpacity(): Double {
        return getInputFont()["placeholder_opacity"] as? Double ?: 0.5
    }
}
