/*
 * Dialog button listener that dismisses its dialog whichever button is pressed, holding the
 * SubmitClickListener passed in.
 */
package com.valrelix;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SubmitClickListener owner;

    DismissDialogListener(SubmitClickListener submitClickListener) {
        this.owner = submitClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
