/*
 * Stateless Kotlin supplier whose shared INSTANCE returns an empty string, typed as String, on
 * every call.
 */
package app.trigger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyStringSupplier extends Lambda implements Function0 {
    public static final EmptyStringSupplier INSTANCE = new EmptyStringSupplier();
    public EmptyStringSupplier() {
        super(0);
    }



    @Override
    public final String invoke() {
        return "";
    }

}
