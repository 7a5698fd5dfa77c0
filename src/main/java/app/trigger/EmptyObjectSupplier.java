/*
 * Stateless Kotlin supplier whose shared INSTANCE returns an empty string, typed as Object, on
 * every call.
 */
package app.trigger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyObjectSupplier extends Lambda implements Function0 {
    public static final EmptyObjectSupplier INSTANCE = new EmptyObjectSupplier();
    public EmptyObjectSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "";
    }

}
