package app.theme;

import android.view.animation.Animation;

/**
 * Empty implementation of Animation.AnimationListener
 */
public final class EmptyAnimationListener implements Animation.AnimationListener {
        /**
         * Not implementing anything!
         */
        @Override public final void onAnimationStart(Animation one) {
            //do not implement
        }
        @Override public final void onAnimationEnd(Animation one) {
            //do not implement
        }
        @Override public final void onAnimationRepeat(Animation one) {
            //do not implement
        }
    }
