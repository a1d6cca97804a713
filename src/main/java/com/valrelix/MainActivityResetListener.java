/*
 * Dialog button handler that blanks the four stored "important dialog" entries (title, message and
 * the two OK keys) in PreferenceStore, then dismisses the dialog.
 */
package com.valrelix;

import android.content.DialogInterface;

import app.api.PreferenceStore;
import app.common.AppConstants;

class MainActivityResetListener implements DialogInterface.OnClickListener {
    final ValreLixMainActivity activity;

    MainActivityResetListener(ValreLixMainActivity valreLixMainActivity) {
        this.activity = valreLixMainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // All four writes finish before the dismiss, so the entries are already cleared when the
        // dialog closes.
        PreferenceStore.setString(this.activity, AppConstants.DIALOG_IMPORTANT_TITLE_KEY, "");
        PreferenceStore.setString(this.activity, AppConstants.DIALOG_IMPORTANT_MSG_KEY, "");
        PreferenceStore.setString(this.activity, AppConstants.DIALOG_IMPORTANT_OK_LINK_KEY, "");
        PreferenceStore.setString(this.activity, AppConstants.DIALOG_IMPORTANT_OK_EDU_KEY, "");
        dialogInterface.dismiss();
    }
}
