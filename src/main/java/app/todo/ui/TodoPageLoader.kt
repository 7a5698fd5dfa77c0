package app.todo.ui

import app.todo.callback.AppContext
import utils.FragmentUtils
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.ui.todolist.TodoListFragment
import java.util.Date

class TodoPageLoader(
    private val fragment: TodoListFragment,
    private val date: Date,
    private val loadedItems: MutableList<TodoItem>,
    private val params: MutableMap<String, Any>
) : (ResponseData?, Throwable?) -> Unit {

    override fun invoke(response: ResponseData?, error: Throwable?) {
        // Dates are compared by millisecond value. If the token is null or holds another date, the
        // response is dropped entirely.
        if (fragment.lastRecommendationDate != null && date.time == fragment.lastRecommendationDate!!.time) {
            fragment.lastRecommendationDate = null  // Reset the value

            // On error a network toast is shown, and no further page is requested because the
            // token is already cleared.
            if (error != null) {
                DateUtils.showToast(
                    fragment.requireContext(),
                    FragmentUtils.getString("network_error", fragment.requireContext())
                )
            } else {
                // Non-list data does nothing further, and the token stays cleared.
                val receivedItems = response?.data as? List<Map<String, Any>>

                receivedItems?.let { items ->

                    // Convert receivedItems to List<TodoItem> and add to loadedItems
                    val newTodoItems = items.map { item -> TodoItem(item.toMutableMap()) }
                    loadedItems.addAll(newTodoItems!!)

                    // The page size is compared with fragment.toastDurationMs. If that is 20, a
                    // page of 7 ends loading and a page of 20 asks for more.
                    if (newTodoItems?.size!! < fragment.toastDurationMs) {

                        val dataManager = DataManager.getInstance(AppContext.get())
                        // All pages loaded so far are passed in, and the returned list, not
                        // loadedItems, is what gets published.
                        val repeatedList = dataManager.getRepeatedTodoItemsWithDate(date, loadedItems)

                        val activity = fragment.activity
                        if (activity is MainActivity) {
                            // Both flags are reset on first use, so each raises the toast at most
                            // once. showToastIfEmpty raises it only when the merged list is empty;
                            // showToastOnLoad raises it whatever the list holds.
                            if (activity.showToastIfEmpty) {
                                activity.showToastIfEmpty = false
                                if (repeatedList.isEmpty()) {
                                    fragment.isToastVisible = true
                                }
                            }
                            if (activity.showToastOnLoad) {
                                activity.showToastOnLoad = false
                                fragment.isToastVisible = true
                            }
                        }
                        fragment.viewModel.todoItemsLiveData.value = repeatedList
                    } else {
                        // Load the next page
                        params["start"] = loadedItems.size
                        fragment.lastRecommendationDate = date  // the next page still answers for this date
                        NetworkManager.getInstance(fragment.requireContext())
                            .getTodoItems(params, TodoPageLoader(fragment, date, loadedItems, params))
                    }
                }
            }
        }
    }
}
