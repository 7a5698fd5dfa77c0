/*
 * Coroutine body that opens MainActivity's feed view for one to-do item. It compares the item
 * user's id with the signed-in user from DataManager to decide whether to pass that user along. It
 * never suspends, because invoke creates a copy bound to the continuation and runs it at once. The
 * shared flag goes to showFeeds unchanged in both cases.
 */
package app.wwd.callbacks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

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
public final class TodoShareCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final User user;
    public final Context context;
    public final MainActivity activity;
    public final TodoItem item;
    public final boolean shared;

    public TodoShareCoroutine(User user, Context context, MainActivity activity, TodoItem item, boolean shared, Continuation continuation) {
        super(2, continuation);
        this.user = user;
        this.context = context;
        this.activity = activity;
        this.item = item;
        this.shared = shared;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TodoShareCoroutine(user, context, activity, item, shared, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((TodoShareCoroutine) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resumption before any lookup or UI work.
        ResultKt.throwOnFailure(result);

        String userId = user.getUserId();
        Me currentUser = DataManager.Companion.getInstance(context).currentUser();
        // Intrinsics.areEqual treats two nulls as equal, so when no user is signed in, a user with
        // a null id counts as the signed-in one and any non-null id counts as another user.
        boolean sameUser = Intrinsics.areEqual(userId, currentUser != null ? currentUser.getUserId() : null);

        if (sameUser) {
            // The signed-in user's feed is opened with a null user.
            MainActivity.showFeeds(activity, CollectionsKt.listOf(item), null, 0, "", null, null, shared, null);
        } else {
            // For another user the same single-item list is shown, with that user passed in place
            // of null; all other arguments match the branch above.
            List items = CollectionsKt.listOf(item);
            boolean isShared = shared;
            MainActivity.showFeeds(activity, items, user, 0, "", null, null, isShared, null);
        }
        return Unit.INSTANCE;
    }
}
