/*
 * Filters the main activity's search adapter only when a query is submitted, not while typing;
 * returning false in both callbacks leaves the SearchView's default handling in place.
 */
package com.valrelix;

import androidx.appcompat.widget.SearchView;

class SearchViewQueryListener implements SearchView.OnQueryTextListener {
    final ValreLixMainActivity activity;

    SearchViewQueryListener(ValreLixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.searchAdapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
