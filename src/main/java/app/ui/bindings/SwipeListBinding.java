/*
 * Holds the views of activity_swipe_list: a back button, a title and a SwipeRecyclerView under a
 * ConstraintLayout root. inflate checks the three required views one at a time and throws
 * NullPointerException naming the first missing id. Of the three constructors, only the one taking
 * recyclerView before titleText also looks up the optional empty view.
 */
package app.ui.bindings;

public final class SwipeListBinding {
    /**
     * empty comes from root.findViewById, which also checks root itself and yields null when the
     * layout has no such id.
     */
    public SwipeListBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageButton backButton, com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView, android.widget.TextView titleText, int variant) {
        this.root = root;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.empty = root.findViewById(com.belbevia.wwd.R.id.empty);
    }

    /**
     * Leaves empty at its default of null.
     */
    public SwipeListBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageButton backButton, android.widget.TextView titleText, com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    public SwipeListBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageButton backButton, android.widget.TextView titleText, com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView, int dataType) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    /**
     * Attaches only after the binding is built; parent must be non-null when attachToParent is
     * true, or addView throws.
     */
    public static SwipeListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        SwipeListBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }

    public static SwipeListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        // parent supplies layout params, but attach is false, so parent may be null here.
        android.view.View root = inflater.inflate(com.belbevia.wwd.R.layout.activity_swipe_list, parent, false);
        // id holds the view looked up last, named in the error when it is missing
        int id = com.belbevia.wwd.R.id.btnBack;
        android.widget.ImageButton backButton = (android.widget.ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(root, com.belbevia.wwd.R.id.btnBack);
        if (backButton != null) {
            // Cast without a check: the layout's top view must be a ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout root2 = (androidx.constraintlayout.widget.ConstraintLayout) root;
            id = com.belbevia.wwd.R.id.recyclerView;
            com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView = (com.yanzhenjie.recyclerview.SwipeRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, com.belbevia.wwd.R.id.recyclerView);
            if (recyclerView != null) {
                id = com.belbevia.wwd.R.id.txtTitle;
                android.widget.TextView titleText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, com.belbevia.wwd.R.id.txtTitle);
                if (titleText != null) {
                    // Passing an int with recyclerView before titleText selects the constructor
                    // that fills empty.
                    return new SwipeListBinding(root2, backButton, recyclerView, titleText, 3);
                }
            }
        }
        // If btnBack is found but recyclerView is not, id has already moved to recyclerView, so
        // the message names that view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageButton backButton;
    public final android.widget.TextView titleText;
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView;
    /** The empty-list message of the layout; null when the layout has none. */
    public android.view.View empty;
}
