package com.belbevia.wwd.manager

data class UserNotification(val data: Map<String, Any>) {
    /**
     * These casts throw if id or type is missing or not a string, unlike the optional fields
     * below.
     */
    val id: String get() = data["id"] as String
    val type: String get() = data["type"] as String
    /**
     * A missing or non-numeric created value gives 0.
     */
    val created: Int
        get() = when (val created = data["created"]) {
            is Int -> created
            is Double -> created.toInt()
            else -> 0
        }

    val friend: Map<String, Any>? get() = data["friend"] as? Map<String, Any>
    val reaction: Map<String, Any>? get() = data["reaction"] as? Map<String, Any>
    val comment: Map<String, Any>? get() = data["comment"] as? Map<String, Any>
    val todo: Map<String, Any>? get() = data["todo"] as? Map<String, Any>
    val payload: Map<String, Any>? get() = data["payload"] as? Map<String, Any>
}
