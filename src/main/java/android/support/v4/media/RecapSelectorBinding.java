/*
 * Holds the recap selector's views as plain fields. It does no lookup of its own, so the caller
 * must find each view and pass it in constructor order. Nothing here checks for null, so a missing
 * view surfaces only when a field is used.
 */
package android.support.v4.media;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belbevia.wwd.ui.RoundedConstraintLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * View binding of fragment_recap_selector (RecapSelectorFragment), written by hand in the form of a
 * generated one; kind tells which layout it holds (7 for the selector).
 */
public final class RecapSelectorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button closeButton;
    public final RoundedConstraintLayout roundedLayout;
    public final Button confirmButton;
    public final ConstraintLayout container;
    public final LinearLayout selectedLayout;
    public final TextView countText;
    public final SwipeRecyclerView recyclerView;
    /**
     * The constructor sets this once, and nothing in this class reads it. It lets code that shares
     * this binding tell which layout the instance was built from.
     */
    public final int kind;

    public RecapSelectorBinding(ConstraintLayout rootView, Button closeButton, RoundedConstraintLayout roundedLayout,
            Button confirmButton, ConstraintLayout container, LinearLayout selectedLayout, TextView countText,
            SwipeRecyclerView recyclerView, int kind) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.roundedLayout = roundedLayout;
        this.confirmButton = confirmButton;
        this.container = container;
        this.selectedLayout = selectedLayout;
        this.countText = countText;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
