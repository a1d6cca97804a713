/*
 * Dialog button handler that only dismisses the dialog; the activity it stores is not read in
 * onClick.
 */
package com.valrelix;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final ValreLixMainActivity activity;

    DismissDialogListener2(ValreLixMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
