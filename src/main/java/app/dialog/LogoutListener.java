package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.onboarding.OnboardingActivity;

/**
 * The "log out" button of the onboarding logout dialogs (kind 3 email, 4 nickname, 5 profile
 * picture step): signs out and starts onboarding again.
 */
public final class LogoutListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public LogoutListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The dialog, which and kind are not read. The fragment must be attached to an
     * OnboardingActivity: requireActivity throws when detached, and the cast throws for another
     * activity.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((OnboardingActivity) fragment.requireActivity()).logout();
    }
}
