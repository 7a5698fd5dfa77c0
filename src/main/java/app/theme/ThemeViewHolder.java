/*
 * View holder that looks up the icon, checkmark and lock views of a theme item once at creation,
 * so each binding reuses them. It also keeps its adapter, so bind and click code can reach the
 * adapter's context and unlock callback.
 */
package app.theme;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevia.wwd.R;

/**
 * ViewHolder class for each theme item
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public final ThemeAdapter adapter;
    public final ImageView icon;
    public final ImageView checkmark;
    public final ImageView lockIcon;

    public ThemeViewHolder(ThemeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        View foundView = itemView.findViewById(R.id.icon);
        this.icon = (ImageView)foundView;
        foundView = itemView.findViewById(R.id.checkmark);
        this.checkmark = (ImageView)foundView;
        foundView = itemView.findViewById(R.id.lock_icon);
        this.lockIcon = (ImageView)foundView;
    }


}
