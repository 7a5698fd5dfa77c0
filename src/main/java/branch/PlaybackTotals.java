package branch;

import androidx.media3.common.PlaybackException;

/**
 * Running playback totals that the listener updaters write: the last error and the dropped and
 * skipped buffer counts.
 */
public final class PlaybackTotals {
    /**
     * Null until an error is recorded. The two totals start at zero.
     */
    public PlaybackException lastError;
    public long totalDropped;
    public long totalSkipped;
}
