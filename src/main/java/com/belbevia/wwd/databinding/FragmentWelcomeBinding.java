/*
 * Binds the welcome screen's button and image view to its LinearLayout root. bind looks up the
 * button first and then the image. It returns a binding only when both exist, and otherwise throws
 * a NullPointerException with the missing view's resource name. inflate creates the layout and
 * delegates to bind.
 */
package com.belbevia.wwd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belbevia.wwd.R;

/** View binding of R.layout.fragment_welcome, written like a generated ViewBinding class. */
public final class FragmentWelcomeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button button;
    public final ImageView gif;

    private FragmentWelcomeBinding(LinearLayout rootView, Button button, ImageView gif) {
        this.rootView = rootView;
        this.button = button;
        this.gif = gif;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent, because the root is inflated detached and then
     * added to it by hand.
     */
    public static FragmentWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWelcomeBinding bind(View rootView) {
        int id;
        // A null lookup breaks out of this block, so the return below runs only when both views
        // were found.
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.gif;
            ImageView gif = ViewBindings.findChildViewById(rootView, id);
            if (gif == null) {
                break missingId;
            }
            return new FragmentWelcomeBinding((LinearLayout) rootView, button, gif);
        }
        // If both views are missing, only R.id.button is reported, since the lookups stop at the
        // first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
