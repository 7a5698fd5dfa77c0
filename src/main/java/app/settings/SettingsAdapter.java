/*
 * Shows settings rows in a RecyclerView, each row a map from string keys to values. Binding reads
 * the optional keys header, title, desc, checked and divider, and shows or hides views depending
 * on which keys hold a value of the right type. A switch change is forwarded, with the row's key,
 * through the onToggle callback given at construction.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import app.wwd.callbacks.FeedsResponseHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class SettingsAdapter extends RecyclerView.Adapter {

  public List<Map<String, Object>> items;
  /**
   * Called by SwitchCheckedListener with the row's key string and the new Boolean checked state.
   */
  public final Function2 onToggle;

  public SettingsAdapter(List items, FragmentActivity fragmentManager, FeedsResponseHandler onToggle) {
    this.items = items;
    this.onToggle = onToggle;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View view = LayoutInflater.from(parent.getContext())
        .inflate(2131558547, parent, false);
    Intrinsics.checkNotNull(view);
    return new SettingViewHolder(this, view);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SettingViewHolder vh = (SettingViewHolder) holder;
    Map item = (Map) items.get(position);
    Intrinsics.checkNotNullParameter(item, "item");

    // header
    Object headerObj = item.get("header");
    // A value of the wrong type counts as absent, so a non-String header hides the header view.
    String header = (headerObj instanceof String) ? (String) headerObj : null;
    TextView headerView = vh.titleView;
    if (header != null) {
      headerView.setText(header);
      headerView.setVisibility(View.VISIBLE);
    } else {
      headerView.setVisibility(View.GONE);
    }

    // title (subtitle area)
    Object titleObj = item.get("title");
    String title = (titleObj instanceof String) ? (String) titleObj : null;
    // With no title, the subtitle view keeps the text it already had, which on a recycled holder
    // is the previous row's.
    if (title != null) {
      vh.subtitleView.setText(title);
    }

    // desc
    TextView descView = vh.descView;
    // Hidden first so a recycled holder does not keep showing another row's description.
    descView.setVisibility(View.GONE);
    Object descObj = item.get("desc");
    String desc = (descObj instanceof String) ? (String) descObj : null;
    if (desc != null) {
      descView.setText(desc);
      descView.setVisibility(View.VISIBLE);
    }

    // switch
    Switch switchView = vh.switchView;
    // The old listener is removed before setChecked, so restoring this row's state does not report
    // a toggle for the item last bound here; without a checked entry the switch keeps its earlier
    // state.
    switchView.setOnCheckedChangeListener(null);
    Object checkedObj = item.get("checked");
    Boolean checked = (checkedObj instanceof Boolean) ? (Boolean) checkedObj : null;
    if (checked != null) {
      switchView.setChecked(checked);
    }
    switchView.setOnCheckedChangeListener(new SwitchCheckedListener(item, vh.adapter));

    // divider
    View dividerView = vh.dividerView;
    dividerView.setVisibility(View.GONE);
    Object dividerObj = item.get("divider");
    Boolean divider = (dividerObj instanceof Boolean) ? (Boolean) dividerObj : null;
    // The divider shows for any Boolean under divider, true or false; only a missing or
    // non-Boolean entry leaves it hidden.
    if (divider != null) {
      dividerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

}
