/*
 * Holds the views of the main screen and offers three ways to fill them. Two public constructors
 * take views by position. A private one, reached through inflate, inflates activity_main and finds
 * its views by id. Several final fields are typed as View or Object so that the differing view
 * classes passed by the two public forms fit the same names. The twelve non-final fields, root
 * among them, are assigned only by the inflating constructor.
 */
package app.ui.bindings;

public final class MainScreenBinding {
    /**
     * root and the other non-final fields are not assigned here and stay null, so getRoot()
     * returns null for an object built this way.
     */
    public MainScreenBinding(android.widget.LinearLayout container, android.widget.LinearLayout rootLayout, eightbitlab.com.blurview.BlurView blurView, android.widget.ImageButton closeButton, android.widget.ImageButton optionsView, android.widget.ImageButton extraView, android.widget.LinearLayout headerView, com.yuyakaido.android.cardstackview.CardStackView cardStackView, android.widget.ImageButton overlayView, nl.dionsegijn.konfetti.xml.KonfettiView confettiView, android.widget.RelativeLayout bannerLayout, android.widget.ImageButton toolbarView, android.widget.TextView titleText, android.widget.RelativeLayout contentLayout, android.widget.ImageView logoImage, android.widget.ImageView iconImage, android.widget.TextView subtitleText) {
        this.container = container;
        this.blurView = blurView;
        this.closeButton = closeButton;
        this.optionsView = optionsView;
        this.extraView = extraView;
        this.headerView = headerView;
        this.cardStackView = cardStackView;
        this.overlayView = overlayView;
        this.confettiView = confettiView;
        this.bannerLayout = bannerLayout;
        this.toolbarView = toolbarView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    /**
     * Positions do not follow field names here: the container field receives the overlayView
     * argument, and the overlayView field receives optionsView2. Callers must therefore pass views
     * by this parameter order.
     */
    public MainScreenBinding(androidx.constraintlayout.widget.ConstraintLayout container, Object extraView, nl.dionsegijn.konfetti.xml.KonfettiView confettiView, androidx.constraintlayout.widget.ConstraintLayout optionsView, android.widget.ImageView logoImage, android.widget.ImageView iconImage, android.widget.ImageView headerView, android.widget.RelativeLayout bannerLayout, android.widget.ImageView cardStackView, android.widget.LinearLayout overlayView, android.widget.TextView titleText, eightbitlab.com.blurview.BlurView blurView, com.google.android.material.bottomnavigation.BottomNavigationView toolbarView, android.widget.ImageButton closeButton, android.widget.RelativeLayout contentLayout, android.widget.RelativeLayout optionsView2, android.widget.TextView subtitleText) {
        this.extraView = extraView;
        this.confettiView = confettiView;
        this.optionsView = optionsView;
        this.logoImage = logoImage;
        this.iconImage = iconImage;
        this.headerView = headerView;
        this.bannerLayout = bannerLayout;
        this.cardStackView = cardStackView;
        this.container = overlayView;
        this.titleText = titleText;
        this.blurView = blurView;
        this.toolbarView = toolbarView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.overlayView = optionsView2;
        this.subtitleText = subtitleText;
    }

    /**
     * MainActivity's layout, activity_main: the tab host, the bottom navigation with its tab icons,
     * the mission bubble, the panel, the banner and the confetti; fields of the two forms above
     * that this layout lacks stay null.
     */
    private MainScreenBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.view.View view) {
        this.root = root;
        // findViewById searches the inflated tree, root included, and returns null for an id the
        // layout lacks. The result is cast to the field's type, so a view of another class throws
        // ClassCastException here.
        this.container = view.findViewById(com.belbevia.wwd.R.id.container);
        this.navView = view.findViewById(com.belbevia.wwd.R.id.nav_view);
        this.todoTabIcon = view.findViewById(com.belbevia.wwd.R.id.todoTabIcon);
        this.feedsTabIcon = view.findViewById(com.belbevia.wwd.R.id.feedsTabIcon);
        this.feedsBadge = view.findViewById(com.belbevia.wwd.R.id.feedsBadge);
        this.imgLastFeed = view.findViewById(com.belbevia.wwd.R.id.imgLastFeed);
        this.subtitleText = view.findViewById(com.belbevia.wwd.R.id.subtitleText);
        this.missionBubble = view.findViewById(com.belbevia.wwd.R.id.missionBubble);
        this.blurView = view.findViewById(com.belbevia.wwd.R.id.blurView);
        this.overlayView = view.findViewById(com.belbevia.wwd.R.id.overlayView);
        this.contentLayout = view.findViewById(com.belbevia.wwd.R.id.contentLayout);
        this.hackIcon = view.findViewById(com.belbevia.wwd.R.id.hackIcon);
        this.hackBubble = view.findViewById(com.belbevia.wwd.R.id.hackBubble);
        this.bubbleText = view.findViewById(com.belbevia.wwd.R.id.bubbleText);
        this.closeButton = view.findViewById(com.belbevia.wwd.R.id.closeButton);
        this.panelView = view.findViewById(com.belbevia.wwd.R.id.panelView);
        this.panelIcon = view.findViewById(com.belbevia.wwd.R.id.panelIcon);
        // Field names differ from the ids here: banner fills bannerLayout, and viewKonfetti fills
        // confettiView on the next line.
        this.bannerLayout = view.findViewById(com.belbevia.wwd.R.id.banner);
        this.confettiView = view.findViewById(com.belbevia.wwd.R.id.viewKonfetti);
        // These eight fields are final, and Java requires every final field to be assigned exactly
        // once in each constructor.
        this.optionsView = null;
        this.extraView = null;
        this.headerView = null;
        this.cardStackView = null;
        this.toolbarView = null;
        this.titleText = null;
        this.logoImage = null;
        this.iconImage = null;
    }

    /**
     * Inflates without a parent and without attaching, so the top view gets no parent layout
     * params and the caller must attach it. The top element of activity_main must be a
     * ConstraintLayout, or the cast throws.
     */
    public static MainScreenBinding inflate(android.view.LayoutInflater inflater) {
        android.view.View view = inflater.inflate(com.belbevia.wwd.R.layout.activity_main, null, false);
        // The same view is passed twice: once cast to serve as root, and once as the tree the
        // constructor searches.
        return new MainScreenBinding((androidx.constraintlayout.widget.ConstraintLayout) view, view);
    }

    /**
     * Non-null only for an object built by inflate.
     */
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    public androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * Public and non-final, so callers may reassign these after inflate.
     */
    public com.google.android.material.bottomnavigation.BottomNavigationView navView;
    public android.view.View todoTabIcon;
    public android.view.View feedsTabIcon;
    public android.widget.ImageView feedsBadge;
    public android.widget.ImageView imgLastFeed;
    public android.view.View missionBubble;
    public android.widget.ImageView hackIcon;
    public android.view.View hackBubble;
    public android.widget.TextView bubbleText;
    public android.view.View panelView;
    public android.widget.ImageView panelIcon;

    public final android.widget.LinearLayout container;
    public final eightbitlab.com.blurview.BlurView blurView;
    public final android.widget.ImageButton closeButton;
    /**
     * Typed as View because the forms pass an ImageButton or a ConstraintLayout here; cast before
     * calling either class's methods.
     */
    public final android.view.View optionsView;
    /**
     * Declared as Object, so callers must check its type before using it.
     */
    public final Object extraView;
    public final android.view.View headerView;
    public final android.view.View cardStackView;
    public final android.view.View overlayView;
    public final nl.dionsegijn.konfetti.xml.KonfettiView confettiView;
    public final android.widget.RelativeLayout bannerLayout;
    /**
     * An ImageButton in the first form and a BottomNavigationView in the second, which is why it
     * is typed as View.
     */
    public final android.view.View toolbarView;
    public final android.widget.TextView titleText;
    public final android.widget.RelativeLayout contentLayout;
    public final android.widget.ImageView logoImage;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView subtitleText;
}
