package app.todo.listeners;

import android.view.View;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.Theme;

import java.util.ArrayList;
import java.util.List;

import app.friends.ContactListAdapter;
import app.friends.ManageFriendFragment;
import app.onboarding.AddEmailFragment;
import app.onboarding.FriendListAdapter;
import app.onboarding.InviteFriendFragment;
import app.onboarding.NicknameFragment;
import app.onboarding.PhoneNumberFragment;
import app.onboarding.VerificationCodeFragment;
import app.settings.EditEmailFragment;
import app.settings.EditProfileFragment;
import app.theme.AddTodoDialogFragment;
import app.todo.repeat.RepeatSettingFragment;
import app.ui.bindings.AddTodoBinding;
import databinding.NicknameBinding;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

// Text watcher shared by several screens; "type" selects which target and behaviour apply.
public final class TextChangeListener implements TextWatcher {
    /**
     * afterTextChanged matches each value from 0 to 12. Any other value falls to its default
     * branch, which expects a RepeatSettingFragment.
     */
    public final int type;
    /**
     * A target of the wrong class for its type throws ClassCastException at the first text event,
     * not at construction.
     */
    public final Object target;

    public TextChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This one empty list blanks each adapter section that search results replace.
        List emptyList = EmptyList.INSTANCE;
        switch (this.type) {
            // Types 0 to 3 react to neither callback. Types 4 and 11 fall to the default here and
            // act only after the text has changed.
            case 0:
            case 2:
            case 3:
                break;
            case 5:
                ManageFriendFragment friendFragment = (ManageFriendFragment) target;
                String filterRaw = String.valueOf(s);
                int initialFlag = ManageFriendFragment.INITIAL_STATE;
                // A non-empty query shows matching phone contacts alone. Headers, requests,
                // friends and pending users are emptied first, then notifyDataSetChanged redraws
                // the list.
                if (filterRaw.length() > 0) {
                    Context ctx = friendFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(ctx, "requireContext(...)");
                    ArrayList filteredList = ManageFriendFragment.readPhoneContacts(ctx, filterRaw);
                    ContactListAdapter adapter = friendFragment.getFriendsAdapter();
                    adapter.setHeaders(emptyList);
                    adapter.setRequests(emptyList);
                    adapter.setFriends(emptyList);
                    adapter.setPendingUsers(emptyList);
                    adapter.setContacts(filteredList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty query restores the single share header, a map {id=share}, and
                    // leaves refreshFriendLists to rebuild the other sections.
                    friendFragment.getFriendsAdapter().setHeaders(
                            CollectionsKt.listOf(MapsKt.mapOf(new Pair("id", "share")))
                    );
                    friendFragment.refreshFriendLists();
                }
                break;
            case 6:
                AddEmailFragment emailFragment = (AddEmailFragment) target;
                String emailCodeRaw = String.valueOf(s);
                int initialEmailCode = AddEmailFragment.DEFAULT_CODE;
                emailFragment.getClass();
                break;
            case 7:
                NicknameFragment nicknameFragment = (NicknameFragment) target;
                String nicknameInput = String.valueOf(s);
                int NICKNAME_DEFAULT = NicknameFragment.defaultCode;
                // The result is discarded here; validation runs again in afterTextChanged, where
                // it sets the next button.
                nicknameFragment.validateNickname(nicknameInput);
                break;
            case 8:
                PhoneNumberFragment phoneNumberFragment = (PhoneNumberFragment) target;
                // Formatting is skipped while isUpdating is true, so a change made during an
                // update already under way starts no second pass.
                if (!phoneNumberFragment.isUpdating) {
                    phoneNumberFragment.formatPhoneInput();
                }
                break;
            case 9:
                VerificationCodeFragment verificationFragment = (VerificationCodeFragment) target;
                String input = String.valueOf(s);
                List buttonsList = verificationFragment.buttons;
                // An unassigned buttons property throws Kotlin's uninitialized-property exception
                // instead of iterating null.
                if (buttonsList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buttons");
                    throw null;
                }
                int index = 0;
                for (Object item : buttonsList) {
                    int nextIndex = index + 1;
                    // This guards against the counter wrapping negative after Integer.MAX_VALUE
                    // items.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Button button = (Button) item;
                    // Box i shows character i of the input, and boxes past its end are blanked.
                    // With input "42" and four boxes, the texts become "4", "2", "" and "".
                    if (index < input.length()) {
                        button.setText(String.valueOf(input.charAt(index)));
                    } else {
                        button.setText("");
                    }
                    CharSequence btnText = button.getText();
                    Intrinsics.checkNotNullExpressionValue(btnText, "getText(...)");
                    // The background follows the box's resulting text, so the same example gives
                    // two filled boxes and then two empty ones.
                    if (btnText.length() == 0) {
                        button.setBackgroundResource(R.drawable.bg_code_box);
                    } else {
                        button.setBackgroundResource(R.drawable.bg_code_box_filled);
                    }
                    index = nextIndex;
                }
                break;
            case 10:
                InviteFriendFragment inviteFragment = (InviteFriendFragment) target;
                String searchText = String.valueOf(s);
                int initialStateFlag = InviteFriendFragment.initialValue;
                // This is the same pattern as type 5 for the invite screen. A non-empty query
                // shows only matching contacts as recommended friends, after clearing share
                // headers, requests, friends and active friends.
                if (searchText.length() > 0) {
                    Context context = inviteFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    ArrayList users = InviteFriendFragment.readContacts(context, searchText);
                    FriendListAdapter friendListAdapter = inviteFragment.getFriendsAdapter();
                    friendListAdapter.setShareHeaders(emptyList);
                    friendListAdapter.setRequests(emptyList);
                    friendListAdapter.setFriends(emptyList);
                    friendListAdapter.setActiveFriends(emptyList);
                    friendListAdapter.setRecommendedFriends(users);
                    friendListAdapter.notifyDataSetChanged();
                } else {
                    // An empty query restores the share header and leaves categorizeFriends to
                    // rebuild the lists.
                    inviteFragment.getFriendsAdapter().setShareHeaders(
                            CollectionsKt.listOf(MapsKt.mapOf(new Pair("id", "share")))
                    );
                    inviteFragment.categorizeFriends();
                }
                break;
            case 12:
                EditProfileFragment profileFragment = (EditProfileFragment) target;
                String username = String.valueOf(s);
                int defaultState = EditProfileFragment.defaultIndex;
                // This validates on each keystroke; afterTextChanged then refreshes the save
                // button for type 12.
                profileFragment.validateUsername(username);
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (this.type) {
            case 0:

                break;
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                AddTodoDialogFragment dialogFragment = (AddTodoDialogFragment) target;
                AddTodoBinding binding = dialogFragment.binding;
                // checkNotNull throws NullPointerException when binding is null, so this branch
                // needs the dialog's binding to still be set.
                Intrinsics.checkNotNull(binding);
                // Any visible error is hidden as soon as the user edits.
                if (binding.errorText.getVisibility() == View.VISIBLE) {
                    AddTodoBinding binding2 = dialogFragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    binding2.errorText.setVisibility(View.GONE);
                }
                Theme theme = dialogFragment.theme;
                // theme must also be set before any edit, or checkNotNull throws.
                Intrinsics.checkNotNull(theme);
                theme.getId();
                // A passing validate(null) clears the detail text, and a failing one leaves it
                // unchanged.
                if (dialogFragment.validate(null)) {
                    AddTodoBinding binding3 = dialogFragment.binding;
                    Intrinsics.checkNotNull(binding3);
                    binding3.detailText.setText(null);
                }
                break;
            case 5:
                break;
            case 6:
                // Types 6, 8, 9, 11 and 12 only refresh their screen's button state here.
                AddEmailFragment emailFragment = (AddEmailFragment) target;
                int EMAIL_INPUT_DEFAULT_CODE = AddEmailFragment.DEFAULT_CODE;
                emailFragment.updateNextButton();
                break;
            case 7:
                NicknameFragment nicknameFragment = (NicknameFragment) target;
                // nickname is reset before validation and then replaced with the current field
                // text, so it always reflects the latest edit.
                nicknameFragment.nickname = null;
                NicknameBinding nicknameBinding = nicknameFragment.binding;
                Intrinsics.checkNotNull(nicknameBinding);
                String nicknameInput = ((EditText) nicknameBinding.nicknameInput).getText().toString();
                boolean isValid = false;
                if (nicknameInput != null) {
                    isValid = nicknameFragment.validateNickname(nicknameInput);
                    nicknameFragment.nickname = nicknameInput;
                }
                // Next is enabled only while validateNickname accepts the whole current text, so
                // an edit that makes the nickname invalid disables it again.
                if (isValid) {
                    NicknameBinding nicknameBinding2 = nicknameFragment.binding;
                    Intrinsics.checkNotNull(nicknameBinding2);
                    Button nextButton = (Button) nicknameBinding2.nextButton;
                    nextButton.setEnabled(true);
                } else {
                    NicknameBinding nicknameBinding2 = nicknameFragment.binding;
                    Intrinsics.checkNotNull(nicknameBinding2);
                    Button nextButton = (Button) nicknameBinding2.nextButton;
                    nextButton.setEnabled(false);
                }
                break;
            case 8:
                PhoneNumberFragment phoneNumberFragment = (PhoneNumberFragment) target;
                int PHONE_INPUT_DEFAULT_INDEX = PhoneNumberFragment.DEFAULT_INDEX;
                phoneNumberFragment.updateNextButtonState();
                break;
            case 9:
                VerificationCodeFragment verificationFragment = (VerificationCodeFragment) target;
                int CODE_DEFAULT_CODE = VerificationCodeFragment.DEFAULT_INDEX;
                verificationFragment.updateVerifyButton();
                break;
            case 11:
                EditEmailFragment editEmailFragment = (EditEmailFragment) target;
                int EMAIL_DEFAULT_INDEX = EditEmailFragment.DEFAULT_ID;
                editEmailFragment.updateConfirmButton();
                break;
            case 12:
                EditProfileFragment profileFragment = (EditProfileFragment) target;
                int PROFILE_DEFAULT_INDEX = EditProfileFragment.defaultIndex;
                profileFragment.updateSaveButtonState();
                break;
            case 10:
                break;
            default:
                // Any type outside 0 to 12 lands here, so target must then be a
                // RepeatSettingFragment.
                RepeatSettingFragment repeatFragment = (RepeatSettingFragment) target;
                int INITIAL_INDEX = RepeatSettingFragment.INITIAL_INDEX;
                repeatFragment.updateButtonStates();
                break;
        }
    }
}
