/*
 * Dialog button handler that only dismisses the dialog; the ListViewData it stores is not used in
 * onClick.
 */
package com.valrelix;

import android.content.DialogInterface;

class ListDismissDialogListener implements DialogInterface.OnClickListener {
    final ListViewData listData;

    ListDismissDialogListener(ListViewData listData) {
        this.listData = listData;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
