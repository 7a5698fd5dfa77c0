package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import app.comments.RecapSelectorClickListener;
import app.comments.RecapSelectorFragment;

/**
 * The back key of a screen; kind selects the screen. 3: the recap selector (RecapSelectorFragment)
 * closes the way its cancel button does.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public BackPressedCallback(Object owner, int kind) {
        // Enabled at once, so while registered it takes every back press from its owner.
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 3:
                // Listener kind 1 is the selector's cancel body; the null view is passed as the
                // click's view.
                new RecapSelectorClickListener((RecapSelectorFragment) owner, 1).onClick(null);
                return;
            // For any other kind the back press is consumed and nothing happens.
            default:
        }
    }
}
