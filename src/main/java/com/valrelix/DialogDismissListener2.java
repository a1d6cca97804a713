/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the stored
 * FullScreenShareListener.
 */
package com.valrelix;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final FullScreenShareListener host;

    DialogDismissListener2(FullScreenShareListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
