package app.wwd.callbacks;

import android.content.Context;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.manager.User;

import java.util.List;

/**
 * Coroutine that shows the feed for a todo item, passing the user along
 * when it is not the signed-in one.
 */
public final class TodoShareCoroutine extends k8.h_2 implements r8.p_2 {
    public final User user;
    public final Context context;
    public final MainActivity activity;
    public final TodoItem item;
    public final boolean shared;

    public TodoShareCoroutine(User user, Context context, MainActivity activity, TodoItem item, boolean shared, i8.f_2 continuation) {
        super(2, continuation);
        this.user = user;
        this.context = context;
        this.activity = activity;
        this.item = item;
        this.shared = shared;
    }

    @Override
    public final i8.f_2 create(Object value, i8.f_2 continuation) {
        return new TodoShareCoroutine(user, context, activity, item, shared, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Builds a fresh copy bound to the given continuation and runs it at once with the unit
        // value as its result.
        return ((TodoShareCoroutine) create((C8.z_2) value, (i8.f_2) continuation)).invokeSuspend(e8.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        j8.a_2 singletons = j8.a_2.COROUTINE_SUSPENDED;
        // Rethrows if the result carries a failure, before any work is done.
        V2.i_2.I(result);

        String userId = user.getUserId();
        Me currentUser = DataManager.Companion.getInstance(context).getUser();
        // A null signed-in user makes the ids compare unequal unless the user id is also null,
        // which leads to the other-user branch.
        boolean sameUser = W7.u_2.c(userId, currentUser != null ? currentUser.getUserId() : null);

        if (sameUser) {
            // The signed-in user's feed is opened with a null user; the last argument is a mask of
            // defaulted parameters, 190 here against 188 below because the user is passed there.
            MainActivity.showFeeds(activity, W7.u_2.S(item), null, 0, null, null, null, shared, null, 190);
        } else {
            List items = W7.u_2.S(item);
            boolean isShared = shared;
            MainActivity.showFeeds(activity, items, user, 0, null, null, null, isShared, null, 188);
        }
        return e8.n_2.a;
    }
}
