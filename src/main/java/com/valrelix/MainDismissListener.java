/*
 * Dialog button handler that just dismisses the dialog; the ForumFragment reference is stored but
 * not used here.
 */
package com.valrelix;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {
    final ForumFragment host;

    MainDismissListener(ForumFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
