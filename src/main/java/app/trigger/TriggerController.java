package app.trigger;

import com.onesignal.common.events.i_2;
import com.onesignal.inAppMessages.internal.b_2;

import java.util.Collection;

/**
 * Interface for controlling and querying triggers.
 */
public interface TriggerController extends i_2 {



    @Override
    boolean getHasSubscribers();
    /**
     * Decides from the message's triggers whether it should be shown now.
     */
    boolean evaluateMessageTriggers(b_2 message);
    /**
     * True when any of the given trigger keys is used by the message.
     */
    boolean isTriggerOnMessage(b_2 message, Collection<String> triggers);
    @Override
    void subscribe(Object handler);
    /**
     * True when the message has no triggers other than dynamic ones.
     */
    boolean messageHasOnlyDynamicTriggers(b_2 message);
    @Override
    void unsubscribe(Object handler);


}
