/*
 * Continuation for x_2.c: on resume it stores the result, sets the sign bit of label and calls c
 * again, passing itself.
 */
package b0;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class w_2 extends ContinuationImpl {
    public int label;
    public Object result;
    public final x_2 this$0;

    public w_2(x_2 owner, Continuation continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.c(null, this);
    }
}
