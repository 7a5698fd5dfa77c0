/*
 * Inflates the home list layout and binds its views. inflate is the only way in, since the
 * constructor is private. The constructor looks up every view at once through find, which throws
 * if one is missing. The result exposes each view as a final public field, and getRoot returns the
 * same layout as root.
 */
package app.ui.bindings;

/**
 * View binding of fragment_todo_list, the home tab (TodoListFragment). The fragment knows it as
 * databinding.FragmentTodoListBinding and its helpers in app.todo.ui as this class: one screen, one
 * class.
 */
public final class TodoListBinding {
    /**
     * All lookups run before the binding is returned. A caller either gets every field non-null,
     * or gets an exception and no binding.
     */
    private TodoListBinding(androidx.constraintlayout.widget.ConstraintLayout root) {
        this.root = root;
        this.rvTodoList = find(root, com.belbevia.wwd.R.id.rvTodoList);
        this.btnSetting = find(root, com.belbevia.wwd.R.id.btnSetting);
        this.btnAdd = find(root, com.belbevia.wwd.R.id.btnAdd);
        this.btnShop = find(root, com.belbevia.wwd.R.id.btnShop);
        this.btnLastUsed = find(root, com.belbevia.wwd.R.id.btnLastUsed);
        this.btnCalendar = find(root, com.belbevia.wwd.R.id.btnCalendar);
        this.btnToast = find(root, com.belbevia.wwd.R.id.btnToast);
        this.animatedToastContainer = find(root, com.belbevia.wwd.R.id.animatedToastContainer);
        this.recommendationHelpLay = find(root, com.belbevia.wwd.R.id.recommendationHelpLay);
        this.tvRecommendationHelpGotoRemindCallBtn = find(root, com.belbevia.wwd.R.id.tvRecommendationHelpGotoRemindCallBtn);
        this.btnRecommendationHelpCancel = find(root, com.belbevia.wwd.R.id.btnRecommendationHelpCancel);
        this.btnRecommendationHelpConfig = find(root, com.belbevia.wwd.R.id.btnRecommendationHelpConfig);
        this.reshowToastTv = find(root, com.belbevia.wwd.R.id.reshowToastTv);
        this.textViewRecommendation = find(root, com.belbevia.wwd.R.id.textViewRecommendation);
        this.textViewRecommendation2 = find(root, com.belbevia.wwd.R.id.textViewRecommendation2);
        this.tvMarquee = find(root, com.belbevia.wwd.R.id.tvMarquee);
        this.hintView = find(root, com.belbevia.wwd.R.id.hintView);
        this.menuOverlay = find(root, com.belbevia.wwd.R.id.menuOverlay);
        this.menuPanel = find(root, com.belbevia.wwd.R.id.menuPanel);
        this.firstButton = find(root, com.belbevia.wwd.R.id.firstButton);
        this.secondButton = find(root, com.belbevia.wwd.R.id.secondButton);
        this.thirdButton = find(root, com.belbevia.wwd.R.id.thirdButton);
        this.dateText = find(root, com.belbevia.wwd.R.id.dateText);
        this.dayText = find(root, com.belbevia.wwd.R.id.dayText);
        this.profile = find(root, com.belbevia.wwd.R.id.profile);
        this.listBackground = find(root, com.belbevia.wwd.R.id.listBackground);
        this.emptyImage = find(root, com.belbevia.wwd.R.id.emptyImage);
    }

    public static TodoListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false lets the parent supply layout params to the
        // root, while the add itself is left to the code below. parent can be null only when
        // attachToParent is false, since addView is called on it otherwise.
        android.view.View root = inflater.inflate(com.belbevia.wwd.R.layout.fragment_todo_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's top view to be a ConstraintLayout; any other root fails
        // here with a ClassCastException.
        return new TodoListBinding((androidx.constraintlayout.widget.ConstraintLayout) root);
    }

    /**
     * The cast to T is unchecked and erased at run time. A view of the wrong class is caught only
     * when the constructor assigns it to its typed field, as a ClassCastException, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends android.view.View> T find(android.view.View root, int id) {
        android.view.View view = root.findViewById(id);
        if (view == null) {
            // The message carries the full resource name of the missing id, in the
            // package:type/entry form that getResourceName returns, for example ending in
            // id/btnAdd.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    /**
     * Returns the same object as the public root field.
     */
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    public final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * rvTodoList is the swipe-enabled RecyclerView from the com.yanzhenjie library, not a plain
     * RecyclerView.
     */
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView rvTodoList;
    public final android.widget.ImageButton btnSetting;
    public final android.widget.ImageButton btnAdd;
    public final android.widget.ImageButton btnShop;
    public final android.widget.ImageButton btnLastUsed;
    public final android.widget.ImageButton btnCalendar;
    public final android.widget.ImageButton btnToast;
    public final android.widget.FrameLayout animatedToastContainer;
    public final android.widget.LinearLayout recommendationHelpLay;
    public final android.widget.Button tvRecommendationHelpGotoRemindCallBtn;
    public final android.widget.Button btnRecommendationHelpCancel;
    public final android.widget.Button btnRecommendationHelpConfig;
    public final android.widget.ImageView reshowToastTv;
    public final android.widget.TextView textViewRecommendation;
    public final android.widget.TextView textViewRecommendation2;
    public final android.widget.TextView tvMarquee;
    public final android.widget.TextView hintView;
    public final android.view.View menuOverlay;
    public final android.widget.LinearLayout menuPanel;
    public final android.widget.Button firstButton;
    public final android.widget.Button secondButton;
    public final android.widget.Button thirdButton;
    public final android.widget.TextView dateText;
    public final android.widget.TextView dayText;
    public final android.widget.ImageButton profile;
    public final android.widget.FrameLayout listBackground;
    public final android.widget.ImageView emptyImage;
}
