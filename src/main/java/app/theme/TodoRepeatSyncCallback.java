package app.theme;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.todo.callback.AppContext;

import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.ResponseData;

import java.util.Map;

public final class TodoRepeatSyncCallback extends Lambda implements Function2 {
    public final AddTodoDialogFragment fragment;

    public TodoRepeatSyncCallback(final AddTodoDialogFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        ResponseData response = (ResponseData) result;
        if (error == null) {
            if (response != null) {
                // Any other outcome, including an error, a null response or non-Map data, returns
                // Unit without syncing.
                if (response.getData() instanceof Map) {
                    DataManager.Companion companion = DataManager.Companion;
                    WWDApplication application = WWDApplication.instance;
                    Context context = AppContext.get();
                    companion.getInstance(context).syncTodoRepeats(new TodoRepeatCallback(this.fragment, 0));
                }
            }
        }

        return Unit.INSTANCE;
    }
}
