/*
 * Saves and reads the last-location time as a long in the "OneSignal" preferences store under one
 * key. The injected service must be the PreferencesService implementation, or both casts fail.
 */
package app.location2;

import kotlin.jvm.internal.Intrinsics;

import app.location.LastLocationTimeAccessor;

import com.onesignal.core.internal.preferences.impl.PreferencesService;

import com.onesignal.core.internal.preferences.IPreferencesService;

public final class LocationPrefs implements LastLocationTimeAccessor {
  private final IPreferencesService _prefs;

  public LocationPrefs(IPreferencesService prefs) {
    Intrinsics.checkNotNullParameter(prefs, "_prefs");
    this._prefs = prefs;
  }

  @Override
  public long getLastLocationTime() {
    IPreferencesService prefs = this._prefs;
    // Returns -600000 when nothing has been saved yet; checkNotNull throws if the service hands
    // back null.
    Long l = ((PreferencesService) prefs).getLong("OneSignal", "OS_LAST_LOCATION_TIME", Long.valueOf(-600000L));
    Intrinsics.checkNotNull(l);
    return l.longValue();
  }

  @Override
  public void setLastLocationTime(long value) {
    IPreferencesService prefs = this._prefs;
    ((PreferencesService) prefs).saveLong("OneSignal", "OS_LAST_LOCATION_TIME", Long.valueOf(value));
  }
}
