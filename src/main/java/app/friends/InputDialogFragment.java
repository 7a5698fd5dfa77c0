/*
 * Text-input dialog fragment. onCreateView inflates input_dialog_fragment, binds its required
 * children by hand into an InputDialogBinding, and wires the cancel and confirm buttons to
 * InputDialogClickListener with actions 0 and 1. The caller sets onResult beforehand. It receives
 * the entered text, or null for an empty entry, after the dialog is popped from the parent back
 * stack. binding is only valid between onCreateView and onDestroyView.
 */
package app.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function1;

import com.belbevia.wwd.R;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import bindings.InputDialogBinding;

public final class InputDialogFragment extends Fragment {
    public static final int FIRST_ACTION = 0;
    public InputDialogBinding binding;
    public Function1 onResult;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.input_dialog_fragment, viewGroup, false);
        // missingId always holds the id currently being looked up, so a failed lookup names that
        // view in the exception. If the input field is absent, for example, the message ends with
        // the resource name of R.id.input.
        int missingId = R.id.cancel_btn;
        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.cancel_btn);
        if (button != null) {
            missingId = R.id.confirm_btn;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.confirm_btn);
            if (imageView != null) {
                missingId = R.id.content;
                RoundedConstraintLayout roundedConstraintLayout = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content);
                if (roundedConstraintLayout != null) {
                    missingId = R.id.input;
                    EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.input);
                    if (editText != null) {
                        missingId = R.id.submit;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.submit);
                        if (linearLayout != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                            this.binding = new InputDialogBinding(rootLayout, button, imageView, roundedConstraintLayout, editText, linearLayout, rootLayout, 10);
                            ConstraintLayout root = this.binding.getRoot();
                            requireContext();
                            ((Button) this.binding.cancelButton).setOnClickListener(new InputDialogClickListener(this, 0));
                            ((ImageView) this.binding.confirmButton).setOnClickListener(new InputDialogClickListener(this, 1));
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not hold the destroyed view hierarchy. The click listeners
        // read binding, so they must not run after this point.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
