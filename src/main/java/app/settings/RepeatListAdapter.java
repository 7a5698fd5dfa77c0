package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.TodoRepeat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class RepeatListAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount dereferences this, so it must be set before the adapter is queried.
     */
    public List repeats;

    /** The rules to list; the list is redrawn by the caller. */
    public final void setItems(List items) {
        this.repeats = items;
    }

    @Override
    public final int getItemCount() {
        return this.repeats.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RepeatViewHolder holder = (RepeatViewHolder) viewHolder;
        TodoRepeat todoRepeat = (TodoRepeat) this.repeats.get(position);
        Intrinsics.checkNotNullParameter(todoRepeat, "item");
        String title = todoRepeat.getTitle();
        if (title == null) {
            // A null title shows as a dash.
            title = "-";
        }
        holder.titleView.setText(title);
        Integer startDate = todoRepeat.getStartDate();
        // Null dates become -1, and any value not above zero counts as absent.
        int startSeconds = startDate != null ? startDate.intValue() : -1;
        Integer endDate = todoRepeat.getEndDate();
        int endSeconds = endDate != null ? endDate.intValue() : -1;
        String daysText = "";
        String startText;
        if (startSeconds > 0) {
            // The 1000L literal makes the product long, so large second counts do not overflow
            // int; for example 86400 formats as 1970.01.02 in UTC.
            Date date = new Date(startSeconds * 1000L);
            Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).setTime(date);
            DateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            startText = format.format(date);
            Intrinsics.checkNotNullExpressionValue(startText, "format(...)");
        } else {
            startText = "";
        }
        String period;
        // With an end date the period reads start ~ end, so a missing start with an end of 86400
        // gives " ~ 1970.01.02"; without an end date, a fixed suffix follows the start text
        // instead.
        if (endSeconds > 0) {
            Date date = new Date(endSeconds * 1000L);
            StringBuilder builder = new StringBuilder(startText).append(" ~ ");
            Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).setTime(date);
            DateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String endText = format.format(date);
            Intrinsics.checkNotNullExpressionValue(endText, "format(...)");
            period = builder.append(endText).toString();
        } else {
            period = startText.concat(" ~ 종료 날짜 없음");
        }
        holder.periodView.setText(period);
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (todoRepeat.getFrequency() == TodoRepeat.RepeatFrequency.WEEKLY) {
            String string = context.getString(R.string.compass_maze_height_f);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Seven day labels indexed by the rule's day values, so every weekly day value must
            // lie between 0 and 6.
            String[] strArr = {context.getString(R.string.compass_barrier_length_l), context.getString(R.string.compass_tunnel_height_s), context.getString(R.string.compass_totem_length_m), context.getString(R.string.compass_iceberg_height_h), context.getString(R.string.compass_totem_length_f), context.getString(R.string.compass_gate_length_m), context.getString(R.string.compass_iceberg_height_f)};
            // Fewer than seven days are listed one by one after the heading string, each followed
            // by a comma, and removeSuffix then drops the last comma; seven or more days use a
            // single fixed string instead.
            if (todoRepeat.getDays().size() < 7) {
                Iterator it = todoRepeat.getDays().iterator();
                while (it.hasNext()) {
                    string = string + " " + strArr[((Number) it.next()).intValue()] + ",";
                }
                daysText = StringsKt.removeSuffix(string, (CharSequence) ",");
            } else {
                daysText = context.getString(R.string.compass_speed_m);
                Intrinsics.checkNotNullExpressionValue(daysText, "getString(...)");
            }
        } else if (todoRepeat.getFrequency() == TodoRepeat.RepeatFrequency.MONTHLY) {
            String string2 = context.getString(R.string.compass_map_length_h);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            // Fewer than 32 days are listed, at most five of them. Day 32 shows its own label in
            // place of a number with a unit. For example, days 1 and 32 give the heading, then "
            // 1" with the unit, then the day-32 label. On a sixth day, "..." is appended and the
            // loop stops, so the comma before it stays, since removeSuffix only strips a final
            // comma. Thirty-two or more days use one fixed string.
            if (todoRepeat.getDays().size() < 32) {
                int count = 0;
                for (Number number : todoRepeat.getDays()) {
                    int day = number.intValue();
                    if (count >= 5) {
                        string2 = string2 + "...";
                        break;
                    }
                    if (day == 32) {
                        string2 = string2 + " " + context.getString(R.string.compass_radius_s) + ",";
                    } else {
                        string2 = string2 + " " + day + context.getString(R.string.compass_internal_m) + ",";
                    }
                    count++;
                }
                daysText = StringsKt.removeSuffix(string2, (CharSequence) ",");
            } else {
                daysText = context.getString(R.string.compass_speed_m);
                Intrinsics.checkNotNullExpressionValue(daysText, "getString(...)");
            }
        }
        // For other frequencies daysText stays empty, which also clears text left in a recycled
        // row.
        holder.daysView.setText(daysText);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_slideshow_manage_item, parent, false);
        Intrinsics.checkNotNull(view);
        return new RepeatViewHolder(view);
    }
}
