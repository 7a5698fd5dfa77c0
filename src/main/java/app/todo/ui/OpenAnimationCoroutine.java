/*
 * Coroutine body that opens the menu: it shows the overlay and starts openAnimation on the menu
 * panel. invoke makes a fresh instance and runs it once without suspending. The binding must be
 * set and openAnimation assigned first.
 */
package app.todo.ui;

import android.view.View;
import android.view.animation.Animation;

import kotlin.Unit;

import app.ui.bindings.TodoListBinding;

import com.belbevia.wwd.ui.todolist.TodoListFragment;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OpenAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TodoListFragment fragment;

    public OpenAnimationCoroutine(TodoListFragment todoListFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = todoListFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenAnimationCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OpenAnimationCoroutine coroutine = (OpenAnimationCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TodoListBinding todoListBinding = this.fragment.binding;
        Intrinsics.checkNotNull(todoListBinding);
        // The overlay becomes visible before the animation starts, so it is in place while the
        // panel moves. The non-zero branch of AnimationEndListener is what hides it again.
        todoListBinding.menuOverlay.setVisibility(View.VISIBLE);
        TodoListBinding todoListBinding2 = this.fragment.binding;
        Intrinsics.checkNotNull(todoListBinding2);
        TodoListFragment todoListFragment = this.fragment;
        Animation animation = todoListFragment.openAnimation;
        // A missing openAnimation throws only after the overlay has already been made visible.
        if (animation != null) {
            todoListBinding2.menuPanel.startAnimation(animation);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("openAnimation");
        throw null;
    }
}
