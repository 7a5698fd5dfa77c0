/*
 * Value holder for a playback position record: two groups, each of a Timeline, an int and a media
 * period id, plus four long values. All fields are final and set once by the constructor. equals
 * compares all ten fields, with primitives checked directly and object fields through
 * null-tolerant equality. hashCode hashes the same ten fields, so equal snapshots always hash
 * alike.
 */
package branch;

import com.google.common.base.Objects;

import java.util.Arrays;

import androidx.media3.common.Timeline;

import androidx.media3.exoplayer.source.MediaSource;

public final class PlaybackSnapshot {
    public final long bufferedPositionUs;
    public final long contentPositionUs;
    public final MediaSource.MediaPeriodId currentAd;
    public final Timeline currentPeriod;
    public final MediaSource.MediaPeriodId nextAd;
    public final Timeline nextPeriod;
    public final long positionUs;
    public final int repeatMode;
    public final long totalBufferedUs;
    public final int playbackState;

    /**
     * Argument order is positionUs, currentPeriod, repeatMode, currentAd, contentPositionUs,
     * nextPeriod, playbackState, nextAd, bufferedPositionUs, totalBufferedUs, so each Timeline,
     * int and period id group follows a long.
     */
    public PlaybackSnapshot(long j, Timeline timelineState, int i, MediaSource.MediaPeriodId periodInfo, long j2, Timeline timelineState2, int i2, MediaSource.MediaPeriodId periodInfo2, long j3, long j4) {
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
        // Requires exactly this class; since the class is final, this accepts the same objects an
        // instanceof check would.
        if (obj == null || PlaybackSnapshot.class != obj.getClass()) {
            return false;
        }
        PlaybackSnapshot playbackSnapshot = (PlaybackSnapshot) obj;
        // Primitive fields are compared first, so most mismatches return before any object
        // comparison; Objects.equal treats two nulls as equal.
        return this.positionUs == playbackSnapshot.positionUs && this.repeatMode == playbackSnapshot.repeatMode && this.contentPositionUs == playbackSnapshot.contentPositionUs && this.playbackState == playbackSnapshot.playbackState && this.bufferedPositionUs == playbackSnapshot.bufferedPositionUs && this.totalBufferedUs == playbackSnapshot.totalBufferedUs && Objects.equal(this.currentPeriod, playbackSnapshot.currentPeriod) && Objects.equal(this.currentAd, playbackSnapshot.currentAd) && Objects.equal(this.nextPeriod, playbackSnapshot.nextPeriod) && Objects.equal(this.nextAd, playbackSnapshot.nextAd);
    }

    @Override
    public int hashCode() {
        // Boxes every field into one array so the hash covers exactly the fields equals compares.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.positionUs), this.currentPeriod, Integer.valueOf(this.repeatMode), this.currentAd, Long.valueOf(this.contentPositionUs), this.nextPeriod, Integer.valueOf(this.playbackState), this.nextAd, Long.valueOf(this.bufferedPositionUs), Long.valueOf(this.totalBufferedUs)});
    }
}
