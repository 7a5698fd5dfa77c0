package app.ui.bindings;

/**
 * The two constructors take different widget types for actionView, frameView and playerContainer,
 * so those fields are declared by their common supertype.
 */
public final class PlayerBinding {
    /**
     * The root argument is accepted but not stored, and the class has no root field.
     */
    public PlayerBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.LinearLayout controlsLayout, android.widget.ImageButton closeButton, android.widget.RelativeLayout overlayLayout, android.widget.ImageButton backButton, android.widget.ImageView thumbnailImage, android.widget.TextView durationText, android.widget.ImageButton actionView, com.belbevia.wwd.ui.RoundedFrameLayout frameView, androidx.media3.ui.PlayerView playerContainer) {
        this.controlsLayout = controlsLayout;
        this.closeButton = closeButton;
        this.overlayLayout = overlayLayout;
        this.backButton = backButton;
        this.thumbnailImage = thumbnailImage;
        this.durationText = durationText;
        this.actionView = actionView;
        this.frameView = frameView;
        this.playerContainer = playerContainer;
    }

    /**
     * In this form frameView holds an EditText and playerContainer a LinearLayout, so code must
     * check the runtime type before casting.
     */
    public PlayerBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageButton closeButton, android.widget.Button actionView, android.widget.ImageButton backButton, android.widget.LinearLayout controlsLayout, android.widget.ImageView thumbnailImage, android.widget.RelativeLayout overlayLayout, android.widget.TextView durationText, android.widget.EditText frameView, android.widget.LinearLayout playerContainer) {
        this.closeButton = closeButton;
        this.actionView = actionView;
        this.backButton = backButton;
        this.controlsLayout = controlsLayout;
        this.thumbnailImage = thumbnailImage;
        this.overlayLayout = overlayLayout;
        this.durationText = durationText;
        this.frameView = frameView;
        this.playerContainer = playerContainer;
    }

    public final android.widget.ImageButton closeButton;
    /**
     * Declared as View because it may hold either an ImageButton or a Button.
     */
    public final android.view.View actionView;
    public final android.widget.ImageButton backButton;
    public final android.widget.LinearLayout controlsLayout;
    public final android.widget.ImageView thumbnailImage;
    public final android.widget.RelativeLayout overlayLayout;
    public final android.widget.TextView durationText;
    public final android.view.View frameView;
    /**
     * Declared as ViewGroup so it can hold either a PlayerView or a LinearLayout; player-specific
     * calls need an instanceof check.
     */
    public final android.view.ViewGroup playerContainer;
}
