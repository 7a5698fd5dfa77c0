/*
 * SimpleModelStore whose models are created by DefaultModelSupplier, so each new model is a fresh
 * KeyValueEntry.
 */
package app.trigger;

import com.onesignal.common.modeling.SimpleModelStore;

/**
 * Model store for triggers.
 */
public final class SubscriptionModelStore extends SimpleModelStore {
    public SubscriptionModelStore() {
        super(DefaultModelSupplier.INSTANCE, null, null);
    }
}
