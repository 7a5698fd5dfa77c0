package com.belbevia.wwd.manager

data class Feed(
	var data: Map<String, Any?>
) {
	val user: User?
		get() {
			return (data["user"] as? Map<String, Any>)?.let {
				User(it.toMutableMap())
			}
		}

	val todoItems: List<TodoItem>
		get() {
			return (data["todos"] as? List<Map<String, Any?>>)?.map {
				TodoItem(it.toMutableMap())
			} ?: emptyList()
		}

	val commentCount: Int
		get() {
			var result = 0
			todoItems.forEach {
				result += it.totalComments
			}
			return result
		}

	val reactionCount: Int
		get() {
			var result = 0
			todoItems.forEach {
				result += it.totalReactions
			}
			return result
		}

}
