package app.onboarding;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import layouts.OnboardingBinding;

import playercommon.AbstractPlayer;
import playercommon.PlayerListener;

import playerimpl.PlayerException;
import playerimpl.PlayerImpl;

import jvmsupport.Intrinsics;

/**
 * Any player error or the end of playback (state 4) lets the user move past the video.
 */
public final class PlayerEventListener implements PlayerListener {
    public final ExoPlayer player;
    public final OnboardingFragment owner;

    public PlayerEventListener(PlayerImpl playerImpl, OnboardingFragment onboardingFragment) {
        this.player = playerImpl;
        this.owner = onboardingFragment;
    }

    @Override // playercommon.PlayerListener
    public final void onPlayerError(PlayerException error) {
        Intrinsics.q(error, "error");
        Log.d("PlayerError", String.valueOf(error.getLocalizedMessage()));
        OnboardingFragment onboardingFragment = this.owner;
        // Assumes the view is still alive; a null binding fails the check.
        OnboardingBinding onboardingBinding = onboardingFragment.binding;
        Intrinsics.n(onboardingBinding);
        ((PlayerView) onboardingBinding.playerView).setVisibility(8);
        onboardingFragment.showSkipButton();
    }

    @Override // playercommon.PlayerListener
    public final void onPlaybackStateChanged(int i) {
        if (i == 4) {
            AbstractPlayer abstractPlayer = (AbstractPlayer) this.player;
            ((PlayerImpl) abstractPlayer).setPlayWhenReady(false);
            int i2 = OnboardingFragment.defaultCode;
            this.owner.showSkipButton();
        }
    }
}
