package app.todo.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedTodoLoad(owner: CalendarFragment) {
    // Gives the calendar a short pause before the main-thread work runs.
    delay(250L) // Wait for 250ms

    // Switch to the main thread
    withContext(Dispatchers.Main) {
        app.todo.ui.DimBackgroundCoroutine()
    }
}
