package app.timing;

import java.util.LinkedHashMap;

/**
 * Start times are held in one static map shared by all threads without synchronization.
 */
public abstract class MethodTimer {
    public static final LinkedHashMap<String, Long> startTimes = new LinkedHashMap<>();

    /**
     * Starting the same key again replaces its earlier start time.
     */
    public static final void startTimer(String str) {
        startTimes.put(str, Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * An unknown or already stopped key does nothing; the key is removed only after the log call.
     */
    public static final void stopTimer(String str) {
        Long startTime = startTimes.get(str);
        if (startTime != null) {
            System.currentTimeMillis();
            K2.a_2[] handles = i9.a_2.a;
            // Tag the following log entry
            for (K2.a_2 handle : handles) {
                ((ThreadLocal) handle.s).set("CP Method Time");
            }
            K2.a_2.g(new Object[0]);
            startTimes.remove(str);
        }
    }
}
