/*
 * Binds one of two layouts into a single set of fields. bind checks whether rootView contains the
 * recap player: if so it looks up the recap views, and if not it looks up the profile-editor
 * views. Both paths go through find, which throws with the missing id's resource name, so an
 * object returned by bind has no null fields. The two constructors take the same ten slots in
 * different orders and types, which is why several fields are declared as View or ViewGroup.
 */
package app.ui.bindings;

public final class PlayerBinding {
    /**
     * The root argument is kept as root.
     */
    public PlayerBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.LinearLayout controlsLayout, android.widget.ImageButton closeButton, android.widget.RelativeLayout overlayLayout, android.widget.ImageButton backButton, android.widget.ImageView thumbnailImage, android.widget.TextView durationText, android.widget.ImageButton actionView, com.belbevia.wwd.ui.RoundedFrameLayout frameView, androidx.media3.ui.PlayerView playerContainer) {
        this.root = root;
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
     * Orders its slots differently from the first form, with closeButton before controlsLayout, an
     * EditText as frameView and a LinearLayout as playerContainer, so arguments cannot be copied
     * across by position.
     */
    public PlayerBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageButton closeButton, android.widget.Button actionView, android.widget.ImageButton backButton, android.widget.LinearLayout controlsLayout, android.widget.ImageView thumbnailImage, android.widget.RelativeLayout overlayLayout, android.widget.TextView durationText, android.widget.EditText frameView, android.widget.LinearLayout playerContainer) {
        this.root = root;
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

    /** The layout's top view (both forms). */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageButton closeButton;
    /**
     * Typed as View because one form passes an ImageButton and the other a Button.
     */
    public final android.view.View actionView;
    public final android.widget.ImageButton backButton;
    public final android.widget.LinearLayout controlsLayout;
    public final android.widget.ImageView thumbnailImage;
    public final android.widget.RelativeLayout overlayLayout;
    public final android.widget.TextView durationText;
    /**
     * A RoundedFrameLayout in the recap form and an EditText in the profile form.
     */
    public final android.view.View frameView;
    /**
     * ViewGroup covers both the media3 PlayerView and the profile form's LinearLayout.
     */
    public final android.view.ViewGroup playerContainer;

    /**
     * Binds fragment_recap, the recap player (app.comments.RecapFragment), with the first form, or
     * activity_player, the profile editor (app.settings.EditProfileFragment), with the second.
     */
    public static PlayerBinding bind(android.view.View rootView) {
        // The recap player id decides the form: a tree without it goes to bindEditProfile.
        // findViewById here also checks rootView itself.
        if (rootView.findViewById(com.belbevia.wwd.R.id.recap_player) == null) {
            return bindEditProfile(rootView);
        }
        // Each lookup throws at the first missing id, so no partly filled binding is returned.
        android.widget.LinearLayout controlsLayout = find(rootView, com.belbevia.wwd.R.id.recap_controls);
        android.widget.ImageButton closeButton = find(rootView, com.belbevia.wwd.R.id.recap_close);
        android.widget.RelativeLayout overlayLayout = find(rootView, com.belbevia.wwd.R.id.recap_overlay);
        android.widget.ImageButton backButton = find(rootView, com.belbevia.wwd.R.id.recap_instagram);
        android.widget.ImageView thumbnailImage = find(rootView, com.belbevia.wwd.R.id.recap_thumbnail);
        android.widget.TextView durationText = find(rootView, com.belbevia.wwd.R.id.recap_count);
        android.widget.ImageButton actionView = find(rootView, com.belbevia.wwd.R.id.recap_share);
        com.belbevia.wwd.ui.RoundedFrameLayout frameView = find(rootView, com.belbevia.wwd.R.id.recap_frame);
        androidx.media3.ui.PlayerView playerContainer = find(rootView, com.belbevia.wwd.R.id.recap_player);
        // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
        return new PlayerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, controlsLayout, closeButton,
                overlayLayout, backButton, thumbnailImage, durationText, actionView, frameView, playerContainer);
    }

    /** activity_player, the profile editor: name field, its error row, picture and buttons. */
    private static PlayerBinding bindEditProfile(android.view.View rootView) {
        // Slots are filled by role rather than by name: the save button goes to actionView, the
        // name field to frameView, and its layout to playerContainer.
        android.widget.ImageButton closeButton = find(rootView, com.belbevia.wwd.R.id.edit_profile_close);
        android.widget.Button actionView = find(rootView, com.belbevia.wwd.R.id.edit_profile_save);
        android.widget.ImageButton backButton = find(rootView, com.belbevia.wwd.R.id.edit_profile_picture_button);
        android.widget.LinearLayout controlsLayout = find(rootView, com.belbevia.wwd.R.id.edit_profile_error);
        android.widget.ImageView thumbnailImage = find(rootView, com.belbevia.wwd.R.id.edit_profile_picture);
        android.widget.RelativeLayout overlayLayout = find(rootView, com.belbevia.wwd.R.id.edit_profile_picture_layout);
        android.widget.TextView durationText = find(rootView, com.belbevia.wwd.R.id.edit_profile_error_text);
        android.widget.EditText frameView = find(rootView, com.belbevia.wwd.R.id.edit_profile_name);
        android.widget.LinearLayout playerContainer = find(rootView, com.belbevia.wwd.R.id.edit_profile_name_layout);
        return new PlayerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeButton, actionView, backButton,
                controlsLayout, thumbnailImage, overlayLayout, durationText, frameView, playerContainer);
    }

    private static <T extends android.view.View> T find(android.view.View rootView, int id) {
        // findChildViewById searches rootView's descendants. It returns null if rootView is not a
        // ViewGroup or if no descendant has the id.
        T view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message gives the id's resource name rather than its number. T is inferred at
            // each call, so a view of the wrong class fails with ClassCastException at the
            // caller's assignment.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
