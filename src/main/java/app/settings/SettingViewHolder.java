/*
 * Holds the five views of one settings row. They are found by id once, when the holder is created,
 * so each bind reuses them. It also keeps the adapter that created it.
 */
package app.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView descView;
  public final Switch switchView;
  public final RelativeLayout dividerView;

  /**
   * Passed to each row's switch listener in onBindViewHolder, which reaches the adapter's toggle
   * callback through it.
   */
  public final SettingsAdapter adapter;

  public SettingViewHolder(SettingsAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    titleView = (TextView) view.findViewById(2131362251);
    subtitleView = (TextView) view.findViewById(2131362720);
    descView = (TextView) view.findViewById(2131362067);
    switchView = (Switch) view.findViewById(2131361991);
    dividerView = (RelativeLayout) view.findViewById(2131362083);
  }

}
