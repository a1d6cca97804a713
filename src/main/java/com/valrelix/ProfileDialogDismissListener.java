/*
 * Dialog button handler that only dismisses its dialog; it keeps the LikeClickListener2 it is
 * built with but does not read it.
 */
package com.valrelix;

import android.content.DialogInterface;

class ProfileDialogDismissListener implements DialogInterface.OnClickListener {
    final LikeClickListener2 parent;

    ProfileDialogDismissListener(LikeClickListener2 likeClickListener2) {
        super();
        this.parent = likeClickListener2;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
