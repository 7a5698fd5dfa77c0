/*
 * Combines the media3 player, media source and DRM session listener interfaces into one type and
 * adds no members of its own.
 */
package branch;

import androidx.media3.common.Player;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

public interface EventCallbacks extends Player.Listener, MediaSourceEventListener, DrmSessionEventListener {}
