/*
 * Wraps a comment's raw key-value map and reads each field from it on demand. Nested user and
 * image maps become new `User` and `Image` objects on every call. The update methods write
 * straight back into the same map.
 */
package com.belbevia.wwd.manager

data class Comment(var data: MutableMap<String, Any>) {

    fun getCommentReply(): Map<String, Any>? {
        return data["comment_reply"] as? Map<String, Any>
    }

    fun getCommentReplyUser(): User? {
        val replyUserData = getCommentReply()?.get("user") as? Map<String, Any>
        replyUserData?.let {
            return User(data = replyUserData.toMutableMap())
        }
        return null
    }

    val created: Int get() {
        // `created` may be stored as a Double or an Int. A Double is truncated, and a missing
        // value gives 0.
        return (data["created"] as? Double)?.toInt() ?: (data["created"] as? Int ?: 0)
    }

    val id: String get() {
        // This throws when `id` is missing or not a String.
        return data["id"] as String
    }


    /**
     * Only the first image counts, and the result is (0.0, 0.0) when there is none.
     */
    fun getImageSize(): Pair<Double, Double> {
        var width = 0.0
        var height = 0.0
        val image = getImages()?.getOrNull(0)
        if (image != null) {
            width = (image.data["width"] as? Double) ?: 0.0
            height = (image.data["height"] as? Double) ?: 0.0
        }
        return Pair(width, height)
    }

    fun getImageUrl(): String? {
        return getImages()?.getOrNull(0)?.url
    }

    fun getImages(): List<Image>? {
        return (data["images"] as? List<Map<String, Any>>)?.map { Image(data = it.toMutableMap()) }
    }

    val sender: User get() {
        // This throws when `user` is missing or not a map.
        return User(data = (data["user"] as Map<String, Any>).toMutableMap())
    }

    fun getStatus(): String {
        // A missing status reads as "done".
        return data["status"] as? String ?: "done"
    }

    val text: String? get() {
        return data["comment"] as? String
    }


    /**
     * A nonzero timestamp replaces the stored one (a sent comment keeps the time it was shown
     * with); zero leaves it as it is.
     */
    fun  updateCreated(created: Int) {
        if (created != 0) {
            data["created"] = created
        }
    }

    fun  updateSender(user: User) {
        data["user"] = user.data
    }


    fun updateStatus(status: String) {
        data["status"] = status
    }

}
