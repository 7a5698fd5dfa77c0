/*
 * Coroutine body that sets the host activity's status bar to a half-transparent black. invoke
 * builds a fresh instance via create and runs invokeSuspend right away; the body never suspends
 * and returns Unit. Nothing here restores the earlier color.
 */
package app.comments;

import android.app.Activity;
import android.graphics.Color;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StatusBarDimCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CommentsFragment owner;

    public StatusBarDimCoroutine(CommentsFragment commentsFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = commentsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StatusBarDimCoroutine statusBarDimCoroutine = (StatusBarDimCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        statusBarDimCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StatusBarDimCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int defaultIndex = CommentsFragment.DEFAULT_INDEX;
        // getActivity is null when the fragment is not attached, in which case the status bar is
        // left unchanged.
        Activity activity = this.owner.getActivity();
        if (activity != null) {
            activity.getWindow().setStatusBarColor(Color.parseColor("#80000000"));
        }
        return Unit.INSTANCE;
    }
}
