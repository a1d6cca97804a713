/*
 * Dialog button handler that finishes the ListViewData it holds and then dismisses the clicked
 * dialog, whatever the button index.
 */
package com.valrelix;

import android.content.DialogInterface;

class ListViewFinishListener implements DialogInterface.OnClickListener {
    final ListViewData listViewData;

    ListViewFinishListener(ListViewData listViewData) {
        this.listViewData = listViewData;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.listViewData.finish();
        dialogInterface.dismiss();
    }
}
