/*
 * Suspend lambda that waits 200 ms, then runs SelectThemeCoroutine for the fragment on the main
 * dispatcher, where view work must happen.
 */
package app.theme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HideInputDelayed(val f: AddTodoDialogFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200)
        withContext(Dispatchers.Main) { SelectThemeCoroutine(f, null).invokeSuspend(Unit) }
    }
}
