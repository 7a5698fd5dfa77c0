/*
 * Binds the nickname layout: the root LinearLayout plus a back button, an error row with its text,
 * a next button and the nickname input. inflate builds the tree detached, attaches it to the
 * parent only when asked, and hands the root to bind. bind finds the five required children in
 * order. The first child that is absent ends the labelled block and throws a NullPointerException
 * naming that id. The root is cast to LinearLayout only after all five are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belbevia.wwd.R;

/** View binding of R.layout.nickname, written like a generated ViewBinding class. */
public final class NicknameBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final LinearLayout errorLayout;
    public final TextView errorText;
    public final Button nextButton;
    public final EditText nicknameInput;

    private NicknameBinding(LinearLayout rootView, ImageButton backButton, LinearLayout errorLayout, TextView errorText, Button nextButton, EditText nicknameInput) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.nextButton = nextButton;
        this.nicknameInput = nicknameInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NicknameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is this layout's root, the one bind
        // expects, and not the parent.
        View root = inflater.inflate(R.layout.nickname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NicknameBinding bind(View rootView) {
        // Declared outside the labelled block so the code after it can read the id that was being
        // looked up when a child was missing.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.nickname_input;
            EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInput == null) {
                break missingId;
            }
            return new NicknameBinding((LinearLayout) rootView, backButton, errorLayout, errorText, nextButton, nicknameInput);
        }
        // Reached only through a break; getResourceName itself throws Resources.NotFoundException
        // if the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
