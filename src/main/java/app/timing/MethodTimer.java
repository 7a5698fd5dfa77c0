/*
 * Wall-clock timers keyed by name. start stores the current time in a map shared by all callers.
 * end, if that name was started, writes a log entry tagged "CP Method Time" and drops the key.
 */
package app.timing;

import java.util.LinkedHashMap;

import timber.log.Timber;

public abstract class MethodTimer {
    public static final LinkedHashMap<String, Long> startTimes = new LinkedHashMap<>();

    public static final void start(String str) {
        startTimes.put(str, Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Without a matching start, nothing is logged. Starting the same name twice overwrites the
     * first start time.
     */
    public static final void end(String str) {
        Long startTime = startTimes.get(str);
        if (startTime != null) {
            System.currentTimeMillis();
            Timber.tag("CP Method Time");
            // Tag the following log entry
            Timber.d(null, new Object[0]);
            startTimes.remove(str);
        }
    }
}
