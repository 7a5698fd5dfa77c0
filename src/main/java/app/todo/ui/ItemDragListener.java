package app.todo.ui;

import android.view.DragEvent;
import android.view.View;

import com.belbevia.wwd.ui.todolist.TodoListFragment;

/**
 * Accepts only the drag-ended event and ignores all other drag actions.
 */
public final class ItemDragListener implements View.OnDragListener {
    @Override // android.view.View.OnDragListener
    public final boolean onDrag(View view, DragEvent event) {
        int defaultIndex = TodoListFragment.DEFAULT_INDEX;
        boolean handled;
        // Only the end of a drag (action 4) is consumed; its result is read but not used.
        if (event.getAction() == 4) {
            event.getResult();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
