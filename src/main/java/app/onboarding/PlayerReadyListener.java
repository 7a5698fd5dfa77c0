/*
 * When the onboarding video is ready, jumps to one millisecond before its end, pauses there and
 * shows the skip button, so the screen holds the video's closing frame instead of playing it.
 */
package app.onboarding;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;


public final class PlayerReadyListener implements Player.Listener {
    public final ExoPlayer player;
    public final OnboardingFragment owner;

    public PlayerReadyListener(ExoPlayer playerImpl, OnboardingFragment onboardingFragment) {
        this.player = playerImpl;
        this.owner = onboardingFragment;
    }

    @Override // playercommon.PlayerListener
    public final void onPlaybackStateChanged(int i) {
        // 3 is Player.STATE_READY in Media3.
        if (i == 3) {
            ExoPlayer exoPlayer = this.player;
            // For a clip of 5000 ms, the seek target is 4999 ms within the current media item.
            long position = exoPlayer.getDuration() - 1L;
            BasePlayer abstractPlayer = (BasePlayer) exoPlayer;
            abstractPlayer.seekTo(abstractPlayer.getCurrentMediaItemIndex(), position);
            abstractPlayer.setPlayWhenReady(false);
            int i2 = OnboardingFragment.defaultCode;
            this.owner.showSkipButton();
        }
    }
}
