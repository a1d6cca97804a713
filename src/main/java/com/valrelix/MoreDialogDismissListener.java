/*
 * Dialog button handler that closes the dialog on click; the SearchShareListener passed in is kept
 * but never read.
 */
package com.valrelix;

import android.content.DialogInterface;

class MoreDialogDismissListener implements DialogInterface.OnClickListener {
    final SearchShareListener host;

    MoreDialogDismissListener(SearchShareListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
