/*
 * Closes the dialog when the button it is attached to is pressed; the stored watcher plays no part
 * in that.
 */
package com.valrelix;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final LoginPromptTextWatcher watcher;

    DismissDialogListener4(LoginPromptTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
