package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belbevia.wwd.R;

/** View binding of R.layout.profile, written like a generated ViewBinding class. */
public final class ProfileBinding implements ViewBinding {
    /**
     * Layout root; bind() casts to LinearLayout, so changing the root type in the XML breaks this
     * cast.
     */
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final Button editButton;
    public final ImageView profileImage;
    public final Button submitButton;

    private ProfileBinding(LinearLayout rootView, ImageButton backButton, Button editButton, ImageView profileImage, Button submitButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.editButton = editButton;
        this.profileImage = profileImage;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, so bind() gets the profile
        // itself. A parent still supplies layout params.
        View root = inflater.inflate(R.layout.profile, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileBinding bind(View rootView) {
        int id;
        // The views are checked in this order, and the first one missing breaks out with its id
        // still in id.
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.edit_button;
            Button editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }
            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            return new ProfileBinding((LinearLayout) rootView, backButton, editButton, profileImage, submitButton);
        }
        // getResourceName turns the failing id into a readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
