package app.theme;

import android.app.Activity;
import android.graphics.Color;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.reflect.KProperty;
import app.ui.bindings.AddTodoBinding;

public final class ApplyStatusBarColorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AddTodoDialogFragment fragment;


    public ApplyStatusBarColorCoroutine(final AddTodoDialogFragment fragment,final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create( Object value, Continuation continuation) {
        return (Continuation)(new ApplyStatusBarColorCoroutine(this.fragment, continuation));
    }

    @Override
    public final Object invoke( Object scope,  Object continuation) {
        ApplyStatusBarColorCoroutine coroutine = (ApplyStatusBarColorCoroutine)this.create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend( Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        KProperty[] properties = AddTodoDialogFragment.delegatedProperties;
        AddTodoDialogFragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        // Without an attached activity there is no window to color, so the whole update is skipped
        // rather than partly applied.
        if (activity != null && fragment.isAdded()) {
            AddTodoBinding binding = fragment.binding;
            // checkNotNull throws a NullPointerException if the binding has been cleared, so this
            // coroutine must run while the dialog's views exist.
            Intrinsics.checkNotNull(binding);
            String color = "#80000000";
            int parsedColor = Color.parseColor(color);
            binding.root.setBackgroundColor(parsedColor);
            activity.getWindow().setStatusBarColor(Color.parseColor(color));
        }

        return Unit.INSTANCE;
    }
}
