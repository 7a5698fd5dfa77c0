/*
 * Callbacks for reporting open, influenced-open and received events of messages.
 */
package app.tracking;

public interface TrackingListener {
    void trackInfluenceOpenEvent();
    void trackOpenedEvent(String objectId, String messageId);
    void trackReceivedEvent(String objectId, String messageId);
}
