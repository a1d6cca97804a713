/*
 * Child-click handler that keeps a NotificationSettingTemp reference and returns false for every
 * click. Each child click is reported to the expandable list as not handled.
 */
package com.valrelix;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final NotificationSettingTemp settings;

    ChildClickListener(NotificationSettingTemp settings) {
        this.settings = settings;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
