/*
 * Binds the agreement layout to typed fields: the root LinearLayout, the agree-all and next
 * buttons, and for the privacy and service rows each row with its checkbox and arrow. inflate
 * creates the tree without attaching it, attaches it on request and passes the root to bind. bind
 * looks up the eight required children in a fixed order inside a labelled block. The first child
 * that is not found breaks out of the block and throws a NullPointerException with that id's
 * resource name; the binding is built only when all eight are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belbevia.wwd.R;

/** View binding of R.layout.agreement, written like a generated ViewBinding class. */
public final class AgreementBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final Button agreeAllButton;
    public final Button nextButton;
    public final ImageButton privacyArrow;
    public final ImageButton privacyCheckbox;
    public final LinearLayout privacyRow;
    public final ImageButton serviceArrow;
    public final ImageButton serviceCheckbox;
    public final LinearLayout serviceRow;

    private AgreementBinding(LinearLayout rootView, Button agreeAllButton, Button nextButton, ImageButton privacyArrow, ImageButton privacyCheckbox, LinearLayout privacyRow, ImageButton serviceArrow, ImageButton serviceCheckbox, LinearLayout serviceRow) {
        this.rootView = rootView;
        this.agreeAllButton = agreeAllButton;
        this.nextButton = nextButton;
        this.privacyArrow = privacyArrow;
        this.privacyCheckbox = privacyCheckbox;
        this.privacyRow = privacyRow;
        this.serviceArrow = serviceArrow;
        this.serviceCheckbox = serviceCheckbox;
        this.serviceRow = serviceRow;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachRoot false, inflate returns the layout's own root, which is what bind casts
        // to LinearLayout; with true it would return the parent instead.
        View root = inflater.inflate(R.layout.agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AgreementBinding bind(View rootView) {
        int id;
        // Each lookup sets id before it searches, so when a lookup breaks out of the block, id
        // holds the id of the missing child.
        missingId: {
            id = R.id.agree_all_button;
            Button agreeAllButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeAllButton == null) {
                break missingId;
            }
            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.privacy_arrow;
            ImageButton privacyArrow = ViewBindings.findChildViewById(rootView, id);
            if (privacyArrow == null) {
                break missingId;
            }
            id = R.id.privacy_checkbox;
            ImageButton privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (privacyCheckbox == null) {
                break missingId;
            }
            id = R.id.privacy_row;
            LinearLayout privacyRow = ViewBindings.findChildViewById(rootView, id);
            if (privacyRow == null) {
                break missingId;
            }
            id = R.id.service_arrow;
            ImageButton serviceArrow = ViewBindings.findChildViewById(rootView, id);
            if (serviceArrow == null) {
                break missingId;
            }
            id = R.id.service_checkbox;
            ImageButton serviceCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (serviceCheckbox == null) {
                break missingId;
            }
            id = R.id.service_row;
            LinearLayout serviceRow = ViewBindings.findChildViewById(rootView, id);
            if (serviceRow == null) {
                break missingId;
            }
            // The cast expects the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new AgreementBinding((LinearLayout) rootView, agreeAllButton, nextButton, privacyArrow, privacyCheckbox, privacyRow, serviceArrow, serviceCheckbox, serviceRow);
        }
        // getResourceName turns the numeric id into its full name in package:id/entry form, for
        // example ending in id/next_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
