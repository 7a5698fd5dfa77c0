/*
 * Builds the widget settings screen on the shared list layout, with a fixed title and two rows,
 * add widget and add friend, shown by a MapItemAdapter. The back button pops this fragment through
 * ActionClickListener code 1, and row taps go to ListItemActionHandler code 1.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.Map;

import app.ui.bindings.SwipeListBinding;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import utils.FragmentUtils;
import kotlin.collections.CollectionsKt;

public final class WidgetSettingsFragment extends Fragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public SwipeListBinding binding;

    public MapItemAdapter settingsAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        SwipeListBinding listBinding = SwipeListBinding.inflate(inflater, container);
        this.binding = listBinding;
        ConstraintLayout root = listBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        SwipeListBinding lb = this.binding;
        Intrinsics.checkNotNull(lb);
        // The title is a fixed string, not a localized lookup through FragmentUtils like the rows
        // use.
        lb.titleText.setText("위젯 설정");
        List widgetItems = WidgetSettingsFragment.buildWidgetItems(requireContext);
        Intrinsics.checkNotNullExpressionValue(requireActivity(), "requireActivity(...)");
        MapItemAdapter mapItemAdapter = new MapItemAdapter();
        mapItemAdapter.items = widgetItems;
        this.settingsAdapter = mapItemAdapter;
        SwipeListBinding lb2 = this.binding;
        Intrinsics.checkNotNull(lb2);
        // ActionClickListener casts the target for code 1 to WidgetSettingsFragment, so this
        // pairing must stay in step.
        lb2.backButton.setOnClickListener(new ActionClickListener(this, 1));
        SwipeListBinding lb3 = this.binding;
        Intrinsics.checkNotNull(lb3);
        // The handler gets the row's adapter position, which refers to the order from
        // buildWidgetItems.
        lb3.recyclerView.setOnItemClickListener(new ListItemActionHandler(1, this, requireContext));
        lb3.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext, 1, false));
        MapItemAdapter mapItemAdapter2 = this.settingsAdapter;
        // settingsAdapter is assigned above, so the throw below is not reached here.
        if (mapItemAdapter2 != null) {
            lb3.recyclerView.setAdapter(mapItemAdapter2);
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the view reference so the fragment does not keep the destroyed layout.
        this.binding = null;
    }

    public static final List<Map<String, Object>> buildWidgetItems(Context context) {
        // Each row has only a title and an icon, with no detail or header entry.
        Map addWidgetItem = MapsKt.mapOf(new Pair[]{new Pair("title", FragmentUtils.getString("settings_widget_item_title_add_widget", context)), new Pair("icon", 2131231276)});
        Map addFriendItem = MapsKt.mapOf(new Pair[]{new Pair("title", FragmentUtils.getString("settings_widget_item_title_add_friend", context)), new Pair("icon", 2131231275)});
        // Two rows: position 0 is add widget and position 1 is add friend.
        return (List) CollectionsKt.listOf(new Map[]{addWidgetItem, addFriendItem});
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("UserSettingWidget", "Resume..");
    }
}
