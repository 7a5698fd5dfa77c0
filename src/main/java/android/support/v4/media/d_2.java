package android.support.v4.media;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Merged view binding (one class, several screens), as R8 left it: the root, seven views c..i in
 * the order the screen passes them, and the screen's kind (4 UserHistoryFragment, 5
 * InvitationFragment). The screen casts each view to its own type.
 */
public final class d_2 implements ViewBinding {
    public final int a;
    public final ConstraintLayout b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;

    /**
     * The kind comes last here, though it is stored in field a.
     */
    public d_2(ConstraintLayout b, View c, View d, View e, View f, View g, View h, View i, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    /**
     * Returns the same root as getRoot, typed as ConstraintLayout.
     */
    public final ConstraintLayout a() {
        return this.b;
    }

    @Override
    public View getRoot() {
        return this.b;
    }
}
