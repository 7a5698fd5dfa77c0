/*
 * Contract for a location source that notifies subscribed handlers; start and stop are suspending
 * calls in continuation form, with start reporting a Boolean.
 */
package location2;

import android.location.Location;

import com.onesignal.common.events.IEventNotifier;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface LocationController extends IEventNotifier {
    @Override
    boolean getHasSubscribers();

    /**
     * Get the last known location.
     */
    Location getLastLocation();

    Object start(Continuation<? super Boolean> continuation);

    Object stop(Continuation<? super Unit> continuation);

    @Override
    void subscribe(Object handler);

    @Override
    void unsubscribe(Object handler);
}
