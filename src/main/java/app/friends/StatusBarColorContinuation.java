/*
 * Coroutine body that dims MissionInfoFragment's screen. It paints the binding root and the
 * activity's status bar with the same "#80000000" colour: black at alpha 0x80 out of 0xFF, about
 * half opaque. It runs only while the fragment has an activity and is added, and it never
 * suspends.
 */
package app.friends;

import android.app.Activity;
import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.wwd.databinding.MissionInfoBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StatusBarColorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MissionInfoFragment fragment;
    public StatusBarColorContinuation(MissionInfoFragment missionInfoFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = missionInfoFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StatusBarColorContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance per invocation, bound to the same fragment and run at once with Unit as
        // the resume value.
        StatusBarColorContinuation continuation = (StatusBarColorContinuation) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int zeroIndex = MissionInfoFragment.ZERO_INDEX;
        MissionInfoFragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        // Both checks are needed: getActivity can still return an activity while the fragment is
        // no longer added, and the window must not be touched then.
        if (activity != null && fragment.isAdded()) {
            MissionInfoBinding missionInfoBinding = fragment.binding;
            ((ConstraintLayout) missionInfoBinding.root).setBackgroundColor(Color.parseColor("#80000000"));
            activity.getWindow().setStatusBarColor(Color.parseColor("#80000000"));
        }
        return Unit.INSTANCE;
    }
}
