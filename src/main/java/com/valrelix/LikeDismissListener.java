package com.valrelix;

import android.content.DialogInterface;

/**
 * Close-only action for the like dialog; the outer listener is held but not touched here.
 */
class LikeDismissListener implements DialogInterface.OnClickListener {

    // Reference back to the outer click‐listener instance
    final LikeClickListener owner;

    // Constructor to receive that outer instance
    LikeDismissListener(LikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Simply dismiss the dialog
        dialog.dismiss();
    }
}
