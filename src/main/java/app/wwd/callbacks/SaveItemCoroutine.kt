package app.wwd.callbacks

import android.content.Context
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun saveItemCoroutine(
	user: User,
	context: Context,
	activity: MainActivity,
	item: TodoItem,
	isNew: Boolean
) {
	// Waits 200 ms before running the share step on the main dispatcher.
	delay(200L)
	withContext(Dispatchers.Main) {
		TodoShareCoroutine(user, context, activity, item, isNew, null).invokeSuspend(Unit)
	}
}
