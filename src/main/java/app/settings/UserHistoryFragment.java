/*
 * Fragment that shows a horizontal, page-snapping list of four fixed layouts with a back button
 * and a three-button tab bar. onCreateView resolves six child views into the binding and wires the
 * list, its adapter and its scroll listener. It then hides the tab bar through highlightTab(0) and
 * sets the back click handler. The binding lives from onCreateView until onDestroyView, and
 * highlightTab reads it, so highlightTab must run only while the view exists.
 */
package app.settings;

import friends.FriendsItemClickListener;
import app.scroll.FastScrollListener;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewbinding.ViewBindings;
import clicks.ClickListenerB;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belbevia.wwd.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UserHistoryFragment extends Fragment {
    /**
     * Null outside the view's lifetime; highlightTab and the setup code pass it through
     * checkNotNull, which throws if it is gone.
     */
    public android.support.v4.media.d_2 binding;

    public static final int DEFAULT_TAB = 0;

    /**
     * A tab of 1 to 3 shows the bar, clears all three buttons and then selects the one at index
     * tab - 1, so exactly one stays selected; tab 2 selects the second button. The tab must not
     * exceed 3, since only three buttons are listed.
     */
    public final void highlightTab(int tab) {
        Button[] tabButtons = new Button[3];
        android.support.v4.media.d_2 userHistoryBinding = binding;
        Intrinsics.checkNotNull(userHistoryBinding);
        tabButtons[0] = (Button) userHistoryBinding.f;
        android.support.v4.media.d_2 userHistoryBinding2 = binding;
        Intrinsics.checkNotNull(userHistoryBinding2);
        tabButtons[1] = (Button) userHistoryBinding2.g;
        android.support.v4.media.d_2 userHistoryBinding3 = binding;
        Intrinsics.checkNotNull(userHistoryBinding3);
        tabButtons[2] = (Button) userHistoryBinding3.h;
        List buttons = CollectionsKt.listOf(tabButtons);
        if (tab > 0) {
            android.support.v4.media.d_2 userHistoryBinding4 = binding;
            Intrinsics.checkNotNull(userHistoryBinding4);
            ((LinearLayout) userHistoryBinding4.e).setVisibility(View.VISIBLE);
            for (Button button : (List<Button>) buttons) {
                button.setSelected(false);
            }
            ((Button) buttons.get(tab - 1)).setSelected(true);
            return;
        }
        // Any tab of 0 or less lands here and the bar is hidden.
        android.support.v4.media.d_2 userHistoryBinding5 = binding;
        Intrinsics.checkNotNull(userHistoryBinding5);
        ((LinearLayout) userHistoryBinding5.e).setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.about_item, container, false);
        // id records which lookup is in progress, so a missing view is named in the exception
        // thrown at the end.
        int id = 2131361942;
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, 2131361942);
        if (backButton != null) {
            id = 2131362253;
            SwipeRecyclerView historyList = (SwipeRecyclerView) ViewBindings.findChildViewById(view, 2131362253);
            if (historyList != null) {
                id = 2131362282;
                LinearLayout tabLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362282);
                if (tabLayout != null) {
                    id = 2131362484;
                    Button tabButton1 = (Button) ViewBindings.findChildViewById(view, 2131362484);
                    if (tabButton1 != null) {
                        id = 2131362485;
                        Button tabButton2 = (Button) ViewBindings.findChildViewById(view, 2131362485);
                        if (tabButton2 != null) {
                            id = 2131362486;
                            Button tabButton3 = (Button) ViewBindings.findChildViewById(view, 2131362486);
                            if (tabButton3 != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                this.binding = new android.support.v4.media.d_2(root, backButton, historyList,
                                        tabLayout, tabButton1, tabButton2, tabButton3, root, 4);
                                ConstraintLayout constraintLayout = this.binding.a();
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                Intrinsics.checkNotNullExpressionValue(requireContext(), "requireContext(...)");
                                android.support.v4.media.d_2 listBinding = this.binding;
                                Intrinsics.checkNotNull(listBinding);
                                SwipeRecyclerView recyclerView = (SwipeRecyclerView) listBinding.d;
                                recyclerView.setOnItemClickListener(new FriendsItemClickListener(recyclerView, 12));
                                // Orientation 0 is horizontal, and the PagerSnapHelper attached
                                // next settles scrolling on one page at a time.
                                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
                                new PagerSnapHelper().attachToRecyclerView(recyclerView);
                                // Each integer is a layout id; ResourceIdAdapter uses it as the
                                // view type and inflates it as that page.
                                recyclerView.setAdapter(new ResourceIdAdapter(CollectionsKt.listOf(new Integer[]{
                                        R.layout.popup_sort_bar, R.layout.popup_time_edittext,
                                        R.layout.popup_time_picker_dial, R.layout.reminder_item})));
                                android.support.v4.media.d_2 scrollBinding = this.binding;
                                Intrinsics.checkNotNull(scrollBinding);
                                ((SwipeRecyclerView) scrollBinding.d).addOnScrollListener(new FastScrollListener(this, 1));
                                // Starts with the tab bar hidden.
                                highlightTab(0);
                                android.support.v4.media.d_2 backBinding = this.binding;
                                Intrinsics.checkNotNull(backBinding);
                                ((ImageButton) backBinding.c).setOnClickListener(new ClickListenerB(this, 25));
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only if one of the six lookups came back null; getResourceName turns the
        // remembered id into the name in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("UserHistory", "Resume..");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view tree, which the fragment can outlive; any later highlightTab call then
        // fails in checkNotNull.
        this.binding = null;
    }
}
