/*
 * Groups the manage friends screen's views in public final fields behind the ViewBinding
 * interface, so code that takes any ViewBinding can reach the root through getRoot. There is no
 * inflate or bind here: the constructor stores whatever it is given without checks, so a null
 * passed in stays null in its field.
 */
package binding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_managefriend, written like a generated ViewBinding class;
 * ManageFriendFragment looks the views up itself and hands them in.
 */
public final class ManageFriendBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, unlike the other fields.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout addButton;
    public final TextView contactText;
    public final ImageButton friendAddButton;
    public final RecyclerView friendList;
    public final RelativeLayout inviteLayout;
    public final ConstraintLayout manageFriendLayout;
    public final EditText searchText;
    public final LinearLayout shareLayout;

    public ManageFriendBinding(ConstraintLayout rootView, LinearLayout addButton, TextView contactText, ImageButton friendAddButton,
            RecyclerView friendList, RelativeLayout inviteLayout, ConstraintLayout manageFriendLayout, EditText searchText,
            LinearLayout shareLayout) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.contactText = contactText;
        this.friendAddButton = friendAddButton;
        this.friendList = friendList;
        this.inviteLayout = inviteLayout;
        this.manageFriendLayout = manageFriendLayout;
        this.searchText = searchText;
        this.shareLayout = shareLayout;
    }

    /**
     * Returns the root given to the constructor, typed as ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
