package com.valrelix;

import android.content.DialogInterface;

/**
 * Dialog button that dismisses the dialog first, then finishes the forum activity.
 */
class EduForumCloseDialogListener implements DialogInterface.OnClickListener {

    final EduForumActivity activity;

    EduForumCloseDialogListener(EduForumActivity eduForumActivity) {
        this.activity=eduForumActivity;
    }


        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.finish();
        }
    }
