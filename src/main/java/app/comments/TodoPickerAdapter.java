package app.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wwd.callbacks.DateUtils;
import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.TodoItem;
import utils.FragmentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class TodoPickerAdapter extends RecyclerView.Adapter {
    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.todo_card_selectable, recyclerView, false);
        return new RecapViewHolder(this, inflate);
    }

    public final List<TodoItem> items;

    /**
     * When null, rows keep the height from the inflated layout.
     */
    public final Integer itemHeight;

    public List<TodoItem> selected;

    public final ViewGroup selectionBar;

    /**
     * host is accepted but not stored.
     */
    public TodoPickerAdapter(List list, Integer num, List list2, androidx.fragment.app.FragmentActivity host, LinearLayout linearLayout) {
        this.items = list;
        this.itemHeight = num;
        this.selected = list2;
        this.selectionBar = linearLayout;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RecapViewHolder recapViewHolder = (RecapViewHolder) holder;
        TodoItem todoItem = this.items.get(i);
        ImageView imageView = (ImageView) recapViewHolder.itemView.findViewById(R.id.image);
        ImageView imageView2 = (ImageView) recapViewHolder.itemView.findViewById(R.id.selected);
        ImageView imageView3 = (ImageView) recapViewHolder.itemView.findViewById(R.id.check);
        TextView textView = (TextView) recapViewHolder.itemView.findViewById(R.id.day);
        Context context = recapViewHolder.itemView.getContext();
        TodoPickerAdapter todoPickerAdapter = recapViewHolder.adapter;
        if (todoPickerAdapter.itemHeight != null) {
            int intValue = todoPickerAdapter.itemHeight.intValue();
            ViewGroup.LayoutParams layoutParams = recapViewHolder.itemView.getLayoutParams();
            // getLayoutParams is non-null here because the row was inflated with the RecyclerView
            // as parent.
            layoutParams.height = intValue;
            recapViewHolder.itemView.setLayoutParams(layoutParams);
        }
        String GetDoneImageUrl = todoItem.GetDoneImageUrl();
        if (GetDoneImageUrl != null) {
            DateUtils.loadImage(context, GetDoneImageUrl, imageView, 4, 0, 0);
        }
        Date dueToUTC = todoItem.getDueToUTC();
        if (dueToUTC != null) {
            // Pattern "E" with Locale.KOREA gives the short Korean weekday name.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E", Locale.KOREA);
            String format = simpleDateFormat.format(dueToUTC);
            textView.setText(format);
        }
        boolean isSelected = false;
        // A linear scan per row, so each bind costs time in proportion to the size of the
        // selection.
        for (TodoItem selectedItem : todoPickerAdapter.selected) {
            if (Objects.equals(selectedItem.getId(), todoItem.getId())) {
                isSelected = true;
                break;
            }
        }
        if (isSelected) {
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setImageResource(R.drawable.wwd_calendar_checkbox);
        } else {
            imageView2.setVisibility(View.GONE);
            imageView3.setImageResource(R.drawable.wwd_my_calendar_checkbox_active);
        }
        // Runs on every row bind, so the bar always reflects the whole selection rather than this
        // row; INVISIBLE keeps its space when nothing is selected.
        boolean z2 = !this.selected.isEmpty();
        ViewGroup viewGroup = this.selectionBar;
        if (z2) {
            viewGroup.setVisibility(View.VISIBLE);
            ((TextView) viewGroup.findViewById(R.id.countTxt)).setText(FragmentUtils.formatCount(this.selected.size(), false) + "\uc7a5 \uc120\ud0dd\ub428");
            return;
        }
        viewGroup.setVisibility(View.INVISIBLE);
    }
}
