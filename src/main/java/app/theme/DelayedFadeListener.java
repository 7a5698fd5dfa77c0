/*
 * Animator listener that waits two seconds after its animation ends and then runs an
 * AnimateViewRunnable moving the layout from startAlpha to endAlpha. The Handler and Runnable are
 * stored on the fragment, so fragment code can reach the pending post after it is scheduled.
 */
package app.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.widget.LinearLayout;

public final class DelayedFadeListener extends AnimatorListenerAdapter {
    public final AddTodoDialogFragment fragment;
    public final float startAlpha;
    public final float endAlpha;
    public final LinearLayout layout;



    public DelayedFadeListener(final AddTodoDialogFragment fragment, final float startAlpha, final float endAlpha, final LinearLayout layout) {
        super();
        this.fragment = fragment;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd( final Animator animation) {
        Handler handler = new Handler();
        // Store the Handler reference for later
        fragment.handler = handler;
        AnimateViewRunnable runnable = new AnimateViewRunnable(this.startAlpha, this.endAlpha, this.layout);
        // Store the Runnable reference for later
        fragment.hideRunnable = runnable;
        // For example, if the first animation ends at time t, the second starts at t + 2000 ms and
        // finishes 200 ms later.
        handler.postDelayed(runnable, 2000L);
    }
}
