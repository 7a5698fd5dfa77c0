/*
 * Holds the add-to-do screen's views as final public fields, each set once in the constructor.
 * Thirty-six come from the caller and eleven more names point at those same objects, popupView
 * among them as helpLayout. Six more are found under root by id. An alias and its original are one
 * object, so a change of text, visibility or listener through either shows through both.
 */
package app.ui.bindings;

/**
 * View binding of fragment_add_todo (AddTodoDialogFragment). The fragment looks up the 36 views it
 * passes in; the views only its helpers use are looked up here from root. Several helpers name the
 * same view differently, so those names are kept as second fields holding the same view.
 */
public final class AddTodoBinding {
    /**
     * Every argument is stored as given, with no null check. A null argument stays null in its
     * field and in each alias of it.
     */
    public AddTodoBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.LinearLayout main, android.widget.LinearLayout privateLayout, android.widget.LinearLayout repeatLayout, android.widget.RelativeLayout helpLayout, eightbitlab.com.blurview.BlurView topFade, eightbitlab.com.blurview.BlurView bottomFade, androidx.appcompat.widget.AppCompatImageButton privateButton, androidx.appcompat.widget.AppCompatImageButton repeatButton, androidx.appcompat.widget.AppCompatImageButton datePickerButton, eightbitlab.com.blurview.BlurView reminderBackground, eightbitlab.com.blurview.BlurView repeatBackground, android.widget.ImageButton exitButton, nl.dionsegijn.konfetti.xml.KonfettiView konfettiView, com.belbevia.wwd.ui.RoundedConstraintLayout backgroundLayout, android.widget.EditText editText, android.widget.ImageView privateIcon, android.widget.ImageView missionIcon, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView recommendation1, android.widget.TextView recommendation2, android.widget.TextView recommendation3, android.widget.LinearLayout topContainer, android.widget.ImageView theme, android.widget.RelativeLayout pack1Button, android.widget.RelativeLayout pack2Button, android.widget.RelativeLayout pack3Button, android.widget.ImageView pack3Lock, android.widget.ImageView themeBg, androidx.recyclerview.widget.RecyclerView themeList, android.widget.TextView missionTitle, android.widget.TextView missionTitleBig, android.widget.TextView missionDesc, android.widget.TextView repeatText, android.widget.TextView packTitle, android.widget.TextView lockedText) {
        this.root = root;
        this.main = main;
        this.privateLayout = privateLayout;
        this.repeatLayout = repeatLayout;
        this.helpLayout = helpLayout;
        this.topFade = topFade;
        this.bottomFade = bottomFade;
        this.privateButton = privateButton;
        this.repeatButton = repeatButton;
        this.datePickerButton = datePickerButton;
        this.reminderBackground = reminderBackground;
        this.repeatBackground = repeatBackground;
        this.exitButton = exitButton;
        this.konfettiView = konfettiView;
        this.backgroundLayout = backgroundLayout;
        this.editText = editText;
        this.privateIcon = privateIcon;
        this.missionIcon = missionIcon;
        // rootLayout is a separate argument from root and has no alias. The lookups below search
        // root, not rootLayout.
        this.rootLayout = rootLayout;
        this.recommendation1 = recommendation1;
        this.recommendation2 = recommendation2;
        this.recommendation3 = recommendation3;
        this.topContainer = topContainer;
        this.theme = theme;
        this.pack1Button = pack1Button;
        this.pack2Button = pack2Button;
        this.pack3Button = pack3Button;
        this.pack3Lock = pack3Lock;
        this.themeBg = themeBg;
        this.themeList = themeList;
        this.missionTitle = missionTitle;
        this.missionTitleBig = missionTitleBig;
        this.missionDesc = missionDesc;
        this.repeatText = repeatText;
        this.packTitle = packTitle;
        this.lockedText = lockedText;
        // From here the helpers' names are bound: themeRecycler is the same RecyclerView as
        // themeList.
        this.themeRecycler = themeList;
        // titleEdit and titleInput both name editText, so the title field can be reached under
        // three names.
        this.titleEdit = editText;
        this.titleInput = editText;
        this.confetti = konfettiView;
        // suggestionLayout and the three suggestionItem fields map the suggestion panel onto
        // topContainer and recommendation1 to 3, in order: suggestionItem2 is recommendation2.
        this.suggestionLayout = topContainer;
        this.suggestionItem1 = recommendation1;
        this.suggestionItem2 = recommendation2;
        this.suggestionItem3 = recommendation3;
        // The repeat label is the repeatBackground blur view together with repeatText.
        this.repeatLabelLayout = repeatBackground;
        this.repeatLabelText = repeatText;
        // findViewById runs once, here, so a later change to root's children does not update these
        // fields. If root has no view with an id, the field is null. A view of another class under
        // that id fails the cast on assignment with a ClassCastException.
        this.addTodoDone = root.findViewById(com.belbevia.wwd.R.id.add_todo_done);
        this.errorText = root.findViewById(com.belbevia.wwd.R.id.error_text);
        this.detailText = root.findViewById(com.belbevia.wwd.R.id.detail_text);
        // popupView is helpLayout under the wider View type, so callers going through it see only
        // View methods.
        this.popupView = helpLayout;
        // The suggestion panel's header, prompt and footer are typed as plain View, so only View
        // methods are available on them without a cast.
        this.suggestionHeader = root.findViewById(com.belbevia.wwd.R.id.suggestion_header);
        this.suggestionPromptView = root.findViewById(com.belbevia.wwd.R.id.suggestion_prompt);
        this.suggestionFooter = root.findViewById(com.belbevia.wwd.R.id.suggestion_footer);
    }

    /**
     * The view the binding was built around, and the one the six lookups search.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.LinearLayout main;
    public final android.widget.LinearLayout privateLayout;
    public final android.widget.LinearLayout repeatLayout;
    public final android.widget.RelativeLayout helpLayout;
    public final eightbitlab.com.blurview.BlurView topFade;
    public final eightbitlab.com.blurview.BlurView bottomFade;
    public final androidx.appcompat.widget.AppCompatImageButton privateButton;
    public final androidx.appcompat.widget.AppCompatImageButton repeatButton;
    public final androidx.appcompat.widget.AppCompatImageButton datePickerButton;
    public final eightbitlab.com.blurview.BlurView reminderBackground;
    public final eightbitlab.com.blurview.BlurView repeatBackground;
    public final android.widget.ImageButton exitButton;
    /**
     * konfettiView is also reachable as confetti.
     */
    public final nl.dionsegijn.konfetti.xml.KonfettiView konfettiView;
    public final com.belbevia.wwd.ui.RoundedConstraintLayout backgroundLayout;
    public final android.widget.EditText editText;
    public final android.widget.ImageView privateIcon;
    public final android.widget.ImageView missionIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView recommendation1;
    public final android.widget.TextView recommendation2;
    /**
     * recommendation1 to 3 are also suggestionItem1 to 3.
     */
    public final android.widget.TextView recommendation3;
    public final android.widget.LinearLayout topContainer;
    public final android.widget.ImageView theme;
    public final android.widget.RelativeLayout pack1Button;
    public final android.widget.RelativeLayout pack2Button;
    public final android.widget.RelativeLayout pack3Button;
    public final android.widget.ImageView pack3Lock;
    public final android.widget.ImageView themeBg;
    /**
     * themeList is also reachable as themeRecycler.
     */
    public final androidx.recyclerview.widget.RecyclerView themeList;
    public final android.widget.TextView missionTitle;
    public final android.widget.TextView missionTitleBig;
    public final android.widget.TextView missionDesc;
    /**
     * repeatText is also repeatLabelText, so setting the repeat label through either changes this
     * one view.
     */
    public final android.widget.TextView repeatText;
    public final android.widget.TextView packTitle;
    public final android.widget.TextView lockedText;
    // The same views under the names the helpers use.
    public final androidx.recyclerview.widget.RecyclerView themeRecycler;
    public final android.widget.EditText titleEdit;
    public final android.widget.EditText titleInput;
    public final nl.dionsegijn.konfetti.xml.KonfettiView confetti;
    public final android.widget.LinearLayout suggestionLayout;
    public final android.widget.TextView suggestionItem1;
    public final android.widget.TextView suggestionItem2;
    public final android.widget.TextView suggestionItem3;
    public final eightbitlab.com.blurview.BlurView repeatLabelLayout;
    public final android.widget.TextView repeatLabelText;
    // Views only the helpers use: the done banner, the error and detail lines, the help popup (helpLayout) and
    // the suggestion panel's header, prompt and footer (new suggestions, close).
    public final android.widget.LinearLayout addTodoDone;
    /**
     * errorText and detailText are typed TextView, so the view under error_text or detail_text
     * must be one for the constructor to finish.
     */
    public final android.widget.TextView errorText;
    public final android.widget.TextView detailText;
    public final android.view.View popupView;
    public final android.view.View suggestionHeader;
    public final android.view.View suggestionPromptView;
    public final android.view.View suggestionFooter;
}
