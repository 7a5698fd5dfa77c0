package clicks;

import android.Manifest;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.friends.ManageFriendFragment;
import app.friends.UserViewHolder;
import app.onboarding.FriendViewHolder;
import app.onboarding.InvitationFragment;
import app.onboarding.InviteFriendFragment;
import b0.s_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One click listener for several screens (merged, as R8 left it); the kind picks the body. Kinds
 * 24 to 29 are the back buttons of the notifications list (24), the user-history guide (25), edit
 * email (26), settings (27), manage account (28) and the repeat rules (29): each takes its screen
 * off the back stack. Kind 11 is the back button of the recap builder (CreateRecapFragment), which
 * also takes its screen off the back stack, and so does kind 13, the top button of manage friends
 * (its only way back). Kinds 12 and 21 are the "find contacts" buttons of manage friends' list (12)
 * and of the sign-up's friends step (21): they ask for READ_CONTACTS and, once it is granted, load
 * the phone's contacts into that list. Kind 16 is the invitation's second button ("later"): the
 * invitation step ends without a friend request. The other screens that name this listener add
 * their kinds here.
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
        // The owner's type depends on the kind, and a mismatch throws ClassCastException. An
        // unlisted kind does nothing.
        switch (this.kind) {
            case 9:
                // The pack cell of the add dialog's theme list: its adapter's unlock request.
                ((kotlin.jvm.functions.Function0) this.owner).invoke();
                break;
            case 12: {
                // Nothing happens unless the fragment tagged "ManageFriends" is found in the
                // adapter host's manager.
                FragmentActivity host = ((UserViewHolder) this.owner).adapter.host;
                Fragment screen = host.getSupportFragmentManager().findFragmentByTag("ManageFriends");
                if (screen instanceof ManageFriendFragment) {
                    ManageFriendFragment fragment = (ManageFriendFragment) screen;
                    requestContacts(host, granted -> {
                        // The answer can arrive after the screen has left. Contacts load only on
                        // an explicit grant while the fragment is still added; false or null does
                        // nothing.
                        if (Boolean.TRUE.equals(granted) && fragment.isAdded()) {
                            fragment.loadContacts();
                        }
                        return Unit.INSTANCE;
                    });
                }
                break;
            }
            case 16:
                ((InvitationFragment) this.owner).finishStep();
                break;
            case 21: {
                FriendViewHolder holder = (FriendViewHolder) this.owner;
                // Nothing happens unless the sign-up step tagged "WelcomeInviteFriendsFragment" is
                // found.
                Fragment screen = holder.adapter.fragment.findFragmentByTag("WelcomeInviteFriendsFragment");
                if (screen instanceof InviteFriendFragment) {
                    InviteFriendFragment fragment = (InviteFriendFragment) screen;
                    requestContacts(fragment.requireActivity(), granted -> {
                        // The sign-up's contacts sync (s_2 13) takes the permission's answer.
                        if (Boolean.TRUE.equals(granted) && fragment.isAdded()) {
                            new s_2(fragment, 13).invoke(granted);
                        }
                        return Unit.INSTANCE;
                    });
                }
                break;
            }
            case 11:
            case 13:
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

    /**
     * Asks for READ_CONTACTS through the host's result registry (a launcher can be registered there
     * at any time, unlike registerForActivityResult) and hands the answer (a Boolean) on once.
     */
    private static void requestContacts(FragmentActivity host, Function1<Boolean, Unit> onAnswer) {
        // A one-element array lets the callback reach the launcher it is registered with.
        ActivityResultLauncher[] launcher = new ActivityResultLauncher[1];
        launcher[0] = host.getActivityResultRegistry().register("clicks.ClickListenerB.contacts",
                new ActivityResultContracts.RequestPermission(), granted -> {
                    // Unregistered before the answer is passed on, so each launcher serves one
                    // request and leaves no entry in the registry.
                    launcher[0].unregister();
                    onAnswer.invoke((Boolean) granted);
                });
        launcher[0].launch(Manifest.permission.READ_CONTACTS);
    }
}
