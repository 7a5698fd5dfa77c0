/*
 * Stateless factory returning a new KeyValueEntry on each call; SubscriptionModelStore uses its
 * shared INSTANCE to create models.
 */
package app.trigger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultModelSupplier extends Lambda implements Function0 {
    public static final DefaultModelSupplier INSTANCE = new DefaultModelSupplier();

    public DefaultModelSupplier() {
        super(0);
    }



    @Override
    public final KeyValueEntry invoke() {
        return new KeyValueEntry();
    }

}
