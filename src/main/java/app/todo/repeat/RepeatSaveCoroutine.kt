/*
 * Waits 250 ms, then runs a PrivateStateHolder block for the fragment on the main dispatcher.
 */
package app.todo.repeat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RepeatSaveCoroutine(private val owner: RepeatSettingFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is ignored; this constructor only forwards the fragment.
     */
    constructor(owner: RepeatSettingFragment, completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) {
        delay(250L)
        withContext(
            Dispatchers.Main,
            PrivateStateHolder(owner)
        )
    }
}
