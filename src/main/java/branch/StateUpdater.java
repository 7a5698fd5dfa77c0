/*
 * A listener event that, for kind 0, adds the stored decoder counters' dropped and skipped buffer
 * counts to a PlaybackTotals' running totals; any other kind does nothing.
 */
package branch;

import androidx.media3.exoplayer.DecoderCounters;

import androidx.media3.common.util.ListenerSet;

public final class StateUpdater implements ListenerSet.Event {
    public final int kind;
    public final DecoderCounters counters;

    public StateUpdater(PlaybackSnapshot snapshot, DecoderCounters counters, int kind) {
        this.kind = kind;
        this.counters = counters;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackTotals totals = (PlaybackTotals) obj;
        switch (this.kind) {
            case 0:
                // Adds rather than assigns, so dispatching the same event twice counts its buffers
                // twice; for example, 3 dropped buffers dispatched twice add 6.
                totals.totalDropped += this.counters.droppedBufferCount;
                totals.totalSkipped += this.counters.skippedOutputBufferCount;
                return;
            default:
                return;
        }
    }
}
