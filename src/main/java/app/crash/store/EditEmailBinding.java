package app.crash.store;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * A view binding shared by several screens, written by hand in the form of a generated one; kind
 * tells which screen's layout it holds. Each screen's constructor fills that screen's fields.
 */
public final class EditEmailBinding implements ViewBinding {
    public final int kind;
    private final android.view.View rootView;

    // The comments screen (fragment_comments, kind 8).
    public LinearLayout root;
    public ImageButton sendButton;
    /** A BlurView in the layout. */
    public android.view.View blurView;
    public SwipeRecyclerView recyclerView;
    public TextView emptyView;
    public EditText commentInput;

    public EditEmailBinding(LinearLayout root, ImageButton sendButton, android.view.View blurView, SwipeRecyclerView recyclerView,
            TextView emptyView, EditText commentInput, int kind) {
        this.kind = kind;
        this.rootView = root;
        this.root = root;
        this.sendButton = sendButton;
        this.blurView = blurView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.commentInput = commentInput;
    }

    @Override
    public android.view.View getRoot() {
        return rootView;
    }
}
