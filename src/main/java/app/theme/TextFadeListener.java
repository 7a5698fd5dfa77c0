/*
 * Animation listener that swaps a TextView's text once the current animation ends and then fades
 * the new text in. It uses the fade_in_slow animation with its duration overridden to 100 ms.
 */
package app.theme;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

import com.belbevia.wwd.R;

public final class TextFadeListener implements Animation.AnimationListener {
    public final AddTodoDialogFragment fragment;
    public final Ref.ObjectRef textHolder;
    public final TextView textView;


    public TextFadeListener(final AddTodoDialogFragment fragment,final TextView textView,final Ref.ObjectRef textHolder) {
        this.fragment = fragment;
        this.textView = textView;
        this.textHolder = textHolder;
    }

    @Override
    public final void onAnimationEnd( final Animation animation) {
        // Fade in new text
        Animation fadeIn = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.fade_in_slow);

        fadeIn.setDuration(100L);
        // The text is read from the ObjectRef when the animation ends, not when the listener was
        // built, so whatever the holder contains at that moment is shown.
        CharSequence newText = (CharSequence)textHolder.element;
        textView.setText(newText);
        textView.startAnimation(fadeIn);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
