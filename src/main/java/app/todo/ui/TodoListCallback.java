package app.todo.ui;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.ui.todolist.TodoListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves rows of the day's list while they are dragged.
 */
public final class TodoListCallback implements OnItemMoveListener {
    public final TodoListFragment fragment;

    public TodoListCallback(TodoListFragment todoListFragment) {
        this.fragment = todoListFragment;
    }

    /**
     * Drag to reorder: the two rows swap places in the list and each to-do on the server keeps its
     * new place as its priority. The mission row, when shown, sits above the to-dos and stays put.
     */
    @Override
    public final boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        MessageUploader adapter = this.fragment.todoAdapter;
        int offset = MessageUploader.isMissionEnabled() ? 1 : 0;
        int from = source.getBindingAdapterPosition() - offset;
        int to = target.getBindingAdapterPosition() - offset;
        List<TodoItem> items = new ArrayList<>(adapter.getItems());
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return false;
        }
        Collections.swap(items, from, to);
        adapter.setItems(items);
        adapter.notifyItemMoved(from + offset, to + offset);
        for (int index : new int[] {from, to}) {
            TodoItem item = items.get(index);
            String repeatId = item.getRepeatId();
            // A to-do made from a repeat is not on the server yet; only stored ones are updated.
            if (repeatId == null || !item.getId().startsWith(repeatId)) {
                item.addPriority(index);
                Map<String, Object> data = new HashMap<>();
                data.put("priority", index);
                adapter.editTodoItem(this.fragment.requireContext(), item.getId(), data, false);
            }
        }
        return true;
    }

    @Override
    public final void onItemDismiss(RecyclerView.ViewHolder holder) {
    }
}
