/*
 * A Kotlin zero-argument function that returns Boolean.FALSE on every call; the shared instance
 * can be passed wherever a Function0 is expected.
 */
package app.wwd.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda that always returns Boolean.FALSE.
 */
public final class FalseSupplier extends Lambda implements Function0 {
    public static final FalseSupplier instance = new FalseSupplier(0);

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }

    public FalseSupplier(int arity) {
        super(arity);
    }
}
