/*
 * Group expand listener for NotificationSettingTemp whose callback does nothing; the stored
 * activity is never read.
 */
package com.valrelix;

import android.widget.ExpandableListView;

class NoGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final NotificationSettingTemp activity;

    NoGroupExpandListener(NotificationSettingTemp activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // no-op
    }
}
