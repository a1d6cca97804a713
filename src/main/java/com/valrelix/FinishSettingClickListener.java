/*
 * Closes the NotificationSettingTemp screen when the attached view is clicked, with no other state
 * change.
 */
package com.valrelix;

import android.view.View;

class FinishSettingClickListener implements View.OnClickListener {
    final NotificationSettingTemp activity;

    FinishSettingClickListener(NotificationSettingTemp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
