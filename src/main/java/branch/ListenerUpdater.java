/*
 * A listener event that, when dispatched to a PlaybackTotals, records the stored playback error as
 * its last error, except for kind 0, which leaves the totals unchanged.
 */
package branch;

import androidx.media3.common.PlaybackException;

import androidx.media3.exoplayer.ExoPlaybackException;

import androidx.media3.common.util.ListenerSet;

public final class ListenerUpdater implements ListenerSet.Event {
    public final int kind;
    public final PlaybackException error;

    public ListenerUpdater(PlaybackSnapshot snapshot, ExoPlaybackException error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final void invoke(Object obj) {
        // A listener that is not a PlaybackTotals throws ClassCastException here, even for kind 0.
        PlaybackTotals totals = (PlaybackTotals) obj;
        switch (this.kind) {
            case 0:
                return;
            default:
                totals.lastError = this.error;
                return;
        }
    }
}
