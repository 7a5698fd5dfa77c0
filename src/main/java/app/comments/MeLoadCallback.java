/*
 * Runs when the mission-completion request started by the story share returns, and then reloads
 * the current user through a RecapLoadCallback in its user-refresh mode. The response and the
 * error are both ignored, so a failed completion still triggers the reload.
 */
package app.comments;

import android.content.Context;

import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.manager.ResponseData;


import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class MeLoadCallback extends Lambda implements Function2 {
    public final RecapFragment fragment;

    public MeLoadCallback(RecapFragment recapFragment) {
        super(2);
        this.fragment = recapFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ResponseData responseData = (ResponseData) obj;
        Throwable th = (Throwable) obj2;
        RecapFragment recapFragment = this.fragment;
        // Skips loading if the fragment is no longer attached when the mission response comes back.
        Context context = recapFragment.getContext();
        if (context == null) {
            return Unit.INSTANCE;
        }
        // Action 0 of RecapLoadCallback ends by asking MainActivity to fetch the current user.
        NetworkManager.Companion.getInstance(context).getMe(new RecapLoadCallback(recapFragment, 0));
        return Unit.INSTANCE;
    }
}
