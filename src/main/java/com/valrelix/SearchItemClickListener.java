/*
 * Opens SearchFullScreen at the tapped row, passing its position as the "pos" extra that becomes
 * the pager's first page, so row positions must match searchItems indices.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final ValreLixMainActivity activity;

    SearchItemClickListener(ValreLixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SearchFullScreen.class);
        intent.putExtra("pos", position);
        activity.startActivity(intent);
    }
}
