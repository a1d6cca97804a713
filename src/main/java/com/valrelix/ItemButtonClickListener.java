/*
 * Click handler for a feed row's category button that always forwards the position captured at
 * bind time, with the adapter, to the adapter's item listener.
 */
package com.valrelix;

import android.view.View;

class ItemButtonClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final int position;

    ItemButtonClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.listener.onSelected(this.position, this.adapter);
    }
}
