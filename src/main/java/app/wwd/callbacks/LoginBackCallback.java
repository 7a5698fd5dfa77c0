/*
 * Back-press handler for LoginActivity, created enabled. It pops the fragment back stack while
 * more than one fragment is attached; otherwise it closes the whole task only when DataManager's
 * isValid check fails.
 */
package app.wwd.callbacks;

import androidx.activity.OnBackPressedCallback;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.todo.callback.AppContext;

import com.belbevia.wwd.LoginActivity;
import com.belbevia.wwd.manager.DataManager;

/**
 * Back dispatcher callback for LoginActivity.
 */
public final class LoginBackCallback extends OnBackPressedCallback {
    public final LoginActivity activity;

    public LoginBackCallback(LoginActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        if (fragmentManager.getFragments().size() > 1) {
            this.activity.getSupportFragmentManager().popBackStack();
        } else if (!DataManager.Companion.getInstance(AppContext.getContext()).isValid()) {
            this.activity.finishAffinity();
        }
        // The count is read again after the pop request, but popBackStack is asynchronous, so the
        // logged size may still include the fragment being popped.
        FragmentManager manager = this.activity.getSupportFragmentManager();
        String num = String.valueOf(manager.getFragments().size());
        Log.d("BACK", num);
    }
}
