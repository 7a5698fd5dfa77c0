/*
 * Wraps a mutable user map, reading fields with safe casts so missing or mistyped values become
 * null or a default. The default map and the secondary constructor both supply a username and a
 * nested profile.picture.url, and the secondary constructor falls back to the same default image
 * URL when given null.
 */
package com.belbevia.wwd.manager

data class User(var data: MutableMap<String, Any> = mutableMapOf(
    "username" to "탈퇴한사용자",
    "profile" to mapOf("picture" to mapOf("url" to "https://cdn.example/images/default-profile-deleted.png"))
)) {
    constructor(id: String, username: String, profilePictureUrl: String?) : this(mutableMapOf(
        "id" to id, "username" to username, "profile" to mapOf(
            "picture" to mapOf(
                "url" to (profilePictureUrl
                    ?: "https://cdn.example/images/default-profile-deleted.png")
            )
        )
    ))

    val userId: String? get() = data["id"] as? String
    val username: String? get() = data["username"] as? String
    /**
     * A user counts as active unless "active" holds the Boolean false.
     */
    val isActive: Boolean get() = data["active"] as? Boolean ?: true
    val hashedPhoneNumber: String? get() = data["hashed_phone_number"] as? String
    var friendStatus: String?
        get() = data["friend_status"] as? String
        set(value) {
            // Setting null deletes friend_status, as the friend_id setter does for its own key.
            if (value != null) data["friend_status"] = value
            else data.remove("friend_status")
        }
    var friendId: String?
        get() = data["friend_id"] as? String
        set(value) {
            if (value != null) data["friend_id"] = value
            else data.remove("friend_id")
        }
    val profile: Map<String, Any>? get() = data["profile"] as? Map<String, Any>
    val profilePicture: Map<String, Any>? get() = profile?.get("picture") as? Map<String, Any>
    // image delivery URLs ending in .jpg need the "/public" variant appended
    val profilePictureUrl: String? get() = ((profilePicture?.get("url") as? String)
        ?: profile?.get("picture") as? String)
        ?.let { if (it.endsWith(".jpg") && it.contains("imagedelivery")) it + "/public" else it }
    val stats: Map<String, Any>? get() = data["stats"] as? Map<String, Any>
    /// Number of active friends (i.e. friend requests that have been accepted)
    val activeFriends: Int? get() = (stats?.get("friends") as? Map<String, Any>)
        ?.get("accepted")
        ?.let { accepted ->
            when (accepted) {
                is Int -> accepted
                is Double -> accepted.toInt()
                else -> null
            }
        }

}
