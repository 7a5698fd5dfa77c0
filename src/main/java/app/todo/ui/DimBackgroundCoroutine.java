/*
 * Coroutine body that paints the calendar fragment's root view and the activity's status bar with
 * one fixed color. invoke makes a fresh instance and runs it once without suspending.
 */
package app.todo.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import layouts.MergedBinding;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DimBackgroundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarFragment calendar;

    public DimBackgroundCoroutine(CalendarFragment calendarFragment, Continuation continuation) {
        super(2, continuation);
        this.calendar = calendarFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DimBackgroundCoroutine(this.calendar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DimBackgroundCoroutine coroutine = (DimBackgroundCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CalendarFragment calendarFragment = this.calendar;
        Activity activity = calendarFragment.getActivity();
        // Nothing happens when the fragment has no activity or is not added, so a run after
        // detaching does nothing. Past this check, the binding must still be set.
        if (activity != null && calendarFragment.isAdded()) {
            MergedBinding binding = calendarFragment.binding;
            Intrinsics.checkNotNull(binding);
            View root;
            switch (binding.variant) {
                case 14:
                    // The root is cast to ConstraintLayout, which matches how CalendarFragment
                    // builds this binding.
                    root = (ConstraintLayout) binding.root;
                    break;
                default:
                    root = (ConstraintLayout) binding.root;
                    break;
            }
            // Both calls parse the same color string, so the page and the status bar match.
            root.setBackgroundColor(Color.parseColor("#80000000"));
            // The status bar color is set on the activity's window, so it stays after this
            // fragment's view is gone, until something else sets it.
            activity.getWindow().setStatusBarColor(Color.parseColor("#80000000"));
        }
        return Unit.INSTANCE;
    }
}
