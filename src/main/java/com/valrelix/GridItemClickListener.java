/*
 * Forwards a grid tap to the adapter's ItemActionCallback with the position captured at bind time
 * and the adapter itself.
 */
package com.valrelix;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final GridAdapter adapter;
    final int position;

    GridItemClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onAction(this.position, this.adapter);
    }
}
