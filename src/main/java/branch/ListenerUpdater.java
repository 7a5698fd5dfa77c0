package branch;

import media.PlaybackFailure;

import playback.PlayerFailure;

import support.EventHandler;

public final class ListenerUpdater implements EventHandler {
    public final int kind;
    public final PlaybackFailure error;

    /**
     * The snapshot argument is not kept.
     */
    public ListenerUpdater(PlaybackSnapshot snapshot, PlayerFailure error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackTotals totals = (PlaybackTotals) obj;
        // Kind 0 does nothing; any other kind overwrites the last error, discarding an earlier
        // one.
        switch (this.kind) {
            case 0:
                return;
            default:
                totals.lastError = this.error;
                return;
        }
    }
}
