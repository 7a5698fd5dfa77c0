/*
 * Click listener that dismisses its dialog whichever button is pressed. Every kind value, listed
 * or not, falls through to the same dismiss call.
 */
package app.wwd.callbacks;

import android.content.DialogInterface;

/**
 * OnClickListener that dismisses the dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Stored for the switch, but it does not change the outcome, so any int gives the same
     * behavior.
     */
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            default:
                dialog.dismiss();
                break;
        }
    }
}
