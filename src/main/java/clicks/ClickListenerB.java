package clicks;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * One click listener for several screens (merged, as R8 left it); the kind picks the body. Kinds
 * 24 to 29 are the back buttons of the notifications list (24), the user-history guide (25), edit
 * email (26), settings (27), manage account (28) and the repeat rules (29): each takes its screen
 * off the back stack. Kind 11 is the back button of the recap builder (CreateRecapFragment), which
 * also takes its screen off the back stack. The other screens that name this listener add their
 * kinds here.
 */
public final class ClickListenerB implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickListenerB(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9:
                // The pack cell of the add dialog's theme list: its adapter's unlock request.
                ((kotlin.jvm.functions.Function0) this.owner).invoke();
                break;
            case 11:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                ((Fragment) this.owner).getParentFragmentManager().popBackStack();
                break;
        }
    }
}
