/*
 * Holds three views of the recap screen's layout, set once from the constructor, with the root
 * layout returned by getRoot.
 */
package app.ui.recap;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_create_recap (CreateRecapFragment), written by hand in the form of a
 * generated one.
 */
public final class CreateRecapBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final TextView statusText;
    /**
     * root is a separate argument from rootView; getRoot returns rootView, not this field.
     */
    public final ConstraintLayout root;

    public CreateRecapBinding(ConstraintLayout rootView, ImageButton backButton, TextView statusText, ConstraintLayout root) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.statusText = statusText;
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
