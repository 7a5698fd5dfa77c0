/*
 * Fragment for editing an email address. onCreateView inflates the layout, resolves four child
 * views into an EditEmailBinding, and wires the text, focus, back and confirm listeners. It then
 * pre-fills the field from the stored Me record. The binding field is set only between
 * onCreateView and onDestroyView, and updateConfirmButton reads it, so that method must run only
 * while the view exists. updateConfirmButton enables the confirm button only while the field holds
 * text.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.crash.store.EditEmailBinding;
import app.todo.listeners.TextChangeListener;
import androidx.viewbinding.ViewBindings;
import clicks.ClickListenerB;
import app.listeners.FocusChangeListener;
import app.ui.listeners.ClickListener;

import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EditEmailFragment extends Fragment {
    public static final int DEFAULT_ID = 0;
    /**
     * Null outside the view's lifetime; reads after construction go through checkNotNull, which
     * throws if the view is gone.
     */
    public EditEmailBinding binding;
    public Function1 viewModel;

    /**
     * Enables confirm when the email text is longer than zero, so "a" enables it and an empty
     * field disables it; a null text leaves the current state unchanged.
     */
    public final void updateConfirmButton() {
        EditEmailBinding editEmailBinding = binding;
        Intrinsics.checkNotNull(editEmailBinding);
        CharSequence emailText = ((EditText) editEmailBinding.emailInput).getText();
        if (emailText != null) {
            EditEmailBinding editEmailBinding2 = binding;
            Intrinsics.checkNotNull(editEmailBinding2);
            ((Button) editEmailBinding2.confirmButton).setEnabled(emailText.length() > 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.ezviz_dialog_d400, container, false);
        // id records which lookup is in progress, so if any required view is missing the thrown
        // exception names that view's resource.
        int id = 2131361942;
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, 2131361942);
        if (backButton != null) {
            id = 2131362086;
            Button confirmButton = (Button) ViewBindings.findChildViewById(view, 2131362086);
            if (confirmButton != null) {
                id = 2131362110;
                EditText emailInput = (EditText) ViewBindings.findChildViewById(view, 2131362110);
                if (emailInput != null) {
                    id = 2131362111;
                    LinearLayout emailLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362111);
                    if (emailLayout != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        this.binding = new EditEmailBinding(root, backButton, confirmButton, emailInput, emailLayout,
                                root, 12);
                        ConstraintLayout constraintLayout = (ConstraintLayout) this.binding.getRoot();
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                        Context context = requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                        EditEmailBinding inputBinding = this.binding;
                        Intrinsics.checkNotNull(inputBinding);
                        ((EditText) inputBinding.emailInput).addTextChangedListener(new TextChangeListener(this, 11));
                        EditEmailBinding focusBinding = this.binding;
                        Intrinsics.checkNotNull(focusBinding);
                        ((EditText) focusBinding.emailInput).setOnFocusChangeListener(new FocusChangeListener(this, 5));
                        EditEmailBinding backBinding = this.binding;
                        Intrinsics.checkNotNull(backBinding);
                        ((ImageButton) backBinding.backButton).setOnClickListener(new ClickListenerB(this, 26));
                        EditEmailBinding confirmBinding = this.binding;
                        Intrinsics.checkNotNull(confirmBinding);
                        ((Button) confirmBinding.confirmButton).setOnClickListener(new ClickListener(14, this, context));
                        // Pre-fills the field only when both a Me record and its email exist;
                        // otherwise the field stays as inflated.
                        Me me = DataManager.Companion.getInstance(context).getMe();
                        if (me != null) {
                            String email = me.getEmail();
                            if (email != null) {
                                EditEmailBinding emailBinding = this.binding;
                                Intrinsics.checkNotNull(emailBinding);
                                ((EditText) emailBinding.emailInput).setText(email);
                            }
                        }
                        // Runs after the pre-fill so the confirm button's enabled state matches
                        // whatever text the field now holds.
                        updateConfirmButton();
                        return constraintLayout;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; getResourceName turns the
        // remembered id into a readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree, which the fragment can outlive, and makes
        // later updateConfirmButton calls fail in checkNotNull.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("EditEmail", "Resume..");
    }
}
