/*
 * Shows a welcome dialog for a list of users, greeting the first by name and photo and counting
 * the rest. onCreateView inflates the layout, binds its views by hand, wires three
 * NavClickListener instances that close the dialog, and fills the views from the users field. The
 * users list must be set before the view is created, because it starts empty and an empty list
 * makes the fragment remove itself.
 */
package app.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import binding.WelcomeBinding;

import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.User;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;


import androidx.viewbinding.ViewBindings;

public final class WelcomeFragment extends Fragment {
    // Always 0; read by the click listeners.
    public static final int INIT_FLAG = 0;
    /**
     * Non-null only while the view exists: set in onCreateView and cleared in onDestroyView.
     */
    public WelcomeBinding binding;
    public List users = EmptyList.INSTANCE;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.dialog_welcome, container, false);
        // i tracks the id of the view being looked up, so if any lookup returns null the exception
        // at the end names that exact resource.
        int i = R.id.closeButton;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.closeButton);
        if (closeButton != null) {
            i = R.id.greetingText;
            TextView greetingText = (TextView) ViewBindings.findChildViewById(inflate, R.id.greetingText);
            if (greetingText != null) {
                i = R.id.actionButton;
                Button actionButton = (Button) ViewBindings.findChildViewById(inflate, R.id.actionButton);
                if (actionButton != null) {
                    // The inflated root is itself the ConstraintLayout, so it is passed twice, as
                    // the binding's root and as the tappable container.
                    ConstraintLayout contentLayout = (ConstraintLayout) inflate;
                    i = R.id.profile;
                    ImageView profile = (ImageView) ViewBindings.findChildViewById(inflate, R.id.profile);
                    if (profile != null) {
                        i = R.id.nameText;
                        TextView nameText = (TextView) ViewBindings.findChildViewById(inflate, R.id.nameText);
                        if (nameText != null) {
                            this.binding = new WelcomeBinding(contentLayout, closeButton, greetingText, actionButton, contentLayout, profile, nameText, 11);
                            ConstraintLayout root = this.binding.getRoot();
                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                            Context context = requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                            WelcomeBinding welcomeBinding = this.binding;
                            Intrinsics.checkNotNull(welcomeBinding);
                            ((ImageButton) welcomeBinding.closeButton).setOnClickListener(new NavClickListener(this, 0));
                            WelcomeBinding welcomeBinding2 = this.binding;
                            Intrinsics.checkNotNull(welcomeBinding2);
                            ((ConstraintLayout) welcomeBinding2.container).setOnClickListener(new NavClickListener(this, 1));
                            WelcomeBinding welcomeBinding3 = this.binding;
                            Intrinsics.checkNotNull(welcomeBinding3);
                            ((Button) welcomeBinding3.actionButton).setOnClickListener(new NavClickListener(this, 2));
                            WelcomeBinding welcomeBinding4 = this.binding;
                            Intrinsics.checkNotNull(welcomeBinding4);
                            ((Button) welcomeBinding4.actionButton).setBackgroundTintList(null);
                            // The listeners are already wired and the root is still returned, so
                            // the fragment has a view while its removal is pending.
                            if (this.users.isEmpty()) {
                                getParentFragmentManager().popBackStack();
                                return root;
                            }
                            WelcomeBinding welcomeBinding5 = this.binding;
                            Intrinsics.checkNotNull(welcomeBinding5);
                            ((TextView) welcomeBinding5.greetingText).setText("👋 👋 👋");
                            if (this.users.size() > 1) {
                                WelcomeBinding welcomeBinding6 = this.binding;
                                Intrinsics.checkNotNull(welcomeBinding6);
                                ((TextView) welcomeBinding6.greetingText).setText(Intrinsics.stringPlus("님 외 ", Integer.valueOf(this.users.size() - 1)) + "명 👋");
                            }
                            // Only the first user is shown; the list is non-empty here, so this is
                            // null only if its first element is null.
                            User user = (User) CollectionsKt.firstOrNull(this.users);
                            if (user != null) {
                                String profilePictureUrl = user.getProfilePictureUrl();
                                // Without a URL the image view keeps what the layout set; with
                                // one, Glide loads it asynchronously, cropped to a circle.
                                if (profilePictureUrl != null) {
                                    WelcomeBinding welcomeBinding7 = this.binding;
                                    Intrinsics.checkNotNull(welcomeBinding7);
                                    ImageView profile2 = (ImageView) welcomeBinding7.profileView;
                                    Intrinsics.checkNotNullExpressionValue(profile2, "profile");
                                    Glide.with(context).load(profilePictureUrl).apply(new RequestOptions().transform(new CircleCrop())).into(profile2);
                                }
                                WelcomeBinding welcomeBinding8 = this.binding;
                                Intrinsics.checkNotNull(welcomeBinding8);
                                ((TextView) welcomeBinding8.nameText).setText(user.getUsername());
                            }
                            WelcomeBinding welcomeBinding9 = this.binding;
                            Intrinsics.checkNotNull(welcomeBinding9);
                            ((Button) welcomeBinding9.actionButton).setEnabled(true);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above failed; getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not kept alive by the
        // fragment, which can outlive its view.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
