package app.friends;

import androidx.fragment.app.I_2;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment;

/**
 * Coroutine body that opens friend management from the feed screen once it runs.
 */
public final class FriendsFeedsContinuation extends k8.h_2 implements r8.p_2 {

    public final FriendsFeedsFragment fragment;
    public FriendsFeedsContinuation(FriendsFeedsFragment friendsFeedsFragment, i8.f_2 continuation) {
        super(2, continuation);
        this.fragment = friendsFeedsFragment;
    }

    @Override
    public final i8.f_2 create(Object obj, i8.f_2 continuation) {
        return new FriendsFeedsContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FriendsFeedsContinuation continuation = (FriendsFeedsContinuation) create(obj, (i8.f_2) obj2);
        e8.n_2 unit = e8.n_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        j8.a_2 coroutineSingletons = j8.a_2.COROUTINE_SUSPENDED;
        V2.i_2.I(result);
        // getActivity is null after the fragment detaches; nothing is opened then.
        I_2 activity = this.fragment.getActivity();
        MainActivity mainActivity = null;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        if (mainActivity != null) {
            MainActivity.showManageFriends$default(mainActivity, false, true, 1);
        }
        return e8.n_2.a;
    }
}
