/*
 * Handles clicks on the phone verification screen, with the action chosen by the mode given at
 * construction: going back, asking the server to text a code to the stored number, restarting the
 * resend countdown, or submitting the typed code. Network replies go to a VerifyResultCallback
 * whose mode matches the request: 0 for the number request and 1 for the code check. Every mode
 * reads the fragment's fields at click time, so values changed after the listener was built are
 * used.
 */
package app.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belbevia.wwd.manager.NetworkManager;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyClickListener implements View.OnClickListener {
    public final int mode;
    public final VerificationCodeFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int i2 = VerificationCodeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.getParentFragmentManager().popBackStack();
                return;
            case 1:
                int i22 = VerificationCodeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Without a phone number, nothing is sent and a short Korean toast says the number
                // is missing.
                if (owner.phoneNumber != null) {
                    NetworkManager instance = NetworkManager.Companion.getInstance(owner.requireContext());
                    String str = owner.phoneNumber;
                    Intrinsics.checkNotNull(str);
                    // The mode 0 callback moves the screen to the code step when the reply carries
                    // map data.
                    instance.requestVerifyNumber(str, owner.countryCode, new VerifyResultCallback(owner, 0));
                    return;
                }
                Toast.makeText(owner.requireContext(), "전화번호가 없습니다.", 0).show();
                return;
            case 2:
                int i23 = VerificationCodeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The timer is started first, then the status is shown.
                owner.startResendTimer();
                owner.showResendStatus();
                return;
            default:
                int i24 = VerificationCodeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                String str2 = owner.phoneNumber;
                // The code is read from a hidden EditText, which must already be initialised;
                // otherwise the uninitialized-property error below is thrown.
                EditText editText = owner.hiddenEditText;
                if (editText != null) {
                    String obj = editText.getText().toString();
                    if (str2 != null) {
                        // The typed text is sent as it is, even when empty; the mode 1 callback
                        // then fetches the user and routes to the next screen.
                        NetworkManager.Companion.getInstance(owner.requireContext()).verifyCode(str2, obj, owner.countryCode, new VerifyResultCallback(owner, 1));
                        return;
                    }
                    Toast.makeText(owner.requireContext(), "전화번호가 없습니다.", 0).show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("hiddenEditText");
                throw null;
        }
    }

    public VerifyClickListener(VerificationCodeFragment verifyFragment, int i) {
        this.mode = i;
        this.owner = verifyFragment;
    }
}
