/*
 * Item click handler for the search list that opens SearchFullScreen with the tapped row's
 * position under the "pos" extra; the row id is not sent.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener2 implements AdapterView.OnItemClickListener {
    final ListViewData data;

    SearchItemClickListener2(ListViewData listViewData) {
        this.data = listViewData;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent fullTextScreen = new Intent(this.data, SearchFullScreen.class);
        fullTextScreen.putExtra("pos", position);
        this.data.startActivity(fullTextScreen);
    }
}
