package b0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.CancellationException;

public final class t_2 extends Lambda implements Function2 {
    /**
     * Shared instance of arity 2; it holds no state, so one object serves all calls.
     */
    public static final t_2 INSTANCE = new t_2(2);

    @Override
    public final Object invoke(Object msg, Object cause) {
        q_2 message = (q_2) msg;
        Throwable th = (Throwable) cause;
        Intrinsics.checkNotNullParameter(message, "msg");
        if (message instanceof p_2) {
            p_2 updateMessage = (p_2) message;
            // A null cause is replaced with a CancellationException carrying this text, so the r_2
            // always wraps a non-null Throwable.
            if (th == null) {
                th = new CancellationException("DataStore scope was cancelled before updateData could complete");
            }
            C8.j0_2 ack = (C8.o_2) updateMessage.b;
            ack.getClass();
            ack.I(new C8.r_2(th, false));
        }
        return Unit.INSTANCE;
    }

    public t_2(int arity) {
        super(arity);
    }
}
