/*
 * Forwards a settings switch change to the owning adapter's onToggle callback, with the row's key
 * string and the new state. A row with no String key ignores the change.
 */
package app.settings;

import android.widget.CompoundButton;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
  /**
   * The row map bound to this switch; only its key entry is read.
   */
  public final Map item;
  public final SettingsAdapter adapter;

  public SwitchCheckedListener(Map item, SettingsAdapter adapter) {
    this.item = item;
    this.adapter = adapter;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Intrinsics.checkNotNullParameter(this.item, "$item");
    Intrinsics.checkNotNullParameter(this.adapter, "this$0");

    Object key = item.get("key");
    String keyStr = (key instanceof String) ? (String) key : null;
    if (keyStr != null) {
      adapter.onToggle.invoke(keyStr, Boolean.valueOf(isChecked));
    }
  }
}
