package app.wwd.callbacks

import app.todo.callback.AppContext
import app.todo.callback.ResponseCallback
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import java.util.Date
import kotlin.jvm.internal.Ref

class AddTodoCallback(
	val activity: MainActivity,
	val itemRef: Ref.ObjectRef<MutableMap<String, Any?>>,
	val continuation: Function1<Any?, Unit>,
) : Function2<ResponseData?, Throwable?, Unit> {

	override fun invoke(responseData: ResponseData?, error: Throwable?) {
		val result = responseData?.data
		if (error != null) activity.checkLoginAndOnboarding()
		else if (result is List<*>) {
			(result as List<Map<String, Any>>).forEach {
				it["done"] as? Double
				it["todo"] as? Double
			}
			// Priority is the current time in whole seconds since the epoch, narrowed to Int.
			itemRef.element["priority"] = (Date().time / 1000L).toInt()
			val item = TodoItem(itemRef.element)
			NetworkManager.getInstance(AppContext.get()).addTodoItem(item) { data, e -> ResponseCallback(continuation, 1).invoke(data, e) }
		}
	}
}
