/*
 * Forwards a row click to the adapter's outer object, with the row position fixed when the
 * listener was built.
 */
package com.valrelix;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
    final ListViewData.ListViewAdapter adapter;
    final int position;

    ItemClickListener2(ListViewData.ListViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.outer.onItemClick(view, this.position);
    }
}
