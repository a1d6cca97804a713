/*
 * Search box listener that filters the search adapter only on submit; typing changes nothing, and
 * both callbacks return false so the SearchView keeps its default behavior.
 */
package com.valrelix;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final ListViewData data;

    SearchQueryListener(ListViewData listViewData) {
        this.data = listViewData;
    }

    public boolean onQueryTextSubmit(String query) {
        this.data.searchAdapter.getFilter().filter(query);
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
