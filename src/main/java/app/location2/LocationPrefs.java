package app.location2;

import intrinsics.Intrinsics;

import app.location.LastLocationTimeAccessor;

import com.onesignal.core.internal.preferences.impl.c_2;

import prefs.PreferenceStore;

/**
 * Stores the last location time in the "OneSignal" preference group under one fixed key. The store
 * is cast to c_2, so only that implementation can be passed in.
 */
public final class LocationPrefs implements LastLocationTimeAccessor {
  private final PreferenceStore _prefs;

  public LocationPrefs(PreferenceStore prefs) {
    Intrinsics.q(prefs, "_prefs");
    this._prefs = prefs;
  }

  @Override
  public long getLastLocationTime() {
    PreferenceStore prefs = this._prefs;
    // With nothing stored yet, this returns -600000, so any elapsed-time check against it looks
    // long expired.
    Long l = ((c_2) prefs).getLong("OneSignal", "OS_LAST_LOCATION_TIME", Long.valueOf(-600000L));
    Intrinsics.checkNotNull(l);
    return l.longValue();
  }

  @Override
  public void setLastLocationTime(long value) {
    PreferenceStore prefs = this._prefs;
    ((c_2) prefs).saveLong("OneSignal", "OS_LAST_LOCATION_TIME", Long.valueOf(value));
  }
}
