/*
 * Binds the welcome-notification layout: inflate builds the view tree detached from the parent,
 * attaches it only when asked, and hands the root to bind. bind looks up the one required child
 * and wraps it with the root in a binding. A missing child ends in a NullPointerException naming
 * its resource, so a layout that drops the id fails at bind time.
 */
package com.belbevia.wwd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belbevia.wwd.R;

/** View binding of R.layout.welcome_notification, written like a generated ViewBinding class. */
public final class WelcomeNotificationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout actionLayout;

    private WelcomeNotificationBinding(LinearLayout rootView, LinearLayout actionLayout) {
        this.rootView = rootView;
        this.actionLayout = actionLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WelcomeNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachRoot false, inflate returns the layout's own root rather than the parent,
        // which is the view bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.welcome_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WelcomeNotificationBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }
            return new WelcomeNotificationBinding((LinearLayout) rootView, actionLayout);
        }
        // id still holds the id last tried, so the message names the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
