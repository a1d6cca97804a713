/*
 * Dialog button listener that closes its dialog whichever button was pressed, and keeps a
 * reference to the answer activity.
 */
package com.valrelix;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {
    final EduForumAnswerActivity activity;

    DismissClickListener3(EduForumAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
