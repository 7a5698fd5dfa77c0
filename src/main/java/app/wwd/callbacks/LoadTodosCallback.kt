package app.wwd.callbacks

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import java.util.Date

class LoadTodosCallback(
	val activity: MainActivity,
	val date: Date,
	val items: MutableList<TodoItem>,
	val params: MutableMap<String, Any?>
) : Function2<ResponseData?, Throwable?, Unit> {

	override fun invoke(responseData: ResponseData?, error: Throwable?) {
		val r = activity
		// A reply that is not a list becomes null, and without an error it is ignored.
		val responseList: List<Map<String, Any>>? = responseData?.data as? List<Map<String, Any>>
		if (error != null) {
			r.checkLoginAndOnboarding()
		} else if (responseList != null) {
            val newItems = responseList.map { TodoItem(it.toMutableMap()) }
            val items = this.items
			items.addAll(newItems)
            // With a limit of 50, pages of 50, 50 and 12 stop after the third request with 112
            // items.
            if (newItems.size < r.todoLimit) {
                // A short page means everything is loaded
                val repeatedItems = DataManager.getInstance(r).getRepeatedTodoItemsWithDate(date, items)

				((r.viewModel
					?: throw UninitializedPropertyAccessException("viewModel")).todoItemsLiveData.setValue(
					repeatedItems
				))
			} else {
				// Fetch the next page, starting after the items loaded so far
				items.size.also { params["start"] = it }
                // Example: after two full pages of 50, start is 100.
                NetworkManager.getInstance(r).getTodoItems(params, LoadTodosCallback(r, date, items, params))
            }
        }
    }
}
