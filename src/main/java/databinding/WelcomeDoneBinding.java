package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belbevia.wwd.R;

/** View binding of R.layout.welcome_done_fragment, written like a generated ViewBinding class. */
public final class WelcomeDoneBinding implements ViewBinding {
    /**
     * Layout root; bind() casts to LinearLayout, so the root type in welcome_done_fragment must
     * stay a LinearLayout.
     */
    private final LinearLayout rootView;
    public final TextView nicknameText;
    public final ImageView profileImage;
    public final Button signupButton;

    private WelcomeDoneBinding(LinearLayout rootView, TextView nicknameText, ImageView profileImage, Button signupButton) {
        this.rootView = rootView;
        this.nicknameText = nicknameText;
        this.profileImage = profileImage;
        this.signupButton = signupButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WelcomeDoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root. addView below attaches it only on
        // request, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.welcome_done_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WelcomeDoneBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so breaking out leaves the id of the view that is missing.
        missingId: {
            id = R.id.nickname_text;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }
            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.signup_button;
            Button signupButton = ViewBindings.findChildViewById(rootView, id);
            if (signupButton == null) {
                break missingId;
            }
            return new WelcomeDoneBinding((LinearLayout) rootView, nicknameText, profileImage, signupButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the first missing view. Later views are not
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
