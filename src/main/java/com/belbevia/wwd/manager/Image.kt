/*
 * Exposes the "message_id" and "url" entries of a mutable map as nullable String properties that
 * read and write the map directly.
 */
package com.belbevia.wwd.manager

data class Image (var data: MutableMap<String, Any>) {
    /**
     * A stored value that is not a String reads as null; assigning null deletes the key.
     */
    var messageId: String?
        get() = data["message_id"] as? String
        set(newValue) {
            if (newValue != null) {
                data.put("message_id", newValue)
            } else {
                data.remove("message_id")
            }
        }
    var url: String?
        get() = data["url"] as? String
        set(newValue) {
            if (newValue != null) {
                data.put("url", newValue)
            } else {
                data.remove("url")
            }
        }
}
