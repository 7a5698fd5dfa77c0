package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.onboarding.AddEmailFragment;
import app.settings.EditEmailFragment;
import app.settings.EditProfileFragment;

/**
 * Focus listener of an input field; the kind picks the screen. Kind 2 (the onboarding email
 * field) rechecks the Next button when the field gains focus; kinds 5 (the email field of edit
 * email) and 6 (the name field of edit profile) recheck their screen's confirm/save button.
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
        // Only gaining focus rechecks a button; losing focus does nothing. Other kinds are
        // ignored. owner must be the fragment type of its kind, or the cast throws.
        if (kind == 2 && hasFocus) {
            ((AddEmailFragment) owner).updateNextButton();
        } else if (kind == 5 && hasFocus) {
            ((EditEmailFragment) owner).updateConfirmButton();
        } else if (kind == 6 && hasFocus) {
            ((EditProfileFragment) owner).updateSaveButtonState();
        }
    }
}
