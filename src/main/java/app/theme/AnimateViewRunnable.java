/*
 * Runnable that animates a float from startValue to endValue over 200 ms at constant speed and
 * feeds each frame's value to a BottomMarginAnimator bound to the given layout;
 * DelayedFadeListener builds one and posts it with a delay.
 */
package app.theme;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public final class AnimateViewRunnable implements Runnable {

    public final float startValue;
    public final float endValue;
    public final LinearLayout view;



    public AnimateViewRunnable(final float startValue, final float endValue, final LinearLayout view) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.view = view;
    }

    @Override
    public final void run() {
        LinearLayout $view = this.view;
        // A new animator is built on each run, so running the same instance twice starts two
        // independent animations on the same view.
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(200L);
        animator.setInterpolator(new LinearInterpolator());
        // Update the view on each animation frame
        animator.addUpdateListener(new BottomMarginAnimator(view, 1));
        animator.start();
    }
}
