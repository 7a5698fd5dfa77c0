/*
 * Handles two taps on the recap selector by action. Action 0 clears the selection: it installs one
 * fresh empty list as both the fragment's and the picker adapter's selection, redraws the grid and
 * re-evaluates the confirm button. Any other action closes the selector after calling onConfirm
 * with a null file and an empty list, which makes the recap screen resume playback.
 */
package app.comments;

import android.support.v4.media.RecapSelectorBinding;
import android.view.View;
import android.widget.Button;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class RecapSelectorClickListener implements View.OnClickListener {
    public final int action;
    public final RecapSelectorFragment fragment;

    public RecapSelectorClickListener(RecapSelectorFragment recapSelectorFragment, int action) {
        this.action = action;
        this.fragment = recapSelectorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EmptyList list = EmptyList.INSTANCE;
        int action = this.action;
        RecapSelectorFragment recapSelectorFragment = this.fragment;
        switch (action) {
            case 0:
                // Sharing one list instance keeps the fragment and the adapter in step after the
                // reset.
                ArrayList selected = new ArrayList(list);
                recapSelectorFragment.selectedItems = selected;
                TodoPickerAdapter todoPickerAdapter = recapSelectorFragment.adapter;
                if (todoPickerAdapter == null) {
                    // Reached only if the click arrives before onCreateView has built the adapter.
                    Intrinsics.throwUninitializedPropertyAccessException("recapAdapter");
                    throw null;
                }
                todoPickerAdapter.selected = selected;
                todoPickerAdapter.notifyDataSetChanged();
                RecapSelectorBinding recapSelectorBinding = recapSelectorFragment.binding;
                Intrinsics.checkNotNull(recapSelectorBinding);
                ((Button) recapSelectorBinding.confirmButton).setEnabled(recapSelectorFragment.selectedItems.size() >= 3);
                return;
            default:
                Function2 onConfirm = recapSelectorFragment.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke(null, list);
                }
                recapSelectorFragment.getParentFragmentManager().popBackStack();
                return;
        }
    }
}
