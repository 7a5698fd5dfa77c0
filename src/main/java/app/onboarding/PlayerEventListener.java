/*
 * Listens to the onboarding video player. On a playback error it logs the message, hides the video
 * view and shows the skip button. When playback ends, it clears play-when-ready and shows the skip
 * button. Both paths call the owning fragment's showSkipButton, so the user can move on whether
 * the video fails or finishes.
 */
package app.onboarding;

import android.view.View;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import databinding.OnboardingBinding;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;

import androidx.media3.common.PlaybackException;


import kotlin.jvm.internal.Intrinsics;

public final class PlayerEventListener implements Player.Listener {
    public final ExoPlayer player;
    public final OnboardingFragment owner;

    public PlayerEventListener(ExoPlayer playerImpl, OnboardingFragment onboardingFragment) {
        this.player = playerImpl;
        this.owner = onboardingFragment;
    }

    @Override // playercommon.PlayerListener
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d("PlayerError", String.valueOf(error.getLocalizedMessage()));
        OnboardingFragment onboardingFragment = this.owner;
        OnboardingBinding onboardingBinding = onboardingFragment.binding;
        // Throws if the fragment's binding is already null, so an error must arrive while the
        // fragment's view exists.
        Intrinsics.checkNotNull(onboardingBinding);
        ((PlayerView) onboardingBinding.videoView).setVisibility(View.GONE);
        onboardingFragment.showSkipButton();
    }

    @Override // playercommon.PlayerListener
    public final void onPlaybackStateChanged(int i) {
        // 4 is Player.STATE_ENDED in Media3.
        if (i == 4) {
            BasePlayer abstractPlayer = (BasePlayer) this.player;
            // Clears play-when-ready so the player stays paused at the end.
            abstractPlayer.setPlayWhenReady(false);
            int i2 = OnboardingFragment.defaultCode;
            this.owner.showSkipButton();
        }
    }
}
