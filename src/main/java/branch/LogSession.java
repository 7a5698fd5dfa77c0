/*
 * Wraps a platform LogSessionId; NONE wraps the platform's no-session id and serves as a shared
 * default.
 */
package branch;

import android.media.metrics.LogSessionId;

public final class LogSession {
    public static final LogSession NONE = new LogSession(LogSessionId.LOG_SESSION_ID_NONE);
    public final LogSessionId sessionId;

    public LogSession(LogSessionId logSessionId) {
        this.sessionId = logSessionId;
    }
}
