/*
 * Handles the server's replies on the verification screen. Mode 0 follows a request to send a
 * code: on success with map data, it moves the screen to code entry. Any other mode follows code
 * verification: on success, it fetches the current user and passes the result to UserStateRouter.
 * In every mode an error is shown as a short toast with its message, and replies arriving after
 * the fragment is no longer added are dropped.
 */
package app.onboarding;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.manager.ResponseData;

import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyResultCallback extends Lambda implements Function2 {
    public final int mode;
    public final VerificationCodeFragment owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                // Both branches forward to the typed overload, which is where the mode is
                // examined.
                invoke((ResponseData) obj, (Throwable) obj2);
                return Unit.INSTANCE;
            default:
                invoke((ResponseData) obj, (Throwable) obj2);
                return Unit.INSTANCE;
        }
    }

    public final void invoke(ResponseData responseData, Throwable th) {
        // Checked before anything else, because requireContext throws once the fragment is
        // detached.
        if (!this.owner.isAdded()) {
            return;
        }
        switch (mode) {
            case 0:
                if (th == null) {
                    if (responseData != null) {
                        Object data = responseData.getData();
                        // A success whose data is null or not a Map does nothing: no toast and no
                        // step change.
                        if (data != null && (data instanceof Map)) {
                            Log.d("Phonenumber", "Done.." + ((Map) data));
                            int i = VerificationCodeFragment.DEFAULT_INDEX;
                            this.owner.showVerifyCodeStep();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // String.valueOf shows "null" when the error has no message.
                Toast.makeText(this.owner.requireContext(), String.valueOf(th.getMessage()), 0).show();
                return;
            default:
                if (th == null) {
                    // Success here ignores the reply body; the next screen depends only on the
                    // user fetched by getMe.
                    int i2 = VerificationCodeFragment.DEFAULT_INDEX;
                    VerificationCodeFragment verifyFragment = this.owner;
                    NetworkManager.Companion companion = NetworkManager.Companion;
                    Context context = verifyFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    companion.getInstance(context).getMe(new UserStateRouter(verifyFragment));
                    return;
                }
                Toast.makeText(this.owner.requireContext(), String.valueOf(th.getMessage()), 0).show();
                return;
        }
    }

    public VerifyResultCallback(VerificationCodeFragment verifyFragment, int i) {
        super(2);
        this.mode = i;
        this.owner = verifyFragment;
    }
}
