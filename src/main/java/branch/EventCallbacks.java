package branch;

import media.PlayerListener;

import sessions.SessionEventListener;

import source.SourceEventListener;

/**
 * One listener type that takes player, source and session callbacks together.
 */
public interface EventCallbacks extends PlayerListener, SourceEventListener, SessionEventListener {}
