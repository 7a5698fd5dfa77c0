package app.settings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.C_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a list of layout resource ids, one fixed layout per position.
 */
public final class ResourceIdAdapter extends C_2 {
    public final List layoutIds;

    public ResourceIdAdapter(List layoutIds) {
        this.layoutIds = layoutIds;
    }

    @Override
    public final int a() {
        return this.layoutIds.size();
    }

    @Override
    public final int c(int position) {
        // The layout id doubles as the view type, so l() gets the id to inflate directly.
        return ((Number) this.layoutIds.get(position)).intValue();
    }

    @Override
    public final void j(RecyclerView.ViewHolder holder, int position) {
        // Each item is a static layout; nothing to bind.
    }

    @Override
    public final RecyclerView.ViewHolder l(RecyclerView parent, int viewType) {
        W7.u_2.q(parent, "parent");
        // The view type passed in here is a layout resource id, see c().
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        W7.u_2.n(view);
        return new PlainViewHolder(view);
    }
}
