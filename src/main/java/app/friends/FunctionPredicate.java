/*
 * Wraps a Kotlin one-argument function as a java.util.function.Predicate so it can be passed to
 * standard Java collection and stream calls; the constructor only accepts a UserIdMatcher.
 */
package app.friends;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionPredicate implements Predicate {
    /**
     * Selects a branch in test, but every branch runs the same steps, so its value does not change
     * the result.
     */
    public final int kind;
    public final Function1 function;

    public FunctionPredicate(int i, UserIdMatcher userIdMatcher) {
        this.kind = i;
        this.function = userIdMatcher;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0: {
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                // The function's result is cast to Boolean and unboxed, so a null result throws
                // NullPointerException and a non-Boolean result throws ClassCastException.
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            case 1: {
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            case 2: {
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            case 3: {
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            default: {
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
        }
    }
}
