/*
 * Group click listener for NotificationSettingTemp that returns false, so ExpandableListView still
 * applies its default expand and collapse handling.
 */
package com.valrelix;

import android.view.View;
import android.widget.ExpandableListView;

class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final NotificationSettingTemp activity;

    NoGroupClickListener(NotificationSettingTemp activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
