package app.onboarding;

import androidx.media3.exoplayer.ExoPlayer;

import playercommon.AbstractPlayer;
import playercommon.PlayerListener;

import playerimpl.PlayerImpl;

/**
 * Once the player is ready (state 3), jumps to the last frame and pauses, so the end of the clip
 * shows without playing it.
 */
public final class PlayerReadyListener implements PlayerListener {
    public final ExoPlayer player;
    public final OnboardingFragment owner;

    public PlayerReadyListener(PlayerImpl playerImpl, OnboardingFragment onboardingFragment) {
        this.player = playerImpl;
        this.owner = onboardingFragment;
    }

    @Override // playercommon.PlayerListener
    public final void onPlaybackStateChanged(int i) {
        if (i == 3) {
            ExoPlayer exoPlayer = this.player;
            // One millisecond before the end, so playback does not reach the ended state.
            long position = ((PlayerImpl) exoPlayer).getDuration() - 1L;
            AbstractPlayer abstractPlayer = (AbstractPlayer) exoPlayer;
            abstractPlayer.seekTo(((PlayerImpl) abstractPlayer).getCurrentMediaItemIndex(), position, false);
            ((PlayerImpl) abstractPlayer).setPlayWhenReady(false);
            int i2 = OnboardingFragment.defaultCode;
            this.owner.showSkipButton();
        }
    }
}
