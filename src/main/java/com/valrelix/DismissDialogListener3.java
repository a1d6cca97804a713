/*
 * Button handler that only dismisses the dialog it is attached to; WhatsappShareClickListener uses
 * it as the OK button of its not-found warning.
 */
package com.valrelix;

import android.content.DialogInterface;

class DismissDialogListener3 implements android.content.DialogInterface.OnClickListener {
    final WhatsappShareClickListener owner;

    DismissDialogListener3(WhatsappShareClickListener whatsappshareclicklistener) {
        super();
        owner = whatsappshareclicklistener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
