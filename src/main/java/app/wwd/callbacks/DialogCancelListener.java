/*
 * A dialog cancel listener whose branch is picked by kind. No branch acts on the dialog, and only
 * the default branch reads InviteFriendFragment.initialValue into a local.
 */
package app.wwd.callbacks;

import android.content.DialogInterface;

import app.onboarding.InviteFriendFragment;

/**
 * Simple OnCancelListener for Dialogs that does nothing.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Chooses the switch branch in onCancel; for 0 and 1 the call has no effect.
     */
    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                int value = InviteFriendFragment.initialValue;
                break;
        }
    }
}
