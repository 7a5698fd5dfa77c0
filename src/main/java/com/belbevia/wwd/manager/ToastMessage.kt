/*
 * Typed view of a toast's key map: id throws if absent or non-string, while image and type
 * default.
 */
package com.belbevia.wwd.manager

data class ToastMessage(
    val data: Map<String, Any?>
) {
    val id: String get() {
        return data["id"] as String
    }

    val image: String get() {
        return data["image"] as? String ?: "theme_m_1"
    }

    fun getType(): String {
        return data["type"] as? String ?: "success"
    }
}
