package bindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belbevia.wwd.ui.RoundedConstraintLayout;

/**
 * View binding of R.layout.input_dialog_fragment, written like a generated ViewBinding class; kind
 * is the number the caller passes (10). InputDialogFragment looks the views up itself and hands
 * them in.
 */
public final class InputDialogBinding implements ViewBinding {
    public final int kind;
    /**
     * getRoot returns this view, not container.
     */
    private final ConstraintLayout rootView;
    public final Button cancelButton;
    public final ImageView confirmButton;
    public final RoundedConstraintLayout content;
    public final EditText input;
    public final LinearLayout submit;
    public final ConstraintLayout container;

    /**
     * The views are stored unchecked and kind is stored as passed. confirmButton is an ImageView
     * and submit a LinearLayout, so their clicks are set on plain views rather than Buttons.
     */
    public InputDialogBinding(ConstraintLayout rootView, Button cancelButton, ImageView confirmButton, RoundedConstraintLayout content,
            EditText input, LinearLayout submit, ConstraintLayout container, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.content = content;
        this.input = input;
        this.submit = submit;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
