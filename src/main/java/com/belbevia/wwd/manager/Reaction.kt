/*
 * Wraps a raw reaction map and reads typed fields from it on each access, using defaults when keys
 * are missing or have another type.
 */
package com.belbevia.wwd.manager

data class Reaction(var data: MutableMap<String, Any?>) {
    val count: Int
        get() = data["count"] as? Int ?: 0
    val reactedByMe: String?
        get() = data["reacted_by_me"] as? String
    val type: String
        get() = data["type"] as? String ?: "💜"
    val users: List<User>
        get() {
            return (data["users"] as? List<*>)?.map {
                User((it as Map<String, Any>).toMutableMap())
            } ?: listOf<User>()
        }
}
