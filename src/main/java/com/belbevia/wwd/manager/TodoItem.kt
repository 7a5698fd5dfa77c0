/*
 * Wraps a mutable string-keyed map as a to-do record: every property reads or writes entries of
 * data directly and keeps no state of its own. Numeric entries may be Int or Double, with Double
 * truncated to Int, and timestamps are whole seconds that become Date by multiplying by 1000.
 * Images, comments, reactions and the recommending user are rebuilt as wrapper objects on each
 * read from copies of their nested maps. So changes to those objects do not write back, and
 * comment edits must go through addComment and deleteComment, which replace the whole comments
 * map.
 */
package com.belbevia.wwd.manager

import android.net.Uri
import java.util.Date

data class TodoItem(
    var data: MutableMap<String, Any?>
) {
    /**
     * Unchecked cast: a missing or non-String id throws instead of yielding null.
     */
    val id get() = data["id"] as String
    val title: String
        get() = data["title"].let {
            it as String
        }
    val themeId: String
        get() = data["theme"].let {
            (it as? String) ?: "theme1"
        }
    /**
     * Setting null removes "fs" entirely, so the key also drops out of dataExceptExtra.
     */
    var feedStart: Int?
        get() {
            return when(val s = data["fs"]) {
                is Double -> s.toInt()
                is Int -> s
                else -> null
            }
        }
        set(value) {
            if ( value != null) {
                data["fs"] = value
            } else {
                data.remove("fs")
            }
        }
    var feedEnd: Int?
        get() {
            return when(val s = data["fe"]) {
                is Double -> s.toInt()
                is Int -> s
                else -> null
            }
        }
        set(value) {
            if ( value != null) {
                // The stored value is the input plus 86399, so setting 1000 reads back as 87399; a
                // set followed by a get does not round-trip.
                data["fe"] = value + 86399
            } else {
                data.remove("fe")
            }
        }
    /**
     * Reads the same "fs" entry as feedStart, as seconds: 1700 becomes Date(1700000 ms).
     */
    val feedStartDate get(): Date? {
        return when(val s = data["fs"]) {
            is Double -> Date(s.toLong() * 1000)
            is Int -> Date(s.toLong() * 1000)
            else -> null
        }
    }
    val isPrivate: Boolean
        get() = data["private"].let {
            (it as? Boolean) ?: false
        }
    /**
     * Each Image gets a copy of its map, so edits to a returned Image do not reach data; a non-map
     * element throws ClassCastException.
     */
    val images get() = (data["images"] as? List<*>)?.let {
        it.map { _i -> Image((_i as Map<String, Any>).toMutableMap()) }
    }
    val recommendedUser get() = (data["recommended_by"] as? Map<String, Any>)?.let {
        User(it.toMutableMap())
    }
    /**
     * Taken from comments.count, not from the items list length; a missing map or count gives 0.
     */
    val totalComments get() = ((data["comments"] as? Map<String, Any>)?.let {
        when(val count = it["count"]) {
            is Int -> count
            is Double -> count.toInt()
            else -> null
        }
    }) ?: 0
    val totalReactions get() = ((data["reactions"] as? Map<String, Any>)?.let {
        when(val count = it["count"]) {
            is Int -> count
            is Double -> count.toInt()
            else -> null
        }
    }) ?: 0
    /**
     * Null when there is no comments map or it has no items list.
     */
    val comments get() = (data["comments"] as? Map<String, Any>)?.let {
        it["items"] as? List<*>
    }?.let {
        it.map { comment ->
            Comment((comment as Map<String, Any>).toMutableMap())
        }
    }
    val reactions get() = (data["reactions"] as? Map<String, Any>)?.let {
        it["items"] as? List<*>
    }?.let {
        it.map { reaction ->
            Reaction((reaction as Map<String, Any>).toMutableMap())
        }
    }
    val refId get() = data["ref_id"] as? String
    val localId get() = data["local_id"] as? String

    var dueDate: Int?
        get() {
            return when(val s = data["duedate"]) {
                is Double -> s.toInt()
                is Int -> s
                else -> null
            }
        }
        set(value) {
            if (value != null) {
                data["duedate"] = value
            } else {
                data.remove("duedate")
            }
        }

    // The getter and the setter both go through data.
    var dueDateUTC: Int?
        get() {
            return when (val s = data["duedateutc"]) {
                is Double -> s.toInt()
                is Int -> s
                else -> null
            }
        }
        set(value) {
            if (value != null) {
                data["duedateutc"] = value
            } else {
                data.remove("duedateutc")
            }
        }
    var repeatId: String?
        get() {
            return data["repeat_id"] as? String
        }
        set(value) {
            if (value != null) {
                data["repeat_id"] = value
            } else {
                data.remove("repeat_id")
            }
        }
    var status: String?
        get() {
            return (data["status"] as? String) ?: "todo"
        }
        set(value) {
            if (value != null) {
                data["status"] = value
            } else {
                data["status"] = "todo"
            }
            // Setting "done" stamps completed with the current epoch seconds, even if it was
            // already done; any other value, including null, clears completed.
            if (value == "done") {
                data["completed"] = (System.currentTimeMillis() / 1000).toInt()
            } else {
                data.remove("completed")
            }
        }
    val done get() = (status == "done")
    val completed: Date?
        get() {
            // A stored 0 is treated as not completed.
            return when (val s = data["completed"]) {
                is Double -> if (s != 0.0) Date(s.toLong() * 1000) else null
                is Int -> if (s != 0) Date(s.toLong() * 1000) else null
                else -> null
            }
        }
    val created: Date?
        get() {
            return when (val s = data["created"]) {
                is Double -> Date(s.toLong() * 1000)
                is Int -> Date(s.toLong() * 1000)
                else -> null
            }
        }
    var updated: Int
        get() {
            return when (val s = data["updated"]) {
                is Int -> s
                is Double -> s.toInt()
                else -> 0
            }
        }
        set(value) {
            data["updated"] = value
        }

    val dueToUTC: Date?
        get() {
            val _dueDate = dueDateUTC
            return if (_dueDate != null) Date((_dueDate.toLong() * 1000)) else null
        }
    val dueTo: Date?
        get() {
            val _dueDate = dueDate
            return if (_dueDate != null) Date((_dueDate.toLong() * 1000)) else null
        }
    /**
     * The getter returns the first image that has a url, but the setter always replaces slot 0 or
     * appends to an empty list, so after a set the getter may return a different entry; setting
     * null drops every image.
     */
    var image: Image?
        get() {
            return images?.firstOrNull { it.url != null }
        }
        set(value) {
            if (value != null) {
                // Copies into a new list so the previously stored list is not mutated.
                val images = ArrayList(data["images"] as? List<Map<String, Any>> ?: emptyList())
                if (images.isNotEmpty()) {
                    images[0] = value.data
                } else {
                    images.add(value.data)
                }
                data["images"] = images
            } else {
                data.remove("images")
            }
        }

    val doneImageUrl: String? get() {
        return images?.firstOrNull { it.url != null }?.url
    }
    /**
     * Only these keys with non-null values are kept; comments, reactions, recommended_by and any
     * other keys are left out.
     */
    val dataExceptExtra get() = listOf(
        "id",
        "local_id",
        "title",
        "theme",
        "private",
        "images",
        "status",
        "duedate",
        "duedateutc",
        "updated",
        "completed",
        "priority",
        "ref_id",
        "fs",
        "fe",
        "repeat_id"
    ).mapNotNull { key ->
        data[key]?.let {
            key to it
        }
    }.toMap()

    // The getter and the setter both go through data, so the value reaches the data sent.
    var priority: Int
        get() {
            // Double is tried first, then Int; anything else reads as 0.
            return (data["priority"] as? Double)?.toInt() ?: (data["priority"] as? Int) ?: 0
        }
        set(value) {
            data["priority"] = value
        }

    /**
     * Same effect as assigning priority.
     */
    fun addPriority(priority: Int) {
        data["priority"] = priority
    }

    fun addComment(newComment: Comment) {
        // The first comment creates the map with count 1; otherwise the stored items are
        // re-serialized and the new one is appended, with count plus one. If count is positive but
        // no items list exists, nothing changes.
        if (totalComments == 0) {
            data["comments"] = linkedMapOf(Pair("count", 1), Pair("items", listOf(newComment.data)))
        } else {
            comments?.let {
                data["comments"] = linkedMapOf(
                    Pair("count", totalComments + 1),
                    Pair("items", it.map { comment -> comment.data }.toMutableList().also { items ->
                        items.add(newComment.data)
                    } as Any)
                )
            }
        }
    }

    fun deleteComment(deleteComment: Comment) {
        // Every comment whose id matches is filtered out, while count is lowered by exactly one;
        // dropping from 1 leaves a map with count 0 and no items.
        if (totalComments > 0) {
            if (totalComments == 1) {
                data["comments"] = linkedMapOf<String, Any>("count" to 0)
            } else {
                comments?.let {
                    data["comments"] = linkedMapOf(
                        Pair("count", totalComments - 1),
                        Pair("items", it.filter { comment -> comment.id != deleteComment.id }
                            .map { comment -> comment.data } as Any)
                    )
                }
            }
        }
    }

    fun reactedByMe(type: String = "\uD83D\uDC4F", reactedUserId: String? = null): String? {
        // Returns reactedByMe from the first reaction of the given type; null when there are no
        // reactions or none match.
        return reactions?.find { it.type == type }?.reactedByMe
    }

    fun GetDoneImageUrl(): String? {
        val imageUrl = doneImageUrl ?: return null
        val uri = Uri.parse(imageUrl)
        val path = uri.path ?: return imageUrl
        // Example: path "/a/b.jpg" becomes "/a/b.jpg/doneimage" and "/public/x" becomes
        // "/doneimage/x". The extension check is case-sensitive, replace changes every "/public"
        // occurrence, and other paths return the url unchanged.
        return if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif")) {
            uri.buildUpon().path("$path/doneimage").build().toString()
        } else if (path.startsWith("/public")) {
            uri.buildUpon().path(path.replace("/public", "/doneimage")).build().toString()
        } else {
            imageUrl
        }
    }

    /**
     * Same rules as GetDoneImageUrl, with "widget" as the segment.
     */
    fun GetDoneImageUrlWidget(): String? {
        val imageUrl = doneImageUrl ?: return null
        val uri = Uri.parse(imageUrl)
        val path = uri.path ?: return imageUrl
        return if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif")) {
            uri.buildUpon().path("$path/widget").build().toString()
        } else if (path.startsWith("/public")) {
            uri.buildUpon().path(path.replace("/public", "/widget")).build().toString()
        } else {
            imageUrl
        }
    }

    /**
     * Shallow merge: keys in newData overwrite existing ones, null values are stored as null
     * entries, and no keys are removed.
     */
    fun updateWithData(newData: Map<String, Any?>) {
        data.putAll(newData)
    }
}
