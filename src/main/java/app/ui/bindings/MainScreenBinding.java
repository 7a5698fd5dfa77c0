package app.ui.bindings;

/**
 * Holds one screen's views; the two constructors accept different widget types for the same field
 * names, so fields are typed as broadly as both need.
 */
public final class MainScreenBinding {
    /**
     * The rootLayout argument is accepted but never stored, so nothing in this class keeps a
     * reference to it.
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
     * In this form the ConstraintLayout container argument is dropped and the field container
     * receives the overlayView LinearLayout instead.
     */
    public MainScreenBinding(androidx.constraintlayout.widget.ConstraintLayout container, layouts.WelcomeNotificationBinding extraView, nl.dionsegijn.konfetti.xml.KonfettiView confettiView, androidx.constraintlayout.widget.ConstraintLayout optionsView, android.widget.ImageView logoImage, android.widget.ImageView iconImage, android.widget.ImageView headerView, android.widget.RelativeLayout bannerLayout, android.widget.ImageView cardStackView, android.widget.LinearLayout overlayView, android.widget.TextView titleText, eightbitlab.com.blurview.BlurView blurView, com.google.android.material.bottomnavigation.BottomNavigationView toolbarView, android.widget.ImageButton closeButton, android.widget.RelativeLayout contentLayout, android.widget.RelativeLayout optionsView2, android.widget.TextView subtitleText) {
        this.extraView = extraView;
        this.confettiView = confettiView;
        this.optionsView = optionsView;
        this.logoImage = logoImage;
        this.iconImage = iconImage;
        this.headerView = headerView;
        this.bannerLayout = bannerLayout;
        this.cardStackView = cardStackView;
        // The field container is filled from the overlayView parameter, not from the container
        // argument.
        this.container = overlayView;
        this.titleText = titleText;
        this.blurView = blurView;
        this.toolbarView = toolbarView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        // The field overlayView is filled from the second RelativeLayout argument, optionsView2.
        this.overlayView = optionsView2;
        this.subtitleText = subtitleText;
    }

    public final android.widget.LinearLayout container;
    public final eightbitlab.com.blurview.BlurView blurView;
    public final android.widget.ImageButton closeButton;
    /**
     * Declared as View because one constructor passes an ImageButton and the other a
     * ConstraintLayout.
     */
    public final android.view.View optionsView;
    /**
     * Declared as Object because one constructor passes an ImageButton and the other a
     * WelcomeNotificationBinding, which is not a View.
     */
    public final Object extraView;
    public final android.view.View headerView;
    public final android.view.View cardStackView;
    public final android.view.View overlayView;
    public final nl.dionsegijn.konfetti.xml.KonfettiView confettiView;
    public final android.widget.RelativeLayout bannerLayout;
    /**
     * Declared as View to hold either an ImageButton or a BottomNavigationView, so callers must
     * check the type before casting.
     */
    public final android.view.View toolbarView;
    public final android.widget.TextView titleText;
    public final android.widget.RelativeLayout contentLayout;
    public final android.widget.ImageView logoImage;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView subtitleText;
}
