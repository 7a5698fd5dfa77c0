/*
 * Turns a dialog button press into a dialog action: the stored code picks the tag, "r" for 0 and
 * "g" for any other value, and the stored payload is built into an action with it and dispatched.
 */
package app.dialogs;

import android.content.DialogInterface;

import actions.DialogActions;

import org.json.JSONObject;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int code;
    public final JSONObject payload;

    public ChoiceClickListener(JSONObject payload, int code) {
        this.code = code;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int code = this.code;
        JSONObject payload = this.payload;
        // The button index i is ignored; only the code fixed at construction decides which action
        // is sent.
        switch (code) {
            case 0:
                DialogActions.dispatch(DialogActions.build("r", payload));
                return;
            default:
                DialogActions.dispatch(DialogActions.build("g", payload));
                return;
        }
    }
}
