/*
 * Chooses the next sign-in screen once the current user has been fetched. It ignores the response
 * and error it is given and instead reads the user from DataManager. It then pushes the screen for
 * the first required item still missing, checked in the order nickname, profile picture, email,
 * agreement. A user with all four goes to the welcome-back screen, after the login activity's
 * stack is reset. Nothing happens if the fragment is no longer added or no user is stored.
 */
package app.onboarding;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belbevia.wwd.LoginActivity;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.belbevia.wwd.manager.ResponseData;

import utils.FragmentUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class UserStateRouter extends Lambda implements Function2 {
    public final VerificationCodeFragment owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResponseData responseData = (ResponseData) obj;
        Throwable th = (Throwable) obj2;
        // A reply can arrive after the fragment has left its host; stopping here avoids
        // requireContext and getParentFragmentManager, which throw once the fragment is detached.
        if (!this.owner.isAdded()) {
            return Unit.INSTANCE;
        }
        Me user = DataManager.Companion.getInstance(this.owner.requireContext()).getUser();
        if (user != null) {
            // Only the first missing item is handled per call; for example, a user with a nickname
            // but no picture and no email goes to the profile screen only.
            if (user.getNickname() == null) {
                NicknameFragment nicknameFragment = new NicknameFragment();
                FragmentManager b0Var = this.owner.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(b0Var, "getParentFragmentManager(...)");
                FragmentUtils.pushFragment(b0Var, nicknameFragment, "AddNickname", false);
            } else if (user.getProfileUrl() == null) {
                ProfileFragment profileFragment = new ProfileFragment();
                FragmentManager b0Var2 = this.owner.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(b0Var2, "getParentFragmentManager(...)");
                FragmentUtils.pushFragment(b0Var2, profileFragment, "AddProfile", false);
            } else if (user.getEmail() == null) {
                AddEmailFragment addEmailFragment = new AddEmailFragment();
                FragmentManager b0Var3 = this.owner.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(b0Var3, "getParentFragmentManager(...)");
                FragmentUtils.pushFragment(b0Var3, addEmailFragment, "AddEmail", false);
            } else if (user.getAgree() == null) {
                AddEmailFragment addEmailFragment2 = new AddEmailFragment();
                addEmailFragment2.skipFocus = true;
                FragmentManager b0Var4 = this.owner.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(b0Var4, "getParentFragmentManager(...)");
                FragmentUtils.pushFragment(b0Var4, addEmailFragment2, "AddEmail", false);
            } else {
                // Outside LoginActivity, popToRoot is skipped and only the replacement below runs.
                FragmentActivity activity = this.owner.getActivity();
                LoginActivity loginActivity = null;
                if (activity instanceof LoginActivity) {
                    loginActivity = (LoginActivity) activity;
                }
                if (loginActivity != null) {
                    loginActivity.popToRoot();
                }
                FragmentManager b0Var5 = this.owner.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(b0Var5, "getParentFragmentManager(...)");
                // The welcome screen goes through replaceFragment, unlike the pushFragment calls
                // above, and only after popToRoot.
                FragmentUtils.replaceFragment(b0Var5, new WelcomeSigninFragment(), "WelcomeBack", false);
            }
        }
        return Unit.INSTANCE;
    }

    public UserStateRouter(VerificationCodeFragment verifyFragment) {
        super(2);
        this.owner = verifyFragment;
    }
}
