package binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.dialog_welcome (the invited-users welcome), written like a generated
 * ViewBinding class; kind is the number the caller passes (11). WelcomeFragment looks the views
 * up itself and hands them in.
 */
public final class WelcomeBinding implements ViewBinding {
    public final int kind;
    /**
     * getRoot returns this view and not container, which is a separate field.
     */
    private final ConstraintLayout rootView;
    public final ImageButton closeButton;
    public final TextView greetingText;
    public final Button actionButton;
    public final ConstraintLayout container;
    public final ImageView profileView;
    public final TextView nameText;

    /**
     * kind comes last, after the views. The views are stored as given and never checked, so the
     * caller must take each from the same inflated dialog_welcome.
     */
    public WelcomeBinding(ConstraintLayout rootView, ImageButton closeButton, TextView greetingText, Button actionButton,
            ConstraintLayout container, ImageView profileView, TextView nameText, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.greetingText = greetingText;
        this.actionButton = actionButton;
        this.container = container;
        this.profileView = profileView;
        this.nameText = nameText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
