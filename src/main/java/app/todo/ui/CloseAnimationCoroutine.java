/*
 * Coroutine body that starts the fragment's close animation on its menu panel; invoke makes a
 * fresh instance and runs the body once without suspending. The fragment's binding must be set and
 * closeAnimation must be assigned before it runs; otherwise checkNotNull or the
 * uninitialised-property exception is thrown.
 */
package app.todo.ui;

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

public final class CloseAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TodoListFragment fragment;

    public CloseAnimationCoroutine(TodoListFragment todoListFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = todoListFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies only the fragment reference, so each launch starts from the same state.
        return new CloseAnimationCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CloseAnimationCoroutine coroutine = (CloseAnimationCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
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
        TodoListFragment todoListFragment = this.fragment;
        Animation animation = todoListFragment.closeAnimation;
        // A null closeAnimation means it was never assigned; that path throws, and the throw null
        // after it is never reached.
        if (animation != null) {
            todoListBinding.menuPanel.startAnimation(animation);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("closeAnimation");
        throw null;
    }
}
