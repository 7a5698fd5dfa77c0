/*
 * Applies each frame of a Float ValueAnimator as the bottom margin of a LinearLayout, truncating
 * the value to whole pixels. Both id branches do identical work.
 */
package app.theme

import android.animation.ValueAnimator
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

class BottomMarginAnimator(val viewGroup: LinearLayout, val id: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (id) {
            0 -> {
                val value = (animation.getAnimatedValue() as Float).toInt()
                // The cast needs the view to sit inside a ConstraintLayout. Reassigning the params
                // below is what requests the relayout.
                val lp = viewGroup.layoutParams as ConstraintLayout.LayoutParams
                lp.bottomMargin = value
                viewGroup.layoutParams = lp
                return
            }
            else -> {
                val value = (animation.getAnimatedValue() as Float).toInt()
                val lp = viewGroup.layoutParams as ConstraintLayout.LayoutParams
                lp.bottomMargin = value
                viewGroup.layoutParams = lp
            }
        }
    }
}
