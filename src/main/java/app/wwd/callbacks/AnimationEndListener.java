/*
 * Animation listener that acts only when an animation ends, choosing its action by an integer
 * kind. Kind 0 hides the banner view of a MainActivity target, and any other kind calls finishHide
 * on an AddTodoDialogFragment target.
 */
package app.wwd.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.belbevia.wwd.MainActivity;

import app.theme.AddTodoDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener implements Animation.AnimationListener {
    /**
     * The target is stored as Object and cast by kind, so the kind passed in must match the
     * target's real type or the cast throws.
     */
    public final int kind;
    public final Object target;

    public AnimationEndListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void onAnimationEnd(Animation animation) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                View view = ((MainActivity) obj).bannerView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                } else {
                    // A null bannerView means the lateinit property was never set, so Kotlin's
                    // uninitialized-property exception is raised instead.
                    Intrinsics.throwUninitializedPropertyAccessException("bannerView");
                    throw null;
                }
            default:
                ((AddTodoDialogFragment) obj).finishHide();
                return;
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
