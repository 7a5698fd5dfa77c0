/*
 * View holder for MapItemAdapter rows that looks up its six child views once at construction, so
 * each bind only sets text, images and visibility. The views serve as a header label, a leading
 * icon, a title, and trailing detail text, arrow and image.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevia.wwd.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView arrowView;
    public final TextView detailView;
    public final ImageView iconView;
    public final ImageView imageView;
    public final TextView labelView;
    public final TextView titleView;

    public ItemViewHolder(View view) {
        super(view);
        this.labelView = (TextView) view.findViewById(R.id.private_title);
        this.iconView = (ImageView) view.findViewById(R.id.popup_calendar);
        this.titleView = (TextView) view.findViewById(R.id.simplecharts_item_arrow_down_title);
        this.detailView = (TextView) view.findViewById(R.id.tertiary_text);
        this.arrowView = (ImageView) view.findViewById(R.id.reactions_icon);
        this.imageView = (ImageView) view.findViewById(R.id.reactions_image);
    }
}
