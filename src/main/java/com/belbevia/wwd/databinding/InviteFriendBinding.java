/*
 * Binds the invite friend screen: a next button, a close button, an invite button, the list and
 * the search field under a LinearLayout root. inflate creates the layout detached, attaches it
 * only when asked, then hands the root to bind. bind checks the five IDs in a fixed order and
 * stores each view it finds. At the first ID not found it stops and throws a NullPointerException
 * carrying that ID's resource name. The private constructor leaves bind as the only way to build
 * an instance, so no field is ever null.
 */
package com.belbevia.wwd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belbevia.wwd.R;

/** View binding of R.layout.invite_friend, written like a generated ViewBinding class. */
public final class InviteFriendBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot as a LinearLayout.
     */
    private final LinearLayout rootView;
    public final Button btnOnboardingFriendsNext;
    public final ImageButton closeButton;
    public final Button inviteButton;
    public final RecyclerView recyclerView;
    public final EditText searchText;

    private InviteFriendBinding(LinearLayout rootView, Button btnOnboardingFriendsNext, ImageButton closeButton, Button inviteButton, RecyclerView recyclerView, EditText searchText) {
        this.rootView = rootView;
        this.btnOnboardingFriendsNext = btnOnboardingFriendsNext;
        this.closeButton = closeButton;
        this.inviteButton = inviteButton;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new view tree on each call, so two calls give two bindings over separate views.
     */
    public static InviteFriendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.invite_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InviteFriendBinding bind(View rootView) {
        // Tracks the ID being looked up; it must be assigned before each findChildViewById so the
        // error path reports the right view.
        int id;
        missingId: {
            id = R.id.btn_onboarding_friends_next;
            Button btnOnboardingFriendsNext = ViewBindings.findChildViewById(rootView, id);
            if (btnOnboardingFriendsNext == null) {
                break missingId;
            }
            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.invite_button;
            Button inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.search_text;
            EditText searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }
            // Fails with a ClassCastException if the layout's root is not a LinearLayout.
            return new InviteFriendBinding((LinearLayout) rootView, btnOnboardingFriendsNext, closeButton, inviteButton, recyclerView, searchText);
        }
        // If search_text is the only missing view, for example, the first four lookups pass, id
        // holds R.id.search_text, and the exception names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
