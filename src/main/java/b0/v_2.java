/*
 * Suspend predicate over an emitted N_2 value, checked against the N_2 captured at construction.
 * create makes a fresh copy per call and stores the argument in r, and invokeSuspend then compares
 * the two.
 */
package b0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class v_2 extends SuspendLambda implements Function2 {
    public Object r;
    public final N_2 s;

    public v_2(N_2 state, Continuation continuation) {
        super(2, continuation);
        this.s = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        v_2 lambda = new v_2(this.s, continuation);
        // invokeSuspend reads the argument from this field, so it must be set before that runs.
        lambda.r = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((v_2) create((N_2) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        V2.i_2.I(result);
        N_2 emitted = (N_2) this.r;
        N_2 state = this.s;
        // The result is true only when the captured state is neither c_2 nor j_2 and the emitted
        // value is that same instance; an equal but distinct object yields false.
        return Boolean.valueOf(!(state instanceof c_2) && !(state instanceof j_2) && emitted == state);
    }
}
