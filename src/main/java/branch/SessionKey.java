/*
 * Identifies a session by a tag, an optional LogSession and a per-instance token object. Each
 * constructor creates a fresh token, and equals compares that token. Two distinct keys are
 * therefore never equal, whatever their tag or session.
 */
package branch;

import android.media.metrics.LogSessionId;

import java.util.Objects;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

public final class SessionKey {
    public final LogSession logSession;
    public final Object playerId;
    public final String tag;

    static {
        if (Util.SDK_INT < 31) {
            new SessionKey((String) "");
        } else {
            new SessionKey(LogSession.NONE, "");
        }
    }

    public SessionKey(String str) {
        // The tag-only constructor is allowed only below API 31; on 31 or later the state check
        // fails.
        Assertions.checkState(Util.SDK_INT < 31);
        this.tag = str;
        this.logSession = null;
        this.playerId = new Object();
    }

    public SessionKey(LogSessionId logSessionId, String str) {
        this(new LogSession(logSessionId), str);
    }

    public SessionKey(LogSession logSession, String str) {
        this.logSession = logSession;
        this.tag = str;
        this.playerId = new Object();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionKey)) {
            return false;
        }
        SessionKey sessionKey = (SessionKey) obj;
        return Objects.equals(this.tag, sessionKey.tag) && Objects.equals(this.logSession, sessionKey.logSession) && Objects.equals(this.playerId, sessionKey.playerId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.tag, this.logSession, this.playerId);
    }
}
