/*
 * Counts down one minute before the verification text may be resent. Each second it writes the
 * remaining seconds onto the owner's resend button, and when time runs out it enables the button,
 * restores its label and changes its text colour. The fragment's resendButton must be set before
 * the timer runs, or each callback throws an uninitialized-property error.
 */
package app.onboarding;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ResendCountDownTimer extends CountDownTimer {
    public final VerificationCodeFragment owner;

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // Each nested check re-reads the same field, so a null at any read ends in the same
        // exception.
        View view = this.owner.resendButton;
        if (view != null) {
            view.setEnabled(true);
            VerificationCodeFragment verifyFragment = this.owner;
            TextView textView = verifyFragment.resendButton;
            if (textView != null) {
                // Restores the plain Korean label for resending the verification text.
                textView.setText("인증 문자 재전송");
                TextView textView2 = verifyFragment.resendButton;
                if (textView2 != null) {
                    // requireContext throws if the fragment is no longer attached when the timer
                    // finishes.
                    textView2.setTextColor(ContextCompat.getColor(verifyFragment.requireContext(), 2131099682));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resendButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("resendButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("resendButton");
            throw null;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        // Integer division drops the fraction: 59,400 ms left shows as "59s", and a tick with
        // under one second left shows "0s".
        long j2 = j / 1000;
        TextView textView = this.owner.resendButton;
        if (textView != null) {
            textView.setText("인증 문자 재전송 까지 " + j2 + "s");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("resendButton");
        throw null;
    }

    public ResendCountDownTimer(VerificationCodeFragment verifyFragment) {
        // 60,000 ms in total, with a tick every 1,000 ms.
        super(60000L, 1000L);
        this.owner = verifyFragment;
    }
}
