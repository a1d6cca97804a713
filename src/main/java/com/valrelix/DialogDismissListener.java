/*
 * Dismisses whichever dialog the click came from, for any button; the held FullScreen plays no
 * part.
 */
package com.valrelix;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final FullScreen screen;

    DialogDismissListener(FullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
