/*
 * ExpandableListView collapse listener that does nothing when a group collapses; it keeps the
 * NotificationSettingTemp passed to its constructor.
 */
package com.valrelix;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final NotificationSettingTemp owner;

    GroupCollapseListener(NotificationSettingTemp notificationSettingTemp) {
        this.owner = notificationSettingTemp;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
