/*
 * A Runnable that acts on a SearchView in one of two ways, chosen by type at construction. Type 0
 * calls t() on the search view. Any other type calls b(null) on the search view's stored adapter.
 */
package app.todo.listeners;

import androidx.appcompat.widget.SearchView;

import app.todo.listeners.d1_2;

public final class SearchViewTask implements Runnable {
    public final int type;
    public final SearchView searchView;

    public SearchViewTask(SearchView searchView, int type) {
        this.type = type;
        this.searchView = searchView;
    }

    @Override
    public void run() {
        SearchView searchView;

        switch (this.type) {
            case 0:
                searchView = this.searchView;
                searchView.t();
                break;
            default:
                searchView = this.searchView;
                W.b_2 suggestionsAdapter = searchView.i0;
                // Any other adapter class, and null, fail this instanceof check, and the run then
                // does nothing.
                if (suggestionsAdapter instanceof d1_2) {
                    suggestionsAdapter.b(null);
                }
                break;
        }
    }
}
