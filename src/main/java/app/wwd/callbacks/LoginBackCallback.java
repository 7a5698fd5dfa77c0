package app.wwd.callbacks;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.todo.callback.AppContext;

import com.belbevia.wwd.LoginActivity;
import com.belbevia.wwd.manager.DataManager;

/**
 * Back dispatcher callback for LoginActivity.
 */
public final class LoginBackCallback extends d.q_2 {
    public final LoginActivity activity;

    public LoginBackCallback(LoginActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void a() {
        FragmentManager fragmentManager = this.activity.K.a();
        // With more than one entry, back pops a fragment; otherwise it leaves the app only when
        // there is no valid session, and with a valid session back does nothing.
        if (fragmentManager.c.f().size() > 1) {
            this.activity.K.a().N();
        } else if (!DataManager.Companion.getInstance(AppContext.getContext()).isValid()) {
            this.activity.finishAffinity();
        }
        FragmentManager manager = this.activity.K.a();
        // Re-reads the count after the pop for the log.
        String num = String.valueOf(manager.c.f().size());
        Log.d("BACK", num);
    }
}
