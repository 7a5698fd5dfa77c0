/*
 * Relays focus changes to the OnFocusChangeListener stored on a SearchView, reporting the
 * SearchView itself rather than the view passed in; with no listener set, it does nothing.
 */
package app.todo.listeners;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusForwarder implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusForwarder(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        SearchView sv = this.searchView;
        View.OnFocusChangeListener listener = sv.e0;
        if (listener != null) {
            listener.onFocusChange(sv, hasFocus);
        }
    }
}
