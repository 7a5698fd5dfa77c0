package app.theme;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.todo.callback.AppContext;

import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.ResponseData;
import com.belbevia.wwd.manager.TodoItem;

import java.util.Map;

public final class TodoItemSyncCallback extends Lambda implements Function2 {
    public final AddTodoDialogFragment fragment;
    public final TodoItem todoItem;

    public TodoItemSyncCallback(final AddTodoDialogFragment fragment, TodoItem todoItem) {
        super(2);
        this.fragment = fragment;
        this.todoItem = todoItem;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        return this.invoke((ResponseData)result, (Throwable)error);
    }

    private Object invoke(ResponseData response, Throwable error) {
        // When any check fails nothing is synced, and this path does not save the item.
        if (error == null) {
            if (response != null) {
                if (response.getData() instanceof Map) {
                    DataManager.Companion companion = DataManager.Companion;
                    WWDApplication application = WWDApplication.instance;
                    Context context = AppContext.get();
                    companion.getInstance(context).syncTodoRepeats(new TodoRepeatLinkCallback(this.fragment, todoItem));
                }
            }
        }

        return Unit.INSTANCE;
    }
}
