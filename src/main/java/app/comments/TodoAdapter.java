/*
 * Feed adapter that loops its items endlessly. With two or more items it reports Integer.MAX_VALUE
 * rows and maps each position back onto the list by modulo. Binding and replacement therefore use
 * list indices, while callers may hold large raw positions. replaceItem swaps in an updated item
 * by id, and width and height hold the card size measured by LayoutSizeListener.
 */
package app.comments;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.manager.User;


import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TodoAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    public final User user;
    /**
     * Reassigned to a new list by replaceItem, so references taken earlier may still point to the
     * previous list.
     */
    public List items;
    /**
     * Written by LayoutSizeListener after layout; 0 until then.
     */
    public int width;
    public int height;

    public TodoAdapter(List list, FragmentActivity activity, User user) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.items = list;
        this.activity = activity;
        this.user = user;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // A single item is shown once and does not loop. An empty list reports no items, so
        // nothing is bound.
        if (items.size() <= 1) {
            return items.size();
        }
        return Integer.MAX_VALUE;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TodoFeedViewHolder todoFeedViewHolder = (TodoFeedViewHolder) viewHolder;
        // For example, with 3 items position 7 binds index 7 % 3 = 1; the holder receives both the
        // list index and the raw position.
        int size = position % items.size();
        todoFeedViewHolder.bind((TodoItem) items.get(size), size, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558522, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new TodoFeedViewHolder(this, view);
    }

    /**
     * Copies the list, finds the first item whose id equals the new item's id, and replaces it in
     * the copy, then installs the copy. Without a match the current list is returned unchanged;
     * with duplicate ids only the first is replaced.
     */
    public final List<TodoItem> replaceItem(TodoItem newItem) {
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        ArrayList ulist = new ArrayList(items);
        Iterator iterator = ulist.iterator();
        Integer valueOf = null;
        int index = 0;
        while (true)
            if (iterator.hasNext()) {
                int index2 = index + 1;
                if (Intrinsics.areEqual(((TodoItem) iterator.next()).getId(), newItem.getId())) {
                    valueOf = Integer.valueOf(index);
                    break;
                }
                else
                {
                    index = index2;
                }
            } else {
                break;
            }

        if (valueOf != null) {
            ulist.set(valueOf.intValue(), newItem);
            items = ulist;
        }
        return items;
    }

    /** Lists who clapped for a card, by name, in a dialog over the feed. */
    public final void showReactionUsers(List<User> users, Context context, TodoFeedViewHolder holder) {
        // Names follow the order of users; an empty list gives an empty dialog whose title shows
        // 0.
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = users.get(i).getUsername();
        }
        new AlertDialog.Builder(context).setTitle("\ud83d\udc4f " + users.size()).setItems(names, null).show();
    }
}
