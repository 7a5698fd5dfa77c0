/*
 * Coroutine body that switches the host activity's status bar to black with light icons. invoke
 * builds a fresh instance for the given continuation and runs invokeSuspend directly. The body
 * never suspends, so it completes in one step and returns Unit.
 */
package app.comments;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;


import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

public final class StatusBarCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecapFragment fragment;

    public StatusBarCoroutine(RecapFragment recapFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = recapFragment;
    }

    @Override // continuations.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets its own instance bound to the same fragment.
        return new StatusBarCoroutine(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        StatusBarCoroutine statusBarCoroutine = (StatusBarCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        statusBarCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // continuations.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume result before any UI work.
        ResultKt.throwOnFailure(obj);
        Activity activity = this.fragment.getActivity();
        // Does nothing when the fragment is no longer attached to an activity.
        if (activity != null) {
            activity.getWindow().setStatusBarColor(Color.parseColor("#000000"));
            Window window = activity.getWindow();
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
            // false requests light status-bar icons, which stay readable on the black bar set
            // above.
            insetsController.setAppearanceLightStatusBars(false);
        }
        return Unit.INSTANCE;
    }
}
