package com.belbevia.wwd.manager

data class ObviVanItems(val data: Map<String, Any>) {
    /**
     * These fields must be present as Double, as JSON decoding produces; an Int or a missing key
     * throws here.
     */
    val to: Int get() = (data["to"] as Double).toInt()
    val from: Int get() = (data["from"] as Double).toInt()
    val year: Int get() = (data["year"] as Double).toInt()
    val month: Int get() = (data["month"] as Double).toInt()
    val week: Int get() = (data["week"] as Double).toInt()
    val todoItems: List<TodoItem> get() = ((data["items"] as? List<Map<String, Any>>) ?: listOf()).map { TodoItem(it.toMutableMap()) }
}
