/*
 * Refreshes one row of the MessageUploader adapter from inside a coroutine. It shifts the position
 * by one when MessageUploader.isMissionEnabled returns true.
 */
package app.todo.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageUploader outer;
    /**
     * Holds the adapter position before any shift is applied.
     */
    public final int count;

    public ReloadCoroutine(MessageUploader messageUploader, int i, Continuation continuation) {
        super(2, continuation);
        this.outer = messageUploader;
        this.count = i;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance with the same adapter and count, bound to the given
        // continuation.
        return new ReloadCoroutine(this.outer, this.count, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ReloadCoroutine reloadCoroutine = (ReloadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point and runs straight away, so invoke finishes the work
        // before it returns Unit.
        reloadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure result.
        kotlin.ResultKt.throwOnFailure(obj);
        RecyclerView.Adapter adapter = this.outer;
        adapter.getClass();
        int i = this.count;
        // With missions enabled the notified position is count plus one, so a count of 3 notifies
        // 4. Otherwise a count of 3 notifies 3.
        if (MessageUploader.isMissionEnabled()) {
            i++;
            adapter.notifyItemChanged(i);
        } else {
            adapter.notifyItemChanged(i);
        }
        return Unit.INSTANCE;
    }
}
