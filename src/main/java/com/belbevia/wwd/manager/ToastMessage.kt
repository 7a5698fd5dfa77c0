package com.belbevia.wwd.manager

data class ToastMessage(
    val data: Map<String, Any?>
) {
    fun getId(): String {
        // Unlike the other getters this cast throws when the id is missing or not a string.
        return data["id"] as String
    }

    fun getImage(): String {
        return data["image"] as? String ?: "theme_m_1"
    }

    fun getType(): String {
        return data["type"] as? String ?: "success"
    }
}
