package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.manager.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.bindings.SwipeListBinding;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import utils.FragmentUtils;

/**
 * Picks the friends the friends widget shows (widget settings, "add friend" row): the user's
 * accepted friends, each with a button that puts them on the widget or takes them off
 * (FriendListAdapter).
 */
public final class FriendWidgetFragment extends Fragment {
    public SwipeListBinding binding;
    public FriendListAdapter friendsAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SwipeListBinding listBinding = SwipeListBinding.inflate(inflater, container);
        this.binding = listBinding;
        Context context = requireContext();
        listBinding.titleText.setText(FragmentUtils.getString("settings_widget_item_title_add_friend", context));
        listBinding.backButton.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        FriendListAdapter adapter = new FriendListAdapter();
        adapter.users = new ArrayList();
        this.friendsAdapter = adapter;
        listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        listBinding.recyclerView.setAdapter(adapter);
        NetworkManager.Companion.getInstance(context).getFriends(
                MapsKt.mapOf(new Pair("status", "accepted"), new Pair("limit", 50)), (data, error) -> {
                    if (error != null) {
                        Log.d("SettingWidgetFriend", error.toString());
                    } else if (data != null && data.getData() instanceof List) {
                        showFriends((List) data.getData());
                    }
                    return Unit.INSTANCE;
                });
        return listBinding.root;
    }

    /** Lists the user of each friendship of the reply. */
    public final void showFriends(List friendships) {
        List users = new ArrayList();
        for (Object friendship : friendships) {
            Object user = friendship instanceof Map ? ((Map) friendship).get("user") : null;
            if (user instanceof Map) {
                users.add(new User(MapsKt.toMutableMap((Map) user)));
            }
        }
        this.friendsAdapter.users = users;
        this.friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}
