/*
 * Handles the positive button of a dialog whose content is kept in PreferenceStore strings. It
 * opens a stored in-app target or, failing that, views a stored link, then blanks all four stored
 * dialog strings and dismisses the dialog.
 */
package com.valrelix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.api.PreferenceStore;
import app.common.AppConstants;

class ActionDialogListener implements DialogInterface.OnClickListener {
    final ValreLixMainActivity activity;

    ActionDialogListener(ValreLixMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A value counts as set only when it is longer than one character, and the in-app target
        // wins when both are set.
        if (PreferenceStore.getString2(this.activity, AppConstants.DIALOG_IMPORTANT_OK_EDU_KEY).length() > 1) {
            this.activity.openNotificationTarget(PreferenceStore.getString2(this.activity, AppConstants.DIALOG_IMPORTANT_OK_EDU_KEY));
        } else if (PreferenceStore.getString2(this.activity, AppConstants.DIALOG_IMPORTANT_OK_LINK_KEY).length() > 1) {
            try {
                // If no app can handle the link, the exception is swallowed and the method still
                // clears the strings and dismisses.
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(PreferenceStore.getString2(this.activity, AppConstants.DIALOG_IMPORTANT_OK_LINK_KEY))));
            } catch (ActivityNotFoundException ignored) {
            }
        }

        // Clearing runs whichever branch was taken, including when neither value was set.
        PreferenceStore.setString(this.activity, AppConstants.DIALOG_IMPORTANT_TITLE_KEY, "");
        PreferenceStore.setString(this.activity, AppConstants.DIALOG_IMPORTANT_MSG_KEY, "");
        PreferenceStore.setString(this.activity, AppConstants.DIALOG_IMPORTANT_OK_LINK_KEY, "");
        PreferenceStore.setString(this.activity, AppConstants.DIALOG_IMPORTANT_OK_EDU_KEY, "");
        dialog.dismiss();
    }
}
