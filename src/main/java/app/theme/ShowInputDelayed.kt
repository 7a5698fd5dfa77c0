/*
 * Suspend lambda that waits 250 ms, then runs ApplyStatusBarColorCoroutine for the fragment on the
 * main dispatcher, so its UI changes stay on the main thread.
 */
package app.theme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ShowInputDelayed(val f: AddTodoDialogFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(250)
        withContext(Dispatchers.Main) { ApplyStatusBarColorCoroutine(f, null).invokeSuspend(Unit) }
    }
}
