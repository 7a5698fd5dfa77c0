/*
 * Routes clicks on the agreement screen's controls to one action, chosen by the mode the listener
 * was built with: going back, toggling the privacy or service checkbox, opening one of two
 * document pages in another app, or accepting everything at once. Every branch that touches a view
 * reads it through the owning fragment's binding, so the click must arrive while that binding is
 * set. The checkbox state lives only in each ImageButton's selected flag, and the accept-all
 * branch reads that same flag, so the toggles and accept-all always agree.
 */
package app.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import tasks.ToastHideTask;

import databinding.AgreementBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance is built per control with a fixed mode, and the listener keeps no other state.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 pick a fixed action; any other value, including a negative one, falls to the
     * accept-all branch.
     */
    public final int mode;
    public final AgreementFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int i2 = AgreementFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Goes back by popping the parent manager's back stack.
                owner.getParentFragmentManager().popBackStack();
                return;
            case 1:
                int i22 = AgreementFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                AgreementBinding a2 = owner.binding;
                // checkNotNull throws if the fragment's binding is null, so this mode must only
                // fire while the fragment's view exists.
                Intrinsics.checkNotNull(a2);
                // The binding is read twice, once for the view to write and once for its current
                // state; the next statement sets the inverse, so a selected box becomes unselected
                // and an unselected one becomes selected.
                AgreementBinding a2Check = owner.binding;
                Intrinsics.checkNotNull(a2Check);
                ((ImageButton) a2.privacyCheckbox).setSelected(!((ImageButton) a2Check.privacyCheckbox).isSelected());
                return;
            // Mode 2 runs exactly the same privacy toggle as mode 1.
            case 2:
                int i23 = AgreementFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                AgreementBinding a22 = owner.binding;
                Intrinsics.checkNotNull(a22);
                AgreementBinding a22Check = owner.binding;
                Intrinsics.checkNotNull(a22Check);
                ((ImageButton) a22.privacyCheckbox).setSelected(!((ImageButton) a22Check.privacyCheckbox).isSelected());
                return;
            case 3:
                int i24 = AgreementFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // A generic VIEW intent carrying a web address lets the system pick an app to show
                // the first document page; this fragment stays where it is.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://docs.example/page1"));
                owner.startActivity(intent);
                return;
            // Modes 4 and 5 flip the service checkbox the same way modes 1 and 2 flip the privacy
            // one.
            case 4:
                int i25 = AgreementFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                AgreementBinding a23 = owner.binding;
                Intrinsics.checkNotNull(a23);
                AgreementBinding a23Check = owner.binding;
                Intrinsics.checkNotNull(a23Check);
                ((ImageButton) a23.serviceCheckbox).setSelected(!((ImageButton) a23Check.serviceCheckbox).isSelected());
                return;
            case 5:
                int i26 = AgreementFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                AgreementBinding a24 = owner.binding;
                Intrinsics.checkNotNull(a24);
                AgreementBinding a24Check = owner.binding;
                Intrinsics.checkNotNull(a24Check);
                ((ImageButton) a24.serviceCheckbox).setSelected(!((ImageButton) a24Check.serviceCheckbox).isSelected());
                return;
            case 6:
                int i27 = AgreementFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Same as mode 3, but for the second document page.
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://docs.example/page2"));
                owner.startActivity(intent2);
                return;
            default:
                int i28 = AgreementFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                AgreementBinding a25 = owner.binding;
                Intrinsics.checkNotNull(a25);
                // Accept-all only ever selects: each box is set only when it is currently
                // unselected, so an already checked box is left alone and nothing is ever cleared.
                if (!((ImageButton) a25.serviceCheckbox).isSelected()) {
                    AgreementBinding a26 = owner.binding;
                    Intrinsics.checkNotNull(a26);
                    ((ImageButton) a26.serviceCheckbox).setSelected(true);
                }
                AgreementBinding a27 = owner.binding;
                Intrinsics.checkNotNull(a27);
                if (!((ImageButton) a27.privacyCheckbox).isSelected()) {
                    AgreementBinding a28 = owner.binding;
                    Intrinsics.checkNotNull(a28);
                    ((ImageButton) a28.privacyCheckbox).setSelected(true);
                }
                // The ToastHideTask is posted to the main looper rather than run inline, so it
                // runs after this click handler returns and after both boxes above are already
                // selected.
                new Handler(Looper.getMainLooper()).post(new ToastHideTask(owner, 17));
                return;
        }
    }

    /**
     * The mode decides the action for the whole life of the listener.
     */
    public ActionClickListener(AgreementFragment agreementFragment, int i) {
        this.mode = i;
        this.owner = agreementFragment;
    }
}
