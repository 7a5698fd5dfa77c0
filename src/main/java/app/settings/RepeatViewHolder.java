/*
 * View holder for RepeatListAdapter rows that resolves the title, period and days text views once
 * at construction, so each bind only sets their text.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevia.wwd.R;

public final class RepeatViewHolder extends RecyclerView.ViewHolder {
    public final TextView daysView;
    public final TextView periodView;
    public final TextView titleView;

    public RepeatViewHolder(View view) {
        super(view);
        view.findViewById(R.id.private_title);
        view.findViewById(R.id.popup_calendar);
        this.titleView = (TextView) view.findViewById(R.id.simplecharts_item_arrow_down_title);
        this.periodView = (TextView) view.findViewById(R.id.secondary_title);
        this.daysView = (TextView) view.findViewById(R.id.tertiary_title);
    }
}
