/*
 * Coroutine body that reloads the calendar's month stats; invoke makes a fresh instance and runs
 * it once without suspending.
 */
package app.todo.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MonthLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarFragment calendar;

    public MonthLoadCoroutine(CalendarFragment calendarFragment, Continuation continuation) {
        super(2, continuation);
        this.calendar = calendarFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MonthLoadCoroutine(this.calendar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MonthLoadCoroutine coroutine = (MonthLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CalendarFragment calendarFragment = this.calendar;
        // selectedDate is read when the body runs, not when it is launched, so a day picked in
        // between decides the month. loadMonthStats calls requireContext, so the fragment must
        // still be attached.
        calendarFragment.loadMonthStats(calendarFragment.selectedDate);
        return Unit.INSTANCE;
    }
}
