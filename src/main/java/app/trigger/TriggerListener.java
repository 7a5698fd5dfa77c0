package app.trigger;

/**
 * Interface for receiving events about trigger changes.
 */
public interface TriggerListener {
    /**
     * Called when a trigger changed.
     *
     * @param triggerKey the key of the trigger that changed
     */
    void onTriggerChanged(String triggerKey);

    /**
     * Called when a trigger condition changed.
     *
     * @param triggerKey the key of the trigger whose condition changed
     */
    void onTriggerConditionChanged(String triggerKey);

    /**
     * Called when a trigger completed.
     *
     * @param triggerKey the key of the trigger that completed
     */
    void onTriggerCompleted(String triggerKey);
}
