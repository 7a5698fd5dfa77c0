/*
 * Lists the active repeat rules from DataManager in a swipeable list and opens an editor for the
 * tapped rule. It inflates its layout, finds the back button, list and title by hand, then builds
 * a RepeatListAdapter over the rules. openRepeat reads back from that adapter, so the adapter must
 * be set before any tap. The binding is held only between onCreateView and onDestroyView.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.TodoRepeat;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import app.todo.callback.ResponseCallback;
import app.todo.repeat.RepeatSettingFragment;
import app.ui.bindings.SwipeListBinding;
import utils.FragmentUtils;
import kotlin.jvm.internal.Intrinsics;
import clicks.ClickListenerB;
import friends.FriendsItemClickListener;
import androidx.viewbinding.ViewBindings;

public final class TodoRepeatFragment extends Fragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public SwipeListBinding binding;

    /**
     * Source of the rules that openRepeat hands to the editor; replaced each time the view is
     * created.
     */
    public RepeatListAdapter todoRepeatAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131558493, container, false);
        // id holds the view being looked up, so a failed lookup names it in the exception below.
        int id = 2131361942;
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, 2131361942);
        if (backButton != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            id = 2131362642;
            SwipeRecyclerView recyclerView = (SwipeRecyclerView) ViewBindings.findChildViewById(view, 2131362642);
            if (recyclerView != null) {
                id = 2131362749;
                TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, 2131362749);
                if (titleTextView != null) {
                    this.binding = new SwipeListBinding(root, backButton, recyclerView, titleTextView, 0);
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    // Read once here, when the view is created.
                    List<TodoRepeat> repeat = DataManager.Companion.getInstance(requireContext).getActiveTodoRepeats();
                    Intrinsics.checkNotNullExpressionValue(requireActivity(), "requireActivity(...)");
                    // Throws NullPointerException if DataManager returns no list, before the
                    // adapter is built.
                    Intrinsics.checkNotNullParameter(repeat, "items");
                    RepeatListAdapter repeatListAdapter = new RepeatListAdapter();
                    repeatListAdapter.repeats = repeat;
                    this.todoRepeatAdapter = repeatListAdapter;
                    SwipeListBinding lb = this.binding;
                    Intrinsics.checkNotNull(lb);
                    lb.backButton.setOnClickListener(new ClickListenerB(this, 29));
                    SwipeListBinding lb2 = this.binding;
                    Intrinsics.checkNotNull(lb2);
                    // The bound method reference is cast to Function1 so Java can target it, and
                    // the listener's Integer position is unboxed into openRepeat's int.
                    lb2.recyclerView.setOnItemClickListener(new FriendsItemClickListener((kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) this::openRepeat, 13));
                    // Unlike the other settings lists, this one uses the default vertical
                    // LinearLayoutManager.
                    lb2.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                    RepeatListAdapter repeatListAdapter2 = this.todoRepeatAdapter;
                    if (repeatListAdapter2 != null) {
                        lb2.recyclerView.setAdapter(repeatListAdapter2);
                        return root;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("todoRepeatAdapter");
                    throw null;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }

    /**
     * A rule row was tapped: its editor opens, and the list is read again when the rule is saved or
     * deleted (ResponseCallback 11).
     */
    public final kotlin.Unit openRepeat(int position) {
        RepeatSettingFragment editor = new RepeatSettingFragment();
        // position indexes the adapter's repeats list, so it must come from this same adapter; an
        // out-of-range position throws IndexOutOfBoundsException.
        editor.repeat = (TodoRepeat) this.todoRepeatAdapter.repeats.get(position);
        editor.listener = new ResponseCallback(this, 11);
        FragmentUtils.showFragment(getParentFragmentManager(), editor, "RepeatSetting", true);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the views; openRepeat reads only the adapter, not the binding.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("UserSetting", "Resume..");
    }
}
