package app.comments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.media.RecapSelectorBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.BackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belbevia.wwd.ui.RoundedConstraintLayout;
import com.belbevia.wwd.manager.TodoItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.ui.listeners.ClickListener;

import friends.FriendsItemClickListener;

import androidx.viewbinding.ViewBindings;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

import utils.FragmentUtils;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

public final class RecapSelectorFragment extends Fragment {
    /**
     * Null outside the view lifecycle; every access goes through checkNotNull, so any use after
     * onDestroyView throws.
     */
    public RecapSelectorBinding binding;
    /**
     * Created in onCreateView; RecapSelectorClickListener treats a null value as an uninitialised
     * property and throws.
     */
    public TodoPickerAdapter adapter;
    /**
     * Replaced with a copy by RecapClickListener before display; the adapter receives this same
     * reference, so a reset must update both.
     */
    public List<TodoItem> selectedItems = new ArrayList();
    /**
     * Also set by the caller, and passed to the adapter as the full set of pickable items.
     */
    public List allItems = new ArrayList();
    /**
     * Called with (video file, item list); RecapClickListener supplies a RecapLoadCallback, and
     * the close action calls it with (null, empty list).
     */
    public Function2<Object, Object, ?> onConfirm;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(2131558497, viewGroup, false);
        // Each lookup stores its ID here first, so when a view is absent the exception below names
        // the first missing one.
        int missingId = 2131361909;
        Button closeButton = (Button) ViewBindings.findChildViewById(view, 2131361909);
        if (closeButton != null) {
            missingId = 2131362033;
            RoundedConstraintLayout roundedLayout = (RoundedConstraintLayout) ViewBindings.findChildViewById(view, 2131362033);
            if (roundedLayout != null) {
                missingId = 2131362434;
                Button confirmButton = (Button) ViewBindings.findChildViewById(view, 2131362434);
                if (confirmButton != null) {
                    // The root is cast and reused as a binding field, so the inflated layout must
                    // have a ConstraintLayout root.
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    missingId = 2131362592;
                    LinearLayout selectedLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362592);
                    if (selectedLayout != null) {
                        missingId = 2131362593;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362593);
                        if (textView != null) {
                            missingId = 2131362777;
                            SwipeRecyclerView recyclerView = (SwipeRecyclerView) ViewBindings.findChildViewById(view, 2131362777);
                            if (recyclerView != null) {
                                RecapSelectorBinding inflate = new RecapSelectorBinding(rootLayout, closeButton,
                                        roundedLayout, confirmButton, rootLayout, selectedLayout, textView, recyclerView, 7);
                                this.binding = inflate;
                                ConstraintLayout root = inflate.getRoot();
                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                // The context here and the activity below are required, so
                                // building the view while detached throws.
                                Context requireContext = requireContext();
                                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                                RecapSelectorBinding recapSelectorBinding = this.binding;
                                Intrinsics.checkNotNull(recapSelectorBinding);
                                SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) recapSelectorBinding.recyclerView;
                                swipeRecyclerView.setOnItemClickListener(new FriendsItemClickListener(this, 10));
                                // Four columns, matching the division by 4 in the cell height.
                                swipeRecyclerView.setLayoutManager(new GridLayoutManager(requireContext, 4));
                                swipeRecyclerView.setHasFixedSize(true);
                                // Cell height is a quarter of the screen width less an 8 dp
                                // margin, scaled by about 4/3. For example, widthPixels 1080 with
                                // a 24 px margin gives (1080 − 24) / 4 = 264, and 264 × 1.3333334
                                // ≈ 352, which the cast truncates to 352.
                                int itemHeight = (int) (((requireContext.getResources().getDisplayMetrics().widthPixels - FragmentUtils.dpToPx(requireContext, 8)) / 4) * 1.3333334f);
                                List list = this.allItems;
                                List list2 = this.selectedItems;
                                FragmentActivity requireActivity = requireActivity();
                                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                                RecapSelectorBinding recapSelectorBinding2 = this.binding;
                                Intrinsics.checkNotNull(recapSelectorBinding2);
                                LinearLayout linearLayout = (LinearLayout) recapSelectorBinding2.selectedLayout;
                                Intrinsics.checkNotNullExpressionValue(linearLayout, "selected");
                                this.adapter = new TodoPickerAdapter(list, Integer.valueOf(itemHeight), list2, requireActivity, linearLayout);
                                swipeRecyclerView.setAdapter(this.adapter);
                                RecapSelectorBinding recapSelectorBinding3 = this.binding;
                                Intrinsics.checkNotNull(recapSelectorBinding3);
                                ((LinearLayout) recapSelectorBinding3.selectedLayout).setOnClickListener(new RecapSelectorClickListener(this, 0));
                                RecapSelectorBinding recapSelectorBinding4 = this.binding;
                                Intrinsics.checkNotNull(recapSelectorBinding4);
                                ((Button) recapSelectorBinding4.closeButton).setOnClickListener(new RecapSelectorClickListener(this, 1));
                                RecapSelectorBinding recapSelectorBinding5 = this.binding;
                                Intrinsics.checkNotNull(recapSelectorBinding5);
                                ((Button) recapSelectorBinding5.confirmButton).setOnClickListener(new ClickListener(7, this, requireContext));
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored ID into its
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held while the fragment instance lives
        // on, for example on the back stack.
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Bound to the view lifecycle owner, so the callback is removed when the view is destroyed
        // and added again when it is recreated.
        dispatcher.addCallback(viewLifecycleOwner, new BackPressedCallback(this, 3));
    }
}
