/*
 * Binds the add email screen's back button, email field and next button. inflate creates the
 * layout and hands its root to bind, which finds the three views in order. bind either wraps them
 * together with the root or throws a NullPointerException naming the first ID not found. The
 * private constructor means every instance came through bind with all views present.
 */
package com.belbevia.wwd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belbevia.wwd.R;

/** View binding of R.layout.fragment_add_email, written like a generated ViewBinding class. */
public final class FragmentAddEmailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final EditText emailInput;
    public final Button nextButton;

    private FragmentAddEmailBinding(LinearLayout rootView, ImageButton backButton, EditText emailInput, Button nextButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.emailInput = emailInput;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent to inflate while keeping attachToParent false builds the root's layout params
     * from the parent without attaching it; the root is attached here only on request, and then
     * parent must not be null.
     */
    public static FragmentAddEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddEmailBinding bind(View rootView) {
        // Set before each lookup so the error below names the missing view.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.email_input;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }
            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new FragmentAddEmailBinding((LinearLayout) rootView, backButton, emailInput, nextButton);
        }
        // Reached only by a break: with no email_input view, for example, id still holds
        // R.id.email_input and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
