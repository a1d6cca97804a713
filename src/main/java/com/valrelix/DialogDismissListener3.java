/*
 * When the dialog is dismissed, calls onDialogDismissed on the activity held by the given
 * BugReportDialogClickListener.
 */
package com.valrelix;

import android.content.DialogInterface;

class DialogDismissListener3 implements DialogInterface.OnDismissListener {
    final BugReportDialogClickListener listener;

    DialogDismissListener3(BugReportDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        listener.activity.onDialogDismissed();
    }
}
