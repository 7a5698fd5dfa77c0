package branch;

import playback.FrameCounters;

import support.EventHandler;

public final class StateUpdater implements EventHandler {
    public final int kind;
    public final FrameCounters counters;

    /**
     * The snapshot argument is not kept; only the counters and kind are stored.
     */
    public StateUpdater(PlaybackSnapshot snapshot, FrameCounters counters, int kind) {
        this.kind = kind;
        this.counters = counters;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackTotals totals = (PlaybackTotals) obj;
        // Only kind 0 adds the dropped and skipped counts to the running totals; other kinds
        // change nothing.
        switch (this.kind) {
            case 0:
                totals.totalDropped += this.counters.droppedCount;
                totals.totalSkipped += this.counters.skippedCount;
                return;
            default:
                return;
        }
    }
}
