/*
 * Function adapter that wraps one fixed Function0, FalseSupplier.instance, and bases its equality
 * and hash on that wrapped function.
 */
package app.wwd.callbacks;

import kotlin.Function;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionAdapter;

public final class LazyValueHolder implements FunctionAdapter {
    public final Function0 provider;

    public LazyValueHolder() {
        provider = FalseSupplier.instance;
    }

    public final boolean equals(Object obj) {
        // Two holders are equal when their delegates are equal, and every holder wraps the same
        // instance, so any two holders compare equal.
        return (obj instanceof LazyValueHolder) && (obj instanceof FunctionAdapter) && Intrinsics.areEqual(this.provider, ((FunctionAdapter) obj).getFunctionDelegate());
    }

    public final Function getFunctionDelegate() {
        return this.provider;
    }

    public final int hashCode() {
        return this.provider.hashCode();
    }
}
