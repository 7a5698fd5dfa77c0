/*
 * One callback class with two roles picked by action. Action 0 handles the user fetch started by
 * MeLoadCallback and ends with MainActivity refreshing the current user. Any other action receives
 * a video file and the chosen items from the recap selector. With a file it stores both on the
 * RecapFragment and plays it; without one it resumes the existing player.
 */
package app.comments;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.PlayerView;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.ResponseData;

import app.ui.bindings.PlayerBinding;

import kotlin.collections.CollectionsKt;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import androidx.media3.common.Player;

import java.io.File;
import java.util.List;

public final class RecapLoadCallback extends Lambda implements Function2 {
    public final int action;
    public final RecapFragment fragment;

    public RecapLoadCallback(RecapFragment recapFragment, int action) {
        super(2);
        this.action = action;
        this.fragment = recapFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int action = this.action;
        RecapFragment recapFragment = this.fragment;
        switch (action) {
            case 0:
                // The response and the error are unused, so the refresh runs on success and on
                // failure alike.
                ResponseData responseData = (ResponseData) obj;
                Throwable th = (Throwable) obj2;
                FragmentActivity activity = recapFragment.getActivity();
                MainActivity mainActivity;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    mainActivity = null;
                }
                if (mainActivity != null) {
                    mainActivity.fetchCurrentUser();
                }
                return unit;
            default:
                File file = (File) obj;
                List list = (List) obj2;
                // Throws if the selector passes a null list, even when the file is also null.
                Intrinsics.checkNotNullParameter(list, "todoItems");
                if (file != null) {
                    // Items are stored only together with a new file, so closing the selector
                    // (null file, empty list) keeps the previous selection.
                    recapFragment.cachedItems = CollectionsKt.toMutableList(list);
                    recapFragment.videoFile = file;
                    recapFragment.playVideo(file);
                }
                else
                {
                    PlayerBinding playerBinding = recapFragment.binding;
                    // Throws if the fragment's view was already destroyed and its binding cleared.
                    Intrinsics.checkNotNull(playerBinding);
                    Player player = ((PlayerView) playerBinding.playerContainer).getPlayer();
                    // Undoes the pause that RecapClickListener applied before the selector opened.
                    if (player != null) {
                        ((ExoPlayer) player).setPlayWhenReady(true);
                    }
                }
                return unit;
        }
    }
}
