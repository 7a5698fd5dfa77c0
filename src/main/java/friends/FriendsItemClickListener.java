package friends;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.belbevia.wwd.manager.TodoItem;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.util.Objects;

import app.comments.CreateRecapFragment;
import app.comments.RecapSelectorFragment;
import app.ui.recap.CreateRecapBinding;

/**
 * Row clicks of several lists (merged, as R8 left it; the kind picks the body). Kind 12: a page of
 * the user-history guide pager turns to the next page. Kind 13: a row of the repeat rules list
 * opens the rule's editor. Kind 10: a to-do of the recap selector grid is picked or unpicked.
 * Kind 9 (a StatisticsCallback): the encoding of a recap video takes its progress from 80 to 100 %.
 */
public final class FriendsItemClickListener implements OnItemClickListener, StatisticsCallback {
    /**
     * The owner's type depends on kind: Function1 for 13, RecyclerView for 12,
     * RecapSelectorFragment for 10, CreateRecapFragment for 9.
     */
    public final Object owner;
    public final int kind;

    public FriendsItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(View view, int position) {
        switch (this.kind) {
            case 13:
                // A row of the repeat rules list: the list opens the rule's editor.
                ((kotlin.jvm.functions.Function1) this.owner).invoke(position);
                break;
            case 12:
                ((RecyclerView) this.owner).smoothScrollToPosition(position + 1);
                break;
            case 10: {
                // A recap needs three picks or more before it can be made.
                RecapSelectorFragment fragment = (RecapSelectorFragment) this.owner;
                TodoItem item = (TodoItem) fragment.allItems.get(position);
                if (!fragment.selectedItems.removeIf(selected -> Objects.equals(selected.getId(), item.getId()))) {
                    fragment.selectedItems.add(item);
                }
                // Only the tapped row redraws to show its new picked state.
                fragment.adapter.notifyItemChanged(position);
                ((Button) fragment.binding.confirmButton).setEnabled(fragment.selectedItems.size() >= 3);
                break;
            }
        }
    }

    @Override
    public final void apply(Statistics statistics) {
        switch (this.kind) {
            case 9: {
                // The video lasts 10 seconds; the statistics tell how many milliseconds are encoded.
                int percent = 80 + (int) Math.min(20, statistics.getTime() / 500);
                CreateRecapBinding binding = ((CreateRecapFragment) this.owner).binding;
                // The binding is null once the view is gone, and then no progress is shown.
                if (binding != null) {
                    TextView statusText = binding.statusText;
                    // post hands setText to the view's UI thread, where views must be changed.
                    statusText.post(() -> statusText.setText(percent + "%"));
                }
                break;
            }
        }
    }
}
