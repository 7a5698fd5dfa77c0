package app.wwd.callbacks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Ref;

import com.belbevia.wwd.MainActivity;

/**
 * Coroutine that opens MainActivity's add-todo dialog with the held text.
 */
public final class ShowStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * A shared, mutable holder whose element must be a String or null when the body runs.
     */
    public final Ref.ObjectRef textRef;

    public ShowStatusCoroutine(MainActivity activity, Ref.ObjectRef textRef, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.textRef = textRef;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowStatusCoroutine(this.activity, this.textRef, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Builds a fresh copy bound to the given continuation and runs its body at once, so each
        // launch has its own instance.
        return ((ShowStatusCoroutine) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure passed in on resumption before the dialog is opened.
        ResultKt.throwOnFailure(result);
        String param = (String) this.textRef.element;
        // The text is read from the holder only now, not when the coroutine is created.
        MainActivity.showAddTodoDialog(this.activity, null, param);
        return Unit.INSTANCE;
    }
}
