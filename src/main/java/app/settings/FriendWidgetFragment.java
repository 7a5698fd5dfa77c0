package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belbevia.wwd.manager.NetworkManager;

import java.util.ArrayList;

import app.todo.callback.ResponseCallback;
import app.ui.bindings.SwipeListBinding;
import kotlin.Pair;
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
        // Back pops the parent manager's stack, which removes this screen.
        listBinding.backButton.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        FriendListAdapter adapter = new FriendListAdapter();
        // Starts empty, so the list can be bound before the friends reply arrives.
        adapter.users = new ArrayList();
        this.friendsAdapter = adapter;
        // 1 is LinearLayoutManager.VERTICAL.
        listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        listBinding.recyclerView.setAdapter(adapter);
        // The reply lists the friends (ResponseCallback kind 12).
        NetworkManager.Companion.getInstance(context).getFriends(
                MapsKt.mapOf(new Pair("status", "accepted"), new Pair("limit", 50)), new ResponseCallback(this, 12));
        return listBinding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The view is gone. Anything that reads binding after this point gets null.
        this.binding = null;
    }
}
