package app.todo.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** CalendarFragment's resume work as a coroutine block (the function below). */
class DelayedTodoLoad(private val owner: CalendarFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = delayedTodoLoad(owner)
}

suspend fun delayedTodoLoad(owner: CalendarFragment) {
    // Gives the calendar a short pause before the main-thread work runs.
    delay(250L) // Wait for 250ms

    // Switch to the main thread
    withContext(Dispatchers.Main) {
        DimBackgroundCoroutine(owner, null).invokeSuspend(Unit)
        // The month's marks only while the calendar is shown: a day picked within the pause has closed it.
        if (owner.isAdded) MonthLoadCoroutine(owner, null).invokeSuspend(Unit)
    }
}
