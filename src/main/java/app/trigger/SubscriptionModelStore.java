package app.trigger;

import com.onesignal.common.modeling.q_2;

/**
 * Model store for triggers.
 */
public final class SubscriptionModelStore extends q_2 {
    public SubscriptionModelStore() {
        // Passes the model factory so the store can create empty trigger models.
        super(DefaultModelSupplier.INSTANCE, null,null, 6, null);
    }
}
