/*
 * Dialog button handler that opens the NotificationSettingTemp screen from the main activity and
 * stores 5 under the isNotifPref preference right after requesting that launch.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

import app.api.PreferenceStore;

class NotificationSettingsDialogListener implements DialogInterface.OnClickListener {
    final ValreLixMainActivity activity;

    NotificationSettingsDialogListener(ValreLixMainActivity valreLixMainActivity) {
        this.activity = valreLixMainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent dailyUpdate = new Intent(this.activity, NotificationSettingTemp.class);
        this.activity.startActivity(dailyUpdate);
        PreferenceStore.setInt(this.activity, "isNotifPref", 5);
    }
}
