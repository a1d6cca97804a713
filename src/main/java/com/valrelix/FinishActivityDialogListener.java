/*
 * Closes the NotificationReceiveList screen from a dialog button, finishing the activity before it
 * dismisses the dialog.
 */
package com.valrelix;

import android.content.DialogInterface;

class FinishActivityDialogListener implements DialogInterface.OnClickListener {
    final NotificationReceiveList activity;

    FinishActivityDialogListener(NotificationReceiveList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
