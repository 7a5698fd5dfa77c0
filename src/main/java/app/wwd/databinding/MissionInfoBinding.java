/*
 * Holds typed references to the views of the mission info layout so callers reach them without
 * findViewById. inflate builds the view tree and passes its root to bind, which looks up the ten
 * required child views in a fixed order. bind either returns a binding over all of them or throws,
 * naming the first one it could not find. The fields are final and set once in the private
 * constructor, so a binding exists only when every view was found.
 */
package app.wwd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevia.wwd.R;
import com.belbevia.wwd.ui.CircularProgressBar;

/** View binding of R.layout.fragment_mission_info (the invite mission dialog), written like a generated ViewBinding class. */
public final class MissionInfoBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the root view to
     * ConstraintLayout, so a layout with another root type fails there with a ClassCastException.
     */
    public final ConstraintLayout root;
    public final Button actionButton;
    public final LinearLayout infoLayout;
    public final ImageView firstStepImage;
    public final ImageView secondStepImage;
    public final ImageView thirdStepImage;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView countText;
    public final ImageView doneImage;
    public final CircularProgressBar progressBar;

    /**
     * Private, so bind is the only way in, and bind passes only non-null views.
     */
    private MissionInfoBinding(ConstraintLayout root, Button actionButton, LinearLayout infoLayout, ImageView firstStepImage,
            ImageView secondStepImage, ImageView thirdStepImage, TextView titleText, TextView messageText, TextView countText,
            ImageView doneImage, CircularProgressBar progressBar) {
        this.root = root;
        this.actionButton = actionButton;
        this.infoLayout = infoLayout;
        this.firstStepImage = firstStepImage;
        this.secondStepImage = secondStepImage;
        this.thirdStepImage = thirdStepImage;
        this.titleText = titleText;
        this.messageText = messageText;
        this.countText = countText;
        this.doneImage = doneImage;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToParent false and adds the root by hand when asked; passing the parent
     * still lets inflate build layout params for the root. With attachToParent true, parent must
     * be non-null or addView throws.
     */
    public static MissionInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mission_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MissionInfoBinding bind(View rootView) {
        // Holds the ID being looked up; each step sets it before the lookup, so after a break it
        // names the view that was missing.
        int id;
        // Any lookup that returns null breaks out of this labeled block, skipping the return and
        // falling through to the error below.
        missingId: {
            id = R.id.mission_action_button;
            // Searches the views under rootView for the ID; null means the layout lacks it.
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.mission_info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }
            id = R.id.mission_step1_image;
            ImageView firstStepImage = ViewBindings.findChildViewById(rootView, id);
            if (firstStepImage == null) {
                break missingId;
            }
            id = R.id.mission_step2_image;
            ImageView secondStepImage = ViewBindings.findChildViewById(rootView, id);
            if (secondStepImage == null) {
                break missingId;
            }
            id = R.id.mission_step3_image;
            ImageView thirdStepImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdStepImage == null) {
                break missingId;
            }
            id = R.id.mission_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.mission_message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.mission_count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.mission_done_image;
            ImageView doneImage = ViewBindings.findChildViewById(rootView, id);
            if (doneImage == null) {
                break missingId;
            }
            id = R.id.mission_progress_bar;
            CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeeded.
            return new MissionInfoBinding((ConstraintLayout) rootView, actionButton, infoLayout, firstStepImage, secondStepImage,
                    thirdStepImage, titleText, messageText, countText, doneImage, progressBar);
        }
        // Turns the numeric ID into its resource name in package:type/entry form, so the message
        // says which view is missing; if several are missing, only the first in lookup order is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
