package app.todo.ui;

import callbacks.Callback;

import com.belbevia.wwd.ui.todolist.TodoListFragment;

/**
 * Holds a reference to the fragment only. It has no behavior of its own.
 */
public final class TodoListCallback implements Callback {
    public final TodoListFragment fragment;

    public TodoListCallback(TodoListFragment todoListFragment) {
        this.fragment = todoListFragment;
    }
}
