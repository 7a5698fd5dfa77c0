package app.theme;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.todo.callback.AppContext;

import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.ResponseData;

public final class RepeatSyncCallback extends Lambda implements Function2 {

    public final AddTodoDialogFragment fragment;

    public RepeatSyncCallback(final AddTodoDialogFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        // The result is cast before the error check, so it must be a ResponseData or null even
        // when an error is reported.
        ResponseData response = (ResponseData) result;
        if (error == null && response != null) {
            DataManager.Companion companion = DataManager.Companion;
            WWDApplication application = WWDApplication.instance;
            Context context = AppContext.get();

            companion.getInstance(context).syncTodoRepeats(new TodoRepeatCallback(this.fragment, 1));
        }

        return Unit.INSTANCE;
    }


}
