package app.theme;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.todo.callback.AppContext;

import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.manager.TodoRepeat;

public final class TodoRepeatLinkCallback extends Lambda implements Function1 {
    public final TodoItem todoItem;
    public final AddTodoDialogFragment fragment;


    public TodoRepeatLinkCallback(final AddTodoDialogFragment fragment, TodoItem todoItem) {
        super(1);
        this.fragment = fragment;
        this.todoItem = todoItem;
    }

    @Override
    public final Object invoke(Object result) {
        // The result must be a non-null Boolean; a null would fail unboxing with a
        // NullPointerException.
        this.invoke(((Boolean)result).booleanValue());
        return Unit.INSTANCE;
    }

    private void invoke(boolean synced) {
        DataManager.Companion companion = DataManager.Companion;
        WWDApplication application = WWDApplication.instance;
        Context context = AppContext.get();
        DataManager dataManager = companion.getInstance(context);
        TodoRepeat todoRepeat = this.fragment.todoRepeat;
        // Both the fragment's repeat and its local id must be set; checkNotNull throws otherwise,
        // and the item is not saved.
        Intrinsics.checkNotNull(todoRepeat);
        String localId = todoRepeat.getLocalId();
        Intrinsics.checkNotNull(localId);
        todoRepeat = dataManager.getTodoRepeatWithId(localId);
        if (todoRepeat != null) {
            this.todoItem.setRepeatId(todoRepeat.getId());
        }

        TodoItem item = this.todoItem;

        AddTodoDialogFragment.saveTodoItem(this.fragment, item);
    }
}
