package listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.obvivan.ObviVanAdapter;
import app.settings.EditProfileFragment;

import b0.s_2;

import utils.FragmentUtils;

/**
 * Click listener of an adapter's row (merged, as R8 left it; the kind picks the body). Kind 14:
 * the profile header of the weekly history opens the profile editor, and a saved edit redraws the
 * history (b0.s_2 kind 10).
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int kind;

    public AdapterClickListener(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Every kind runs this body. A kind needing other behaviour needs its own case above
            // default.
            default:
                ObviVanAdapter historyAdapter = (ObviVanAdapter) this.adapter;
                FragmentActivity activity = historyAdapter.getFragment();
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                // Set before showing, so an edit saved in the editor reaches the history adapter.
                editProfileFragment.setOnEdited(new s_2(historyAdapter, 10));
                // Added over the content with a back stack entry, so back closes the editor and
                // leaves the history beneath.
                FragmentUtils.showFragment(activity.getSupportFragmentManager(), editProfileFragment, "EditProfile", true);
                break;
        }
    }
}
