/*
 * Recycler adapter whose items are layout resource ids. Each id doubles as the view type, and
 * onCreateViewHolder inflates that id directly into a PlainViewHolder. The rows are therefore
 * static, and binding does nothing.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceIdAdapter extends RecyclerView.Adapter {
    public final List layoutIds;

    public ResourceIdAdapter(List layoutIds) {
        this.layoutIds = layoutIds;
    }

    @Override
    public final int getItemCount() {
        return this.layoutIds.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the layout id as the view type lets onCreateViewHolder inflate it with no
        // lookup, and entries with the same id share recycled holders; with ids [A, B], position 1
        // reports B and gets B inflated.
        return ((Number) this.layoutIds.get(position)).intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each item is a static layout; nothing to bind.
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        Intrinsics.checkNotNull(view);
        return new PlainViewHolder(view);
    }
}
