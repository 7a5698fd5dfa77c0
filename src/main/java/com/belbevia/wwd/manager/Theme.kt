/*
 * Exposes a theme's loosely typed key map as typed values. Each getter casts safely and falls back
 * to a default when the key is missing or holds another type. The font getters check only that the
 * value is a map, not the types of its entries.
 */
package com.belbevia.wwd.manager

data class Theme(
    val data: Map<String, Any?>
) {

    val id: String get() {
        return data["id"] as? String ?: ""
    }

    fun getIdentifier(): String {
        return "item-" + (data["identifier"] as? String ?: "item")
    }

    /**
     * Lowercased before the variants are derived, so "Theme_M_2" becomes "theme_m_2". From that,
     * imageIcon gives "theme_mini_2" and imageXL gives "theme_xl_2".
     */
    val image: String get() {
        return (data["image"] as? String ?: "theme_m_1").lowercase()
    }

    val imageIcon: String get() {
        return image.replace("_m_", "_mini_")
    }

    val imageXL: String get() {
        return image.replace("_m_", "_xl_")
    }

    val icon: String? get() {
        return data["icon"] as? String
    }

    val gif: String? get() {
        return data["gif"] as? String
    }

    val mp4: String? get() {
        return data["mp4"] as? String
    }

    val position: String get() {
        return data["identifier"] as? String ?: "center"
    }

    fun getLocked(): Boolean {
        return data["locked"] as? Boolean ?: false
    }

    val titleColor: String get() {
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

    val inputFontFamily: String get() {
        return getInputFont()["family"] as? String ?: "pretendard_bold"
    }

    /**
     * Only a Double is accepted, so an Int size of 20 falls back to 22.0.
     */
    val inputFontSize: Double get() {
        return getInputFont()["size"] as? Double ?: 22.0
    }

    val placeholderColor: String get() {
        return getInputFont()["placeholder_color"] as? String ?: "FFFFFF"
    }

    val placeholderOpacity: Double get() {
        return getInputFont()["placeholder_opacity"] as? Double ?: 0.5
    }
}
