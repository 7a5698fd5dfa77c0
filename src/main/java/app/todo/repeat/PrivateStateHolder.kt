package app.todo.repeat

import android.graphics.Color
import kotlinx.coroutines.CoroutineScope

/**
 * The rule editor's follow-up once it is shown (RepeatSaveCoroutine): the screen behind is dimmed
 * and the status bar gets the same half-transparent black.
 */
class PrivateStateHolder(private val owner: RepeatSettingFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = owner.activity ?: return
        val binding = owner.binding ?: return
        // Returns when there is no activity, the view is gone or the fragment is detached. A
        // screen that has left is not dimmed.
        if (!owner.isAdded) return
        // Alpha 0x80 is 128 of 255, about half opacity.
        binding.root.setBackgroundColor(Color.parseColor("#80000000"))
        activity.window.statusBarColor = Color.parseColor("#80000000")
    }
}
