package app.wwd.callbacks;

import core.LazyValue;

import functions.NoArgFunction;

import kotlinsupport.KotlinHelpers;

import lambdas.FunctionDelegateHolder;

/**
 * Wraps the shared false supplier; equality depends only on the provider.
 */
public final class LazyValueHolder implements FunctionDelegateHolder {
    public final NoArgFunction provider;

    public LazyValueHolder() {
        provider = FalseSupplier.instance;
    }

    public final boolean equals(Object obj) {
        // Equals any LazyValueHolder whose provider is equal, so hashCode must also depend only on
        // the provider.
        return (obj instanceof LazyValueHolder) && (obj instanceof FunctionDelegateHolder) && KotlinHelpers.areEqual(this.provider, ((FunctionDelegateHolder) obj).getProvider());
    }

    public final LazyValue getProvider() {
        return this.provider;
    }

    public final int hashCode() {
        return this.provider.hashCode();
    }
}
