package todolist

import android.view.View
import android.view.animation.Animation
import com.belbevia.wwd.ui.todolist.TodoListFragment

/**
 * The home tab's animations: 0 the old recommendation has faded out (its view is hidden), 1 the
 * recommendation panel has come in (its buttons are held for a moment against stray taps).
 */
class TodoAnimationListener(private val fragment: TodoListFragment, private val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // An animation ending after the view is destroyed finds a null binding and changes
        // nothing.
        val binding = fragment.binding ?: return
        when (kind) {
            // Every kind other than 0 takes the else branch.
            0 -> binding.textViewRecommendation2.visibility = View.GONE
            else -> fragment.setRecommendationVisible(true)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
