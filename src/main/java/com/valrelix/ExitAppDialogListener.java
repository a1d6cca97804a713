package com.valrelix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * Exit button of the version-change dialog. It opens the stored link if there is one, then
 * finishes the activity either way.
 */
class ExitAppDialogListener implements DialogInterface.OnClickListener {

    final ValreLixMainActivity activity;

    ExitAppDialogListener(ValreLixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A length above 1 is required, so an empty or one-character stored value counts as no
        // link.
        if (PreferenceStore.getString2(activity, AppConstants.DIALOG_VER_CHANGE_OK_LINK_KEY).length() > 1) {
            try {
                // If no app can handle the link, the exception is ignored and the activity still
                // finishes.
                activity.startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse(
                                PreferenceStore.getString2(activity, AppConstants.DIALOG_VER_CHANGE_OK_LINK_KEY))));
            } catch (ActivityNotFoundException anfe) {
            }
        }
        activity.finish();
        dialog.dismiss();
    }
}
