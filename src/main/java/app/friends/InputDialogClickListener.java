/*
 * Click handler for InputDialogFragment's buttons. Action 0 only pops the parent back stack. Any
 * other action reads the input text, pops the back stack and then reports the result through
 * onResult: non-empty text as a String, empty text as null. It reads the fragment's binding, so it
 * must only fire while the fragment's view exists.
 */
package app.friends;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import bindings.InputDialogBinding;
import kotlin.jvm.functions.Function1;

public final class InputDialogClickListener implements View.OnClickListener {
    public final int action;
    public final InputDialogFragment dialog;

    public InputDialogClickListener(InputDialogFragment inputDialogFragment, int action) {
        this.action = action;
        this.dialog = inputDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = this.action;
        InputDialogFragment inputDialogFragment = this.dialog;
        switch (currentAction) {
            case 0:
                int firstAction = InputDialogFragment.FIRST_ACTION;
                inputDialogFragment.getParentFragmentManager().popBackStack();
                break;
            default:
                int defaultAction = InputDialogFragment.FIRST_ACTION;
                InputDialogBinding inputDialogBinding = inputDialogFragment.binding;
                Editable text = ((EditText) inputDialogBinding.input).getText();
                // If getText returns null, the dialog stays open and no callback runs.
                if (text != null) {
                    String value = String.valueOf(text);
                    // The pop is requested before the callback, so onResult runs with the dialog
                    // already on its way out.
                    inputDialogFragment.getParentFragmentManager().popBackStack();
                    if (value.length() > 0) {
                        Function1 callback = inputDialogFragment.onResult;
                        if (callback != null) {
                            callback.invoke(value);
                            break;
                        }
                    } else {
                        Function1 emptyCallback = inputDialogFragment.onResult;
                        if (emptyCallback != null) {
                            emptyCallback.invoke(null);
                            break;
                        }
                    }
                }
                break;
        }
    }
}
