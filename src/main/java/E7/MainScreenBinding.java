/*
 * Finds the views of the feeds layout once, so screen code reads them as fields instead of
 * searching by id. inflate creates the layout and hands its root to bind, and bind can also wrap a
 * root that is already inflated. bind fetches fourteen children through find, which fails at once
 * when one is missing. It passes them with the root to the private constructor, whose parameter
 * order each find call must follow.
 */
package E7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevia.wwd.R;
import com.yuyakaido.android.cardstackview.CardStackView;

import eightbitlab.com.blurview.BlurView;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * View binding of fragment_feeds, the feeds card stack of FeedsFragment, written by hand in the
 * form of a generated one.
 */
public final class MainScreenBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final BlurView blurView;
    public final ImageButton closeButton;
    public final ImageButton overlayView;
    public final RelativeLayout bannerLayout;
    public final ImageView userProfile;
    public final TextView subtitleText;
    public final TextView titleText;
    /** The recap button, selected once three or more done items are shown. */
    public final ImageButton toolbarView;
    public final CardStackView cardStackView;
    public final ImageButton rewindButton;
    public final ImageButton meTooButton;
    /** The clap button. */
    public final ImageButton extraView;
    /** The clap button too, under the name the Java handlers use. */
    public final ImageButton reactionButton;
    public final ImageButton shareButton;
    public final KonfettiView konfettiView;

    private MainScreenBinding(FrameLayout rootView, BlurView blurView, ImageButton closeButton, ImageButton overlayView,
            RelativeLayout bannerLayout, ImageView userProfile, TextView subtitleText, TextView titleText,
            ImageButton toolbarView, CardStackView cardStackView, ImageButton rewindButton, ImageButton meTooButton,
            ImageButton extraView, ImageButton shareButton, KonfettiView konfettiView) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.closeButton = closeButton;
        this.overlayView = overlayView;
        this.bannerLayout = bannerLayout;
        this.userProfile = userProfile;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbarView = toolbarView;
        this.cardStackView = cardStackView;
        this.rewindButton = rewindButton;
        this.meTooButton = meTooButton;
        this.extraView = extraView;
        // reactionButton gets the same view as extraView. Both names point to one button, so a
        // listener set through either name replaces one set through the other.
        this.reactionButton = extraView;
        this.shareButton = shareButton;
        this.konfettiView = konfettiView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and then added by hand. The
        // parent's layout parameters are still applied, and the returned root is the layout's own
        // root.
        View root = inflater.inflate(R.layout.fragment_feeds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainScreenBinding bind(View rootView) {
        // The root must be a FrameLayout, or the cast throws ClassCastException. Each find call's
        // type is inferred from the constructor parameter it fills, so moving an id to another
        // position casts its view to the wrong type and fails at that call.
        return new MainScreenBinding((FrameLayout) rootView, find(rootView, R.id.feeds_blur), find(rootView, R.id.feeds_close),
                find(rootView, R.id.feeds_overlay), find(rootView, R.id.feeds_banner), find(rootView, R.id.feeds_user_profile),
                find(rootView, R.id.feeds_subtitle), find(rootView, R.id.feeds_title), find(rootView, R.id.feeds_recap),
                find(rootView, R.id.feeds_card_stack), find(rootView, R.id.feeds_rewind), find(rootView, R.id.feeds_me_too),
                find(rootView, R.id.feeds_clap), find(rootView, R.id.feeds_share), find(rootView, R.id.feeds_konfetti));
    }

    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches the root's descendants, not the root view itself.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the full resource name of the missing id, which points straight
            // to the layout entry to check.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
