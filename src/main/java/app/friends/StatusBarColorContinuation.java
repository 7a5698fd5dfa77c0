package app.friends;

import android.app.Activity;
import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import screens.MissionInfoBinding;

/**
 * Coroutine body that dims the mission info screen and status bar.
 */
public final class StatusBarColorContinuation extends k8.h_2 implements r8.p_2 {
    public final MissionInfoFragment fragment;
    public StatusBarColorContinuation(MissionInfoFragment missionInfoFragment, i8.f_2 continuation) {
        super(2, continuation);
        this.fragment = missionInfoFragment;
    }

    @Override
    public final i8.f_2 create(Object obj, i8.f_2 continuation) {
        return new StatusBarColorContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StatusBarColorContinuation continuation = (StatusBarColorContinuation) create(obj, (i8.f_2) obj2);
        e8.n_2 unit = e8.n_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        j8.a_2 coroutineSingletons = j8.a_2.COROUTINE_SUSPENDED;
        V2.i_2.I(obj);
        int zeroIndex = MissionInfoFragment.ZERO_INDEX;
        MissionInfoFragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        // Runs only while the fragment is attached, since the binding and window belong to a live
        // view.
        if (activity != null && fragment.isAdded()) {
            MissionInfoBinding missionInfoBinding = fragment.binding;
            ((ConstraintLayout) missionInfoBinding.root).setBackgroundColor(Color.parseColor("#80000000"));
            activity.getWindow().setStatusBarColor(Color.parseColor("#80000000"));
        }
        return e8.n_2.a;
    }
}
