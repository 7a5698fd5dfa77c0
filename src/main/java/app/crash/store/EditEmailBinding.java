/*
 * Collects the views of several screens into one binding object. The kind field records which
 * screen it holds, and each constructor fills only that screen's field group; every other field
 * stays null. The two static bind methods look up views by id under a root view and build the
 * binding for the friends tab (kind 9) or the welcome sign-in screen (kind 14). getRoot returns
 * the root passed to whichever constructor ran, so a caller should read only the fields of the
 * binding's own kind.
 */
package app.crash.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevia.wwd.R;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * A view binding shared by several screens, written by hand in the form of a generated one; kind
 * tells which screen's layout it holds. Each screen's constructor fills that screen's fields.
 */
public final class EditEmailBinding implements ViewBinding {
    /**
     * Set once per constructor. It is the only record of which field group is filled, so code that
     * switches on it can tell which fields are safe to read.
     */
    public final int kind;
    /**
     * Typed as a plain View so one field can hold either a LinearLayout or a ConstraintLayout
     * root; getRoot returns it for every kind.
     */
    private final android.view.View rootView;

    // The comments screen (fragment_comments, kind 8).
    public LinearLayout root;
    public ImageButton sendButton;
    /** A BlurView in the layout. */
    public android.view.View blurView;
    /**
     * Shared by kinds 8, 9, 10 and 11. For kinds 10 and 11 the ConstraintLayout constructor casts
     * the passed view to SwipeRecyclerView, so any other view type there throws
     * ClassCastException.
     */
    public SwipeRecyclerView recyclerView;
    public TextView emptyView;
    public EditText commentInput;

    public EditEmailBinding(LinearLayout root, ImageButton sendButton, android.view.View blurView, SwipeRecyclerView recyclerView,
            TextView emptyView, EditText commentInput, int kind) {
        this.kind = kind;
        this.rootView = root;
        this.root = root;
        this.sendButton = sendButton;
        this.blurView = blurView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.commentInput = commentInput;
    }

    // The returning user's welcome screen (welcome_signin_fragment, kind 14).
    public ImageView profileImage;
    public TextView nicknameText;
    public TextView notMyAccountButton;
    public Button signinButton;

    public EditEmailBinding(LinearLayout root, ImageView profileImage, TextView nicknameText, TextView notMyAccountButton,
            Button signinButton, int kind) {
        this.kind = kind;
        this.rootView = root;
        this.root = root;
        this.profileImage = profileImage;
        this.nicknameText = nicknameText;
        this.notMyAccountButton = notMyAccountButton;
        this.signinButton = signinButton;
    }

    // The friends tab (fragment_friends_feeds, kind 9): friends' feeds with buttons to friend
    // management and the notifications.
    public ImageButton manageFriendsButton;
    public ImageButton notificationsButton;

    public EditEmailBinding(LinearLayout root, ImageButton manageFriendsButton, ImageButton notificationsButton,
            SwipeRecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.rootView = root;
        this.root = root;
        this.manageFriendsButton = manageFriendsButton;
        this.notificationsButton = notificationsButton;
        this.recyclerView = recyclerView;
    }

    // The settings-area screens, each a ConstraintLayout root with five views passed in the
    // order its screen looks them up: the limited photo picker (kind 10: closeButton,
    // confirmButton, popup, recyclerView), manage account (11: recyclerView, backButton,
    // logoutButton, title), edit email (12: backButton, confirmButton, emailInput, emailLayout)
    // and the weekly history (13: backButton, settingsImage, empty, historyList). The screen casts
    // each view to its own type.
    public android.view.View backButton;
    public android.view.View closeButton;
    public android.view.View confirmButton;
    public android.view.View popup;
    public android.view.View logoutButton;
    public android.view.View title;
    public android.view.View emailInput;
    public android.view.View emailLayout;
    public android.view.View settingsImage;
    public android.view.View empty;
    public android.view.View historyList;

    /**
     * Views are matched to fields by position and kind. For example, kind 11 with (list, back,
     * logout, title, x) sets recyclerView from the first view and title from the fourth, and
     * ignores the fifth. Kinds 10 to 12 never read the fifth view.
     */
    public EditEmailBinding(ConstraintLayout root, android.view.View first, android.view.View second, android.view.View third,
            android.view.View fourth, android.view.View fifth, int kind) {
        this.kind = kind;
        this.rootView = root;
        switch (kind) {
            case 10:
                this.closeButton = first;
                this.confirmButton = second;
                this.popup = third;
                this.recyclerView = (SwipeRecyclerView) fourth;
                break;
            case 11:
                this.recyclerView = (SwipeRecyclerView) first;
                this.backButton = second;
                this.logoutButton = third;
                this.title = fourth;
                break;
            case 12:
                this.backButton = first;
                this.confirmButton = second;
                this.emailInput = third;
                this.emailLayout = fourth;
                break;
            // Catches kind 13 and every other number, so any unrecognised kind is filled as the
            // weekly history screen. This branch skips the fourth view and takes historyList from
            // the fifth.
            default:
                this.backButton = first;
                this.settingsImage = second;
                this.empty = third;
                this.historyList = fifth;
                break;
        }
    }

    /** Binds fragment_friends_feeds (kind 9). */
    public static EditEmailBinding bindFriendsFeeds(View rootView) {
        int id;
        // Each failed lookup breaks out of the labelled block with id still holding the view id
        // that was missing. The code after the block can then name that view in the exception.
        // Reaching the return inside the block means all three views were found.
        missingId: {
            id = R.id.manage_friends_button;
            ImageButton manageFriendsButton = ViewBindings.findChildViewById(rootView, id);
            if (manageFriendsButton == null) {
                break missingId;
            }
            id = R.id.notifications_button;
            ImageButton notificationsButton = ViewBindings.findChildViewById(rootView, id);
            if (notificationsButton == null) {
                break missingId;
            }
            id = R.id.friends_feeds_list;
            SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Casts the root to LinearLayout, so a layout whose root is any other type throws
            // ClassCastException here instead of producing a binding.
            return new EditEmailBinding((LinearLayout) rootView, manageFriendsButton, notificationsButton, recyclerView, 9);
        }
        // getResourceName returns the full package:type/entry name of the missing id, which makes
        // the exception message point to the exact view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Binds welcome_signin_fragment (kind 14). */
    public static EditEmailBinding bind(View rootView) {
        int id;
        missingId: {
            // Views are looked up in this order: profile image, nickname, not-my-account, sign-in.
            // Only the first missing view is reported, even if later ones are also absent.
            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.nickname_text;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }
            id = R.id.not_my_account_button;
            TextView notMyAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (notMyAccountButton == null) {
                break missingId;
            }
            id = R.id.signin_button;
            Button signinButton = ViewBindings.findChildViewById(rootView, id);
            if (signinButton == null) {
                break missingId;
            }
            // Uses the kind-14 constructor, which fills only the welcome fields. recyclerView and
            // the button fields of other screens stay null.
            return new EditEmailBinding((LinearLayout) rootView, profileImage, nicknameText, notMyAccountButton, signinButton, 14);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public android.view.View getRoot() {
        // Every constructor assigns rootView, so this is non-null whenever a non-null root was
        // passed in.
        return rootView;
    }
}
