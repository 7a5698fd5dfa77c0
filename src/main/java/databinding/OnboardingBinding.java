package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belbevia.wwd.R;

/** View binding of R.layout.onboarding, written like a generated ViewBinding class. */
public final class OnboardingBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind() casts it to FrameLayout, so any other root type fails
     * with a ClassCastException.
     */
    private final FrameLayout rootView;
    public final Button skipButton;
    public final PlayerView videoView;

    private OnboardingBinding(FrameLayout rootView, Button skipButton, PlayerView videoView) {
        this.rootView = rootView;
        this.skipButton = skipButton;
        this.videoView = videoView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent.
        // The parent's layout params still apply.
        View root = inflater.inflate(R.layout.onboarding, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingBinding bind(View rootView) {
        int id;
        // The first view found missing ends the block, and its id is reported below.
        missingId: {
            id = R.id.skip_button;
            Button skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }
            id = R.id.video_view;
            PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }
            return new OnboardingBinding((FrameLayout) rootView, skipButton, videoView);
        }
        // The resource name makes the error name the missing view, not just its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
