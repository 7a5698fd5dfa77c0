/*
 * Recycler adapter that renders each entry of items, a list of string-keyed maps, into one
 * site_radius_distance_item row held by an ItemViewHolder. The optional keys header, icon, title,
 * detail and image fill the matching views, and a value of the wrong type counts as absent. The
 * trailing slot shows exactly one of the arrow, the detail text and the image.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevia.wwd.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class MapItemAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount and onBindViewHolder read this list directly, so it must be set before the
     * adapter is attached.
     */
    public List<? extends Map<String, ? extends Object>> items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        Map<String, ? extends Object> map = this.items.get(position);
        Intrinsics.checkNotNullParameter(map, "item");
        Object headerValue = map.get("header");
        String header = headerValue instanceof String ? (String) headerValue : null;
        // Shown only when a header string is present; otherwise hidden, so a recycled row does not
        // keep an old header.
        if (header != null) {
            holder.labelView.setText(header);
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setVisibility(View.GONE);
        }
        Object iconValue = map.get("icon");
        Integer icon = iconValue instanceof Integer ? (Integer) iconValue : null;
        // An absent icon or title leaves whatever the view showed before.
        if (icon != null) {
            holder.iconView.setImageResource(icon.intValue());
        }
        Object titleValue = map.get("title");
        String title = titleValue instanceof String ? (String) titleValue : null;
        if (title != null) {
            holder.titleView.setText(title);
        }
        // Resets the trailing slot to the arrow before the detail and image checks, giving image
        // priority over detail and detail over the arrow; a map with both detail and image shows
        // only the image.
        holder.arrowView.setVisibility(View.VISIBLE);
        holder.detailView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        Object detailValue = map.get("detail");
        String detail = detailValue instanceof String ? (String) detailValue : null;
        if (detail != null) {
            holder.detailView.setText(detail);
            holder.detailView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
        }
        Object imageValue = map.get("image");
        Integer image = imageValue instanceof Integer ? (Integer) imageValue : null;
        if (image != null) {
            holder.imageView.setImageResource(image.intValue());
            holder.imageView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.site_radius_distance_item, parent, false);
        Intrinsics.checkNotNull(view);
        return new ItemViewHolder(view);
    }
}
