/*
 * Event-notifier interface that redeclares IEventNotifier's subscribe, unsubscribe and subscriber
 * check. It adds three boolean queries on an InAppMessage, one of which also takes a collection of
 * trigger strings.
 */
package app.trigger;

import com.onesignal.common.events.IEventNotifier;
import com.onesignal.inAppMessages.internal.InAppMessage;

import java.util.Collection;

/**
 * Interface for controlling and querying triggers.
 */
public interface TriggerController extends IEventNotifier {



    @Override
    boolean getHasSubscribers();
    boolean evaluateMessageTriggers(InAppMessage message);
    boolean isTriggerOnMessage(InAppMessage message, Collection<String> triggers);
    @Override
    void subscribe(Object handler);
    boolean messageHasOnlyDynamicTriggers(InAppMessage message);
    @Override
    void unsubscribe(Object handler);


}
