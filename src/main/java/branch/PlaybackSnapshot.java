package branch;

import helpers.Equality;

import java.util.Arrays;

import media.TimelineState;

import source.PeriodInfo;

/**
 * Immutable playback state; equals and hashCode both cover all ten fields.
 */
public final class PlaybackSnapshot {
    public final long bufferedPositionUs;
    public final long contentPositionUs;
    public final PeriodInfo currentAd;
    public final TimelineState currentPeriod;
    public final PeriodInfo nextAd;
    public final TimelineState nextPeriod;
    public final long positionUs;
    public final int repeatMode;
    public final long totalBufferedUs;
    public final int playbackState;

    /**
     * Argument order differs from field order: position, current period, repeat mode, current ad,
     * content position, next period, playback state, next ad, buffered, total buffered.
     */
    public PlaybackSnapshot(long j, TimelineState timelineState, int i, PeriodInfo periodInfo, long j2, TimelineState timelineState2, int i2, PeriodInfo periodInfo2, long j3, long j4) {
        this.positionUs = j;
        this.currentPeriod = timelineState;
        this.repeatMode = i;
        this.currentAd = periodInfo;
        this.contentPositionUs = j2;
        this.nextPeriod = timelineState2;
        this.playbackState = i2;
        this.nextAd = periodInfo2;
        this.bufferedPositionUs = j3;
        this.totalBufferedUs = j4;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match rather than instanceof, so only another PlaybackSnapshot can compare
        // equal.
        if (obj == null || PlaybackSnapshot.class != obj.getClass()) {
            return false;
        }
        PlaybackSnapshot playbackSnapshot = (PlaybackSnapshot) obj;
        // Primitive fields are compared first, so a mismatch returns before any object comparison
        // runs.
        return this.positionUs == playbackSnapshot.positionUs && this.repeatMode == playbackSnapshot.repeatMode && this.contentPositionUs == playbackSnapshot.contentPositionUs && this.playbackState == playbackSnapshot.playbackState && this.bufferedPositionUs == playbackSnapshot.bufferedPositionUs && this.totalBufferedUs == playbackSnapshot.totalBufferedUs && Equality.areEqual(this.currentPeriod, playbackSnapshot.currentPeriod) && Equality.areEqual(this.currentAd, playbackSnapshot.currentAd) && Equality.areEqual(this.nextPeriod, playbackSnapshot.nextPeriod) && Equality.areEqual(this.nextAd, playbackSnapshot.nextAd);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; a new field must be added to both or equal
        // snapshots may hash apart.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.positionUs), this.currentPeriod, Integer.valueOf(this.repeatMode), this.currentAd, Long.valueOf(this.contentPositionUs), this.nextPeriod, Integer.valueOf(this.playbackState), this.nextAd, Long.valueOf(this.bufferedPositionUs), Long.valueOf(this.totalBufferedUs)});
    }
}
