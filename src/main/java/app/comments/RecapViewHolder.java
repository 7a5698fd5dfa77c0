package app.comments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a reference to the adapter that created this holder.
 */
public final class RecapViewHolder extends RecyclerView.ViewHolder {

    public final TodoPickerAdapter adapter;

    public RecapViewHolder(TodoPickerAdapter todoPickerAdapter, View view) {
        super(view);
        this.adapter = todoPickerAdapter;
    }

}
