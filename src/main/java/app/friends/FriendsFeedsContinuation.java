/*
 * Coroutine body that, when run, asks MainActivity to show the manage-friends screen with the
 * arguments false and true. It does so only if the fragment is still hosted by a MainActivity. It
 * never suspends: invokeSuspend runs straight through and returns Unit.
 */
package app.friends;

import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment;

public final class FriendsFeedsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FriendsFeedsFragment fragment;
    public FriendsFeedsContinuation(FriendsFeedsFragment friendsFeedsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = friendsFeedsFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FriendsFeedsContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance bound to the same fragment and to the caller's
        // continuation, then runs its body at once with Unit as the resume value.
        FriendsFeedsContinuation continuation = (FriendsFeedsContinuation) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the stored exception if the coroutine was resumed with a failure, instead of
        // going on.
        ResultKt.throwOnFailure(result);
        FragmentActivity activity = this.fragment.getActivity();
        MainActivity mainActivity = null;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        if (mainActivity != null) {
            MainActivity.showManageFriends(mainActivity, false, true);
        }
        return Unit.INSTANCE;
    }
}
