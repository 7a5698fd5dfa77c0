package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.onboarding.AddEmailFragment;

/**
 * Focus listener of an input field; the kind picks the screen. Kind 2 (the onboarding email
 * field) rechecks the Next button when the field gains focus.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Fragment owner;
    public final int kind;

    public FocusChangeListener(Fragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (kind == 2 && hasFocus) {
            ((AddEmailFragment) owner).updateNextButton();
        }
    }
}
